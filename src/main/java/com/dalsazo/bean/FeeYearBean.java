package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Patents/nfgl, the user's annual-fee watch list: each entry wraps the patent record
 * under its own lists key, the same record a search result row holds.
 */
public class FeeYearBean implements Serializable {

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
        private PatentQueryBean.Lists lists;

        @Override
        public String toString() {
            return "Lists{lists=" + lists + '}';
        }

        public PatentQueryBean.Lists getLists() {
            return lists;
        }
    }
}
