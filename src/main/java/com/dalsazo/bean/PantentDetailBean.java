/*
 * Pairs a patent's full record with an int year; the record's thirteen string fields cover
 * identity, filing and publication data, the parties, and a summary, each behind a getter with no
 * setter. Compared with a search result row, this record adds inventor, publicationNumber,
 * publicationDate, agent, agency and summary.
 */
package com.dalsazo.bean;

import java.io.Serializable;

/**
 * Reply of Patents/juhexq: one patent's record, and year, the patent's current year of life
 * (the fee screen scrolls to it).
 */
public class PantentDetailBean implements Serializable {

    private String result;
    private String message;
    /**
     * As a primitive int, year reads 0 rather than null when it was never filled, so an absent
     * value cannot be told apart from 0.
     */
    private int year;
    private Lists lists;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getYear() {
        return year;
    }

    public Lists getLists() {
        return lists;
    }

    /**
     * This is a separate type from PatentQueryBean.Lists, so a field added here does not appear on
     * search result rows.
     */
    public static class Lists implements Serializable {
        private String id;
        private String type;
        private String legalStatus;
        private String title;
        private String applicationNumber;
        private String applicationDate;
        private String inventor;
        private String publicationNumber;
        private String publicationDate;
        private String applicant;
        private String agent;
        private String agency;
        private String summary;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getLegalStatus() {
            return legalStatus;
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

        public String getInventor() {
            return inventor;
        }

        public String getPublicationNumber() {
            return publicationNumber;
        }

        public String getPublicationDate() {
            return publicationDate;
        }

        public String getApplicant() {
            return applicant;
        }

        public String getAgent() {
            return agent;
        }

        public String getAgency() {
            return agency;
        }

        public String getSummary() {
            return summary;
        }
    }
}
