/*
 * Wraps one user's five string fields under result and message, readable only through getters.
 * Both the outer and the nested class implement Serializable, which Java serialization of the
 * whole object needs.
 */
package com.dalsazo.bean;

import java.io.Serializable;

/**
 * A user as Person/grzx (and the login) sends it; MyApplication keeps the whole object under
 * "user", and lists.id is the uid every request sends.
 */
public class UserBean implements Serializable {

    private String result;
    private String message;
    private Lists lists;

    @Override
    public String toString() {
        return "UserBean{" +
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
        private String id;
        private String user_name;
        private String user_tel;
        private String pic;
        private String jf_num;

        @Override
        public String toString() {
            // Leaves jf_num out of the text, so a printed user shows only id, name, phone and
            // picture.
            return "Lists{" +
                    "id='" + id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", user_tel='" + user_tel + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }

        /**
         * Returns null if the record had no id key, because the field is never given a default.
         */
        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_tel() {
            return user_tel;
        }

        public String getPic() {
            return pic;
        }

        public String getJf_num() {
            return jf_num;
        }
    }
}
