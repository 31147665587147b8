package com.dalsazo.bean;

import java.io.Serializable;

public class CommitBean implements Serializable {
    private String code;
    private String result;
    private String message;
    private String url;
    private String name;
    private String title;
    private String price;
    private String deacription;


}
