// Stand-in for com.umeng.socialize.PlatformConfig (the Umeng share SDK, which no registry serves). The app only
// registers its WeChat keys here at start-up; the share SDK itself is not rebuilt, so the keys are only kept.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    private PlatformConfig() {
    }

    /** Keeps the WeChat app id and secret the sharing would sign in with. */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
