package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Patents/zlnf: the annual fee of each year of a patent type, in year order (row 0 is
 * the first year). nf is the year's label, price its fee in yuan.
 */
public class YearFeeBean implements Serializable {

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

    public static class Lists implements Serializable {
        private String nf;
        private String price;

        @Override
        public String toString() {
            return "Lists{" +
                    "nf='" + nf + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }

        public String getNf() {
            return nf;
        }

        public String getPrice() {
            return price;
        }
    }
}
