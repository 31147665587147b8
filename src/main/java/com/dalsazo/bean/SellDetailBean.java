/*
 * Nests the sale record under info rather than lists. Its seven fields are strings except
 * cert_img, which is a list of strings, and all of them are read through getters.
 */
package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Hangsale/detail, one patent on sale under info; cert_img holds the certificate image
 * paths (relative to the host).
 */
public class SellDetailBean implements Serializable {

    private String result;
    private String message;
    private InfoDTO info;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public InfoDTO getInfo() {
        return info;
    }

    /**
     * Implements Serializable like the outer class, so the whole reply can go through Java
     * serialization.
     */
    public static class InfoDTO implements Serializable {
        private String typetitle;
        private String title;
        private String price;
        private String phone;
        private String content;
        private String keyword;
        private List<String> cert_img;

        public String getTypetitle() {
            return typetitle;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Returns the held list itself, or null if the reply had none; to a caller, an empty list
         * and a missing one are different cases.
         */
        public List<String> getCert_img() {
            return cert_img;
        }
    }
}
