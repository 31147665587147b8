package com.dalsazo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of User/yhjlist, the user's coupons: money is the threshold, allmoney the discount,
 * status the coupon's state code, exp_time and times what the days-to-expiry count is taken from.
 */
public class YHJBean implements Serializable {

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
        private String status;
        private String money;
        private String allmoney;
        private String exp_time;
        private String times;

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getAllmoney() {
            return allmoney;
        }

        public String getExp_time() {
            return exp_time;
        }

        public String getTimes() {
            return times;
        }
    }
}
