package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/morder, the user's orders; num is the order number the detail screen asks for.
 */
public class DingDanListBean implements Serializable {

    private String result;
    private String message;
    private List<Lists> lists;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Lists> getLists() {
        return lists;
    }

    /**
     * One order: number, service title, price, state ("1" = awaiting payment, otherwise done)
     * and the time it was placed.
     */
    public static class Lists implements Serializable {
        private String num;
        private String title;
        private String price;
        private String state;
        private String addtime;

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
