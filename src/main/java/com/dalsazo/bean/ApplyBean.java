/*
 * Holds the reply in three private fields that callers can only read through getters, since no
 * setters are declared. The nested record also implements Serializable, which Java serialization
 * of the outer object requires.
 */
package com.dalsazo.bean;

import java.io.Serializable;

/**
 * Reply of User/order: the order that was just placed (number, price, time), which the sure-pay
 * screen shows.
 */
public class ApplyBean implements Serializable {

    private String result;
    private String message;
    private Lists lists;

    @Override
    public String toString() {
        // The concatenation calls Lists.toString on the nested record, or prints null when it is
        // absent, so one call shows the whole reply.
        return "ApplyBean{" +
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

    public static class Lists implements Serializable {
        private String num;
        private String price;
        private String time;

        @Override
        public String toString() {
            return "Lists{" +
                    "num='" + num + '\'' +
                    ", price='" + price + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }
    }
}
