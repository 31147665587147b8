package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Patents/nfgl, the user's annual-fee watch list: each entry wraps the patent record
 * under its own lists key.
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
        private ListsBean lists;

        @Override
        public String toString() {
            return "Lists{lists=" + lists + '}';
        }

        public ListsBean getLists() {
            return lists;
        }

        /**
         * The watched patent's record.
         */
        public static class ListsBean implements Serializable {
            private String id;
            private String type;
            private String title;
            private String applicationNumber;
            private String applicationDate;
            private String legalStatus;
            private String applicant;

            @Override
            public String toString() {
                return "ListsBean{" +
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
}
