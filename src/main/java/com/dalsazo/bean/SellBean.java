/*
 * Holds a list of sale rows, each with id, title, price and addtime as strings behind getters.
 * Neither class overrides toString, so printing one shows the default object identity.
 */
package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Hangsale/index, patents on sale; addtime is a numeric time stamp sent as text.
 */
public class SellBean implements Serializable {

    private String result;
    private String message;
    private List<ListsDTO> lists;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ListsDTO> getLists() {
        return lists;
    }

    public static class ListsDTO implements Serializable {
        private String id;
        private String title;
        private String price;
        private String addtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        /**
         * The stamp stays text, so a caller must parse it to a number before formatting it as a
         * date.
         */
        public String getAddtime() {
            return addtime;
        }
    }
}
