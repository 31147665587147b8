/*
 * Holds a set of unrelated values (strings, a VersionJson, a news list and an ApplyBean) in one
 * lazily created shared instance, so every caller of getInstance() reads and writes the same
 * fields. Each field has a plain getter and setter with no checks or computation, so a getter
 * returns whatever the last setter stored, or null before any set.
 */
package com.dalsazo.instance;

import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.HomeBean;
import com.dalsazo.utils.VersionJson;

import java.util.List;

/**
 * 单例
 */
public class TaskSuccessInfo {

    private String typeGF;

    private String mold;
    private VersionJson versionJson;

    private String versionName;

    private List<HomeBean.News> news;
    private String taocan,guanfei;
    private String isShow;


    private String queryContent;

    private String photoPic;

    private String Queryurl;

    private ApplyBean mApplyBean;


    // ------------------------------------------------- 单例 -----------------------------------------------------

    private static TaskSuccessInfo instance = null;

    /**
     * Private so that other classes cannot create their own copy; getInstance() is the only way to
     * obtain the object.
     */
    private TaskSuccessInfo() {
    }

    public static TaskSuccessInfo getInstance() {
        // The first null test lets calls made after creation skip the lock entirely.
        if (instance == null) {
            synchronized (TaskSuccessInfo.class) {
                // Re-tested inside the lock because two threads may both have seen null above;
                // only the first to enter creates the instance.
                if (instance == null) {
                    instance = new TaskSuccessInfo();
                }
            }
        }
        return instance;
    }


    public String getTypeGF() {
        return typeGF;
    }

    public void setTypeGF(String typeGF) {
        this.typeGF = typeGF;
    }

    public String getMold() {
        return mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public VersionJson getVersionJson() {
        return versionJson;
    }

    public void setVersionJson(VersionJson versionJson) {
        this.versionJson = versionJson;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<HomeBean.News> getNews() {
        return news;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getNews().
     */
    public void setNews(List<HomeBean.News> news) {
        this.news = news;
    }

    public String getTaocan() {
        return taocan;
    }

    public void setTaocan(String taocan) {
        this.taocan = taocan;
    }

    public String getGuanfei() {
        return guanfei;
    }

    public void setGuanfei(String guanfei) {
        this.guanfei = guanfei;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getPhotoPic() {
        return photoPic;
    }

    public void setPhotoPic(String photoPic) {
        this.photoPic = photoPic;
    }

    public String getQueryurl() {
        return Queryurl;
    }

    public void setQueryurl(String queryurl) {
        // The field is spelled Queryurl with a capital Q, so the parameter does not shadow it and
        // no this. is needed.
        Queryurl = queryurl;
    }

    public ApplyBean getmApplyBean() {
        return mApplyBean;
    }

    public void setmApplyBean(ApplyBean mApplyBean) {
        this.mApplyBean = mApplyBean;
    }
}
