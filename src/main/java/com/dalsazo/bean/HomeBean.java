package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Index/index: the home banner image and the latest news (the first one is shown on
 * the home page).
 */
public class HomeBean implements Serializable {

    private String result;
    private String message;
    private String bannerinfo;
    private List<News> news;

    @Override
    public String toString() {
        return "HomeBean{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", bannerinfo='" + bannerinfo + '\'' +
                ", news=" + news +
                '}';
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getBannerinfo() {
        return bannerinfo;
    }

    public List<News> getNews() {
        return news;
    }

    /**
     * One news item: id for the detail screen, picture path, date text, title and read count.
     */
    public static class News implements Serializable {
        private String id;
        private String pic;
        private String times;
        private String title;
        private String count;

        @Override
        public String toString() {
            return "News{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", times='" + times + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTimes() {
            return times;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}
