package com.dalsazo.widget;

import com.dalsazo.app.MyApplication;

/**
 * Short toast from anywhere. MyApplication keeps the one Toast instance, so a new message
 * replaces the one on screen.
 */
public class Toasts {

    public static void show(String msg) {
        MyApplication.toast(msg);
    }
}
