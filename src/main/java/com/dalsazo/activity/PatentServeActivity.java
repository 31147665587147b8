/*
 * Shows a screen of nine tappable rows bound by ButterKnife and sends each tap to another activity
 * through AppManager. onCreate sets the layout before binding, then initView makes the title bar's
 * left control finish through AppManager and registers this activity as the click listener for all
 * nine rows. onClick switches on the tapped view's id. One row opens ZLGFReduceActivity with no
 * extras. Each of the other eight passes a string "product" code, "7" through "14", to one of
 * three detail activities.
 */
package com.dalsazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.titlebar.BGATitlebar;

public class PatentServeActivity extends BaseActivity {
    @BindView(R.id.ll_gfjmba)
    LinearLayout ll_gfjmba;
    @BindView(R.id.ll_wxxg)
    LinearLayout ll_wxxg;
    @BindView(R.id.ll_pjbg)
    LinearLayout ll_pjbg;
    @BindView(R.id.ll_qlhf)
    LinearLayout ll_qlhf;
    @BindView(R.id.ll_zlxmbg)
    LinearLayout ll_zlxmbg;
    @BindView(R.id.ll_xkhtba)
    LinearLayout ll_xkhtba;
    @BindView(R.id.ll_zlfs)
    LinearLayout ll_zlfs;
    @BindView(R.id.ll_scyjdf)
    LinearLayout ll_scyjdf;
    @BindView(R.id.ll_wxdb)
    LinearLayout ll_wxdb;
    private BGATitlebar mTitlebar;
    /**
     * Holds this activity so the click handler can pass it to AppManager; it is set in onCreate
     * before any click can arrive.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the @BindView fields up in the layout set
        // here; binding first would find none of the rows.
        setContentView(R.layout.activity_patent_serve);
        context = this;
        setTransparent(this);
        ButterKnife.bind(this);
        // initView calls methods on the bound fields, so it has to run after bind.
        initView();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("专利服务");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate(){
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // 点击了左边控件
                AppManager.getAppManager().finishActivity();
            }
        });
        // All nine rows share this one listener, and onClick tells them apart only by view id.
        ll_gfjmba.setOnClickListener(this);
        ll_wxxg.setOnClickListener(this);
        ll_pjbg.setOnClickListener(this);
        ll_qlhf.setOnClickListener(this);
        ll_zlxmbg.setOnClickListener(this);
        ll_xkhtba.setOnClickListener(this);
        ll_zlfs.setOnClickListener(this);
        ll_scyjdf.setOnClickListener(this);
        ll_wxdb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One fresh Intent per tap carries only the "product" extra; the first case ignores it and
        // passes no intent.
        Intent intent = new Intent();
        // An id not listed below does nothing beyond the super call.
        switch (v.getId()){
            case R.id.ll_gfjmba:
                AppManager.getAppManager().startNextActivity(context, ZLGFReduceActivity.class);
                break;
            case R.id.ll_wxxg:
                // The code is stored as a String, so a receiver reading it with getIntExtra would
                // get its default instead of 7.
                intent.putExtra("product", "7");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class,intent);
                break;
            case R.id.ll_pjbg:
                intent.putExtra("product", "8");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class,intent);
                break;
            case R.id.ll_qlhf:
                intent.putExtra("product", "9");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class,intent);
                break;
            case R.id.ll_zlxmbg:
                intent.putExtra("product", "10");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class,intent);
                break;
            case R.id.ll_xkhtba:
                intent.putExtra("product", "11");
                // The same screen is reached from "13" below, so the receiver must branch on the
                // code to tell the rows apart.
                AppManager.getAppManager().startNextActivity(context, MarkServiceOneActivity.class,intent);
                break;
            case R.id.ll_zlfs:
                intent.putExtra("product", "12");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class,intent);
                break;
            case R.id.ll_scyjdf:
                intent.putExtra("product", "13");
                AppManager.getAppManager().startNextActivity(context, MarkServiceOneActivity.class,intent);
                break;
            case R.id.ll_wxdb:
                intent.putExtra("product", "14");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class,intent);
                break;

        }
    }
}
