/*
 * Shows the same order list as the orders tab (an OrderFragment) inside its own screen, with a
 * title bar whose back arrow closes it through AppManager.
 */
package com.dalsazo.activity;

import android.os.Bundle;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.fragment.OrderFragment;
import com.dalsazo.view.titlebar.BGATitlebar;

/**
 * 我的订单: the orders tab's list (OrderFragment) opened from the mine tab.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTransparent(this);
        BGATitlebar mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        // On recreation the fragment manager restores the fragment it already had, so adding
        // another would stack two lists in my_order_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_order_content, new OrderFragment()).commit();
        }
    }
}
