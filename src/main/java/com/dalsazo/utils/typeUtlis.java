package com.dalsazo.utils;

import android.text.TextUtils;

/**
 * Turns what the backend sends into the words the lists show. A coupon's state code becomes its
 * state (YhqListAdapter); any other text is read for the kind of patent it names (SellAdapter
 * passes a listing's title).
 */
public class typeUtlis {

    /**
     * "0" 未使用, "1" 已使用, "2" 已过期; text naming 发明 / 实用 / 外观 / 国际 (or PCT) gives that patent
     * type; other text gives 其他, and null or empty gives "".
     */
    public static String changeType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        String value = type.trim();
        switch (value) {
            case "0":
                return "未使用";
            case "1":
                return "已使用";
            case "2":
                return "已过期";
        }
        if (value.contains("发明")) {
            return "发明专利";
        }
        if (value.contains("实用")) {
            return "实用新型";
        }
        if (value.contains("外观")) {
            return "外观设计";
        }
        if (value.contains("国际") || value.toUpperCase().contains("PCT")) {
            return "国际专利";
        }
        return "其他";
    }
}
