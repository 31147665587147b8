/*
 * Plain serializable holder for one reply: a result code, a message and three further string
 * values named nf, znj and zj, each with its own getter and setter.
 */
package com.dalsazo.bean;

import java.io.Serializable;

/**
 * All five fields are Strings, so default Java serialization covers the whole object and no custom
 * read or write hooks are needed.
 */
public class YearFeeCountBean  implements Serializable {

    private String result;
    private String message;
    private String nf;
    private String znj;
    private String zj;

    /**
     * Builds a single-line dump of every field, which is useful when logging a parsed reply.
     */
    @Override
    public String toString() {
        return "YearFeeCountBean{" +
                "YearFeeCountBean='" + result + '\'' +
                ", message='" + message + '\'' +
                ", nf='" + nf + '\'' +
                ", znj='" + znj + '\'' +
                ", zj='" + zj + '\'' +
                '}';
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getZnj() {
        return znj;
    }

    public void setZnj(String znj) {
        this.znj = znj;
    }

    public String getZj() {
        return zj;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }
}
