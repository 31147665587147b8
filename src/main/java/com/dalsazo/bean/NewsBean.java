/*
 * Wraps a page as result, message and a list of item records, each read only through getters. The
 * item type also implements Serializable, since serializing the outer object walks into the list.
 */
package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of User/newslist; each item carries the same keys as the home page's news.
 */
public class NewsBean implements Serializable {

    private String result;
    private String message;
    private List<Lists> lists;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the held list itself, or null if it was never filled; no copy is made, so changes to
     * the returned list show in this object.
     */
    public List<Lists> getLists() {
        return lists;
    }

    public static class Lists implements Serializable {
        private String id;
        private String pic;
        private String times;
        private String title;
        private String count;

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
