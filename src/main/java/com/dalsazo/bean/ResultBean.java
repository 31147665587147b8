package com.dalsazo.bean;

import java.io.Serializable;

/**
 * The plain reply of the actions that only report success: result ("1" = done) and a message.
 */
public class ResultBean implements Serializable {

    private String result;
    private String message;

    @Override
    public String toString() {
        return "ResultBean{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
