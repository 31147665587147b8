package com.dalsazo.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalsazo.app.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Whole objects kept as JSON text in the app's default SharedPreferences (MyApplication keeps the
 * logged-in user under "user" this way).
 */
public class SharedPreferencesHelper {

    private static final Gson GSON = new Gson();

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    /**
     * Writes the object as JSON under key, synchronously like MyApplication's setters. A null
     * object removes the key, so a later getJSON gives null.
     */
    public static void saveJSON(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(object));
        }
        editor.commit();
    }

    /**
     * The object stored under key, or null when nothing is stored or the stored text no longer
     * reads as that class.
     */
    public static <T> T getJSON(String key, Class<T> clazz) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
