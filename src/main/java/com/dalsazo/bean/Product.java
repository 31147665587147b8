package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One service product as Patents/index sends it: the product record in lists and the detail
 * images in urls (paths relative to the app host).
 */
public class Product implements Serializable {

    private String result;
    private String message;
    private Lists lists;
    private List<Urls> urls;

    @Override
    public String toString() {
        return "Product{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", lists=" + lists +
                ", urls=" + urls +
                '}';
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Lists getLists() {
        return lists;
    }

    public List<Urls> getUrls() {
        return urls;
    }

    /**
     * The product itself: banner image, title, text, price, service phone, and the paths of its
     * documents (mould = disclosure template, hetong = contract, zlsqcns = application pledge,
     * url = the web page some products show instead of images).
     */
    public static class Lists implements Serializable {
        private String banner;
        private String title;
        private String content;
        private String price;
        private String tel;
        private String mould;
        private String url;
        private String hetong;
        private String zlsqcns;

        @Override
        public String toString() {
            return "Lists{" +
                    "banner='" + banner + '\'' +
                    ", title='" + title + '\'' +
                    ", price='" + price + '\'' +
                    ", tel='" + tel + '\'' +
                    '}';
        }

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getTel() {
            return tel;
        }

        public String getMould() {
            return mould;
        }

        public String getUrl() {
            return url;
        }

        public String getHetong() {
            return hetong;
        }

        public String getZlsqcns() {
            return zlsqcns;
        }
    }

    /**
     * One detail image; the key and the getter are both named urls.
     */
    public static class Urls implements Serializable {
        private String urls;

        @Override
        public String toString() {
            return "Urls{urls='" + urls + "'}";
        }

        public String getUrls() {
            return urls;
        }
    }
}
