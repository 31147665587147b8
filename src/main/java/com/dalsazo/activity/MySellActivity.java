package com.dalsazo.activity;

import android.os.Bundle;

/**
 * 我的出售: the member's own listings, ZhuanliSellActivity's list with isself "1", prices shown and
 * the detail opened with "me".
 */
public class MySellActivity extends ZhuanliSellActivity {

    public MySellActivity() {
        isMe = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitlebar.setTitleText("我的出售");
    }
}
