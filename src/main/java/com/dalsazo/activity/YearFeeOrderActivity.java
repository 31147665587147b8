/*
 * Shows the member's annual-fee orders by loading a backend page into a web view, passing the
 * member's id as the uid query parameter.
 */
package com.dalsazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;

/**
 * 年费订单: the member's annual-fee orders, a page the backend serves.
 */
public class YearFeeOrderActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    BridgeWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_fee_order);
        // Fills mWebView from the layout, so it must follow setContentView and come before the web
        // view is used.
        ButterKnife.bind(this);
        setTransparent(this);
        BGATitlebar mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("年费订单");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // Finishes the screen on top of the AppManager stack, which is this one while it
                // is shown.
                AppManager.getAppManager().finishActivity();
            }
        });

        String uid;
        // A null user bean or lists throws here, and any exception counts as no logged-in member.
        // LoginActivity opens with tag 0 and this screen finishes before the web view is touched.
        try {
            uid = MyApplication.getInstance().getUserBean().getLists().getId();
        } catch (Exception e) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps links opening inside this web view instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("http://app.example:999/index.php/Patents/nfdd?uid=" + uid);
    }
}
