package com.dalsazo.activity;

import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;

/**
 * 年费计算器 under its other name: its binding names one web view page, but YearCountActivity is the
 * calculator the annual-fee tab opens. Nothing opens this one; if something does, it hands over to the twin.
 */
public class YearFeeCountActivity extends BaseActivity {
    BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().startNextActivity(this, YearCountActivity.class);
        finish();
    }
}
