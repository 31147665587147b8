/*
 * Carries one order's reply, with result and message at the top level and the order's fields in a
 * nested record, all strings read through getters. The two toString methods chain, so printing the
 * outer object shows every order field.
 */
package com.dalsazo.bean;

import java.io.Serializable;

/**
 * Reply of User/odetail, one order: state "1" = awaiting payment, pay "1" = WeChat, "2" = Alipay,
 * anything else offline; user is the applicant.
 */
public class OrderDetailBean implements Serializable {

    private String result;
    private String message;
    private Lists lists;

    @Override
    public String toString() {
        // Prints null for lists when no order record is present rather than throwing, because
        // string concatenation turns a null reference into the text null.
        return "OrderDetailBean{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", lists=" + lists +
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

    /**
     * Every field stays a string, including the state and pay codes, so callers compare text
     * rather than numbers.
     */
    public static class Lists implements Serializable {
        private String num;
        private String title;
        private String state;
        private String price;
        private String addtime;
        private String pay;
        private String user;

        @Override
        public String toString() {
            return "Lists{" +
                    "num='" + num + '\'' +
                    ", title='" + title + '\'' +
                    ", state='" + state + '\'' +
                    ", price='" + price + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", pay='" + pay + '\'' +
                    ", user='" + user + '\'' +
                    '}';
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getState() {
            return state;
        }

        public String getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }

        /**
         * Returns null if the reply had no pay key, so a comparison with a code should put the
         * literal first, as in "1".equals(getPay()).
         */
        public String getPay() {
            return pay;
        }

        public String getUser() {
            return user;
        }
    }
}
