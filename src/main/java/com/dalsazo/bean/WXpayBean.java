package com.dalsazo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of User/orderpay for WeChat pay: the fields of the PayReq handed to the WeChat SDK.
 * The key "package" is a Java keyword, so its field is packageX.
 */
public class WXpayBean implements Serializable {

    private String appId;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
