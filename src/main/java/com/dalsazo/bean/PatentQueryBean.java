/*
 * Holds one page of search rows as a list of seven-field string records, plus the result and
 * message strings; all values are read through getters only. FeeYearBean.Lists holds this same row
 * type, so changing its fields also changes the entries of the fee watch list.
 */
package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of patent search results (Patents/juheselect); result "3" means the free queries are used up.
 */
public class PatentQueryBean implements Serializable {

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
     * Returns the held list itself, or null if it was never filled.
     */
    public List<Lists> getLists() {
        return lists;
    }

    public static class Lists implements Serializable {
        private String id;
        private String type;
        private String title;
        private String applicationNumber;
        private String applicationDate;
        private String legalStatus;
        private String applicant;

        @Override
        public String toString() {
            // Prints only id, type, title and applicationNumber, leaving out the date, legal
            // status and applicant.
            return "Lists{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", applicationNumber='" + applicationNumber + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getApplicationNumber() {
            return applicationNumber;
        }

        public String getApplicationDate() {
            return applicationDate;
        }

        public String getLegalStatus() {
            return legalStatus;
        }

        public String getApplicant() {
            return applicant;
        }
    }
}
