package com.dalsazo.bean;

import java.io.Serializable;

/**
 * Reply of User/orderpay for the non-WeChat pay methods: result code, message, and the order's
 * pay data (code is the order number, deacription is the key the server spells that way).
 */
public class CommitOrderBean implements Serializable {
    private String code;
    private String result;
    private String message;
    private String url;
    private String name;
    private String title;
    private String price;
    private String deacription;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDeacription() {
        return deacription;
    }
}
