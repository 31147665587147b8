package com.dalsazo.bean;

import java.io.Serializable;

/**
 * Reply of index/contract: data is the privacy policy's PDF path, user_xieyi the user
 * agreement's, zlsqcns the patent-application commitment letter's and hetong the contract
 * preview's (all relative to the host).
 */
public class YinSiBean implements Serializable {

    private String result;
    private String message;
    private String data;
    private String user_xieyi;
    private String zlsqcns;
    private String hetong;

    @Override
    public String toString() {
        return "YinSiBean{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", user_xieyi='" + user_xieyi + '\'' +
                '}';
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getUser_xieyi() {
        return user_xieyi;
    }

    public String getZlsqcns() {
        return zlsqcns;
    }

    public String getHetong() {
        return hetong;
    }
}
