/*
 * Tells whether a string is an 11-digit number starting 13, 15, 17 or 18.
 */
package com.dalsazo.utils;

import android.text.TextUtils;

public class PhoneUtils {


    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Rejects other lengths before the regex runs.
        if(mobiles.length()!=11){
            return false;
        }
        return mobiles.matches("[1][3578]\\d{9}");
    }


}
