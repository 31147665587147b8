/*
 * Lists trademark service rows and opens a detail screen for the chosen one. Each of the twelve
 * rows is bound by id, and initView gives every row this activity as its click listener. onClick
 * then maps the clicked row's id to a fixed product string, passed as the "product" extra, and one
 * of three detail activities; the strings run from "15" to "26" in row order.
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

/**
 * 商标服务的类别
 */
public class MarkServeActivity extends BaseActivity {
    private BGATitlebar mTitlebar;
    /**
     * Holds this activity, set in onCreate and passed to AppManager when starting detail screens.
     */
    Context context;
    @BindView(R.id.ll_sbfw)
    LinearLayout ll_sbfw;
    @BindView(R.id.ll_sbzr)
    LinearLayout ll_sbzr;
    @BindView(R.id.ll_sbbg)
    LinearLayout ll_sbbg;
    @BindView(R.id.ll_sbxz)
    LinearLayout ll_sbxz;
    @BindView(R.id.ll_bhfs)
    LinearLayout ll_bhfs;
    @BindView(R.id.ll_yysq)
    LinearLayout ll_yysq;
    @BindView(R.id.ll_cxsb)
    LinearLayout ll_cxsb;
    @BindView(R.id.ll_wxxg)
    LinearLayout ll_wxxg;
    @BindView(R.id.ll_cx_yy_wxdb)
    LinearLayout ll_cx_yy_wxdb;
    @BindView(R.id.ll_zsbb)
    LinearLayout ll_zsbb;
    @BindView(R.id.ll_sbzx)
    LinearLayout ll_sbzx;
    @BindView(R.id.ll_xkhtba)
    LinearLayout ll_xkhtba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_register);
        this.context = MarkServeActivity.this;
        // Binding must come before initView, which registers listeners on the bound row fields.
        ButterKnife.bind(this);
        // Applied after binding; BaseActivity supplies this call.
        setTransparent(this);
        initView();
    }

    private void initView() {
        // The title bar is looked up by hand since it has no @BindView field.
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("商标服务");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // The back action closes the current screen through AppManager.
                AppManager.getAppManager().finishActivity();
            }
        });

        // Every row shares this activity as its listener; onClick tells rows apart by view id.
        ll_sbfw.setOnClickListener(this);
        ll_sbzr.setOnClickListener(this);
        ll_sbbg.setOnClickListener(this);
        ll_sbxz.setOnClickListener(this);
        ll_bhfs.setOnClickListener(this);
        ll_yysq.setOnClickListener(this);
        ll_cxsb.setOnClickListener(this);
        ll_wxxg.setOnClickListener(this);
        ll_cx_yy_wxdb.setOnClickListener(this);
        ll_zsbb.setOnClickListener(this);
        ll_sbzx.setOnClickListener(this);
        ll_xkhtba.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh Intent per click carries only the "product" extra; an id not listed below leaves
        // it unused and nothing opens.
        Intent it = new Intent();
        switch (v.getId()) {
            // This is the only row routed to SBZCDetailActivity; the others go to
            // MarkServiceDetailsActivity or SBZCDetailsActivity.
            case R.id.ll_sbfw://商标服务
                it.putExtra("product", "15");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailActivity.class, it);
                break;
            // The transfer, change, renewal, zsbb, sbzx and licence-contract rows all open
            // MarkServiceDetailsActivity and differ only in the product string.
            case R.id.ll_sbzr://商标转让
                it.putExtra("product", "16");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
            case R.id.ll_sbbg://商标变更
                it.putExtra("product", "17");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
            case R.id.ll_sbxz://商标续展
                it.putExtra("product", "18");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
            // The rejection review, objection, cxsb, invalidation and cx_yy_wxdb rows all open
            // SBZCDetailsActivity.
            case R.id.ll_bhfs://驳回复审
                it.putExtra("product", "19");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class, it);
                break;
            case R.id.ll_yysq://异议申请
                it.putExtra("product", "20");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class, it);
                break;
            case R.id.ll_cxsb:
                it.putExtra("product", "21");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class, it);
                break;
            case R.id.ll_wxxg://无效宣告
                it.putExtra("product", "22");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class, it);
                break;
            case R.id.ll_cx_yy_wxdb:
                it.putExtra("product", "23");
                AppManager.getAppManager().startNextActivity(context, SBZCDetailsActivity.class, it);
                break;
            case R.id.ll_zsbb:
                it.putExtra("product", "24");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
            case R.id.ll_sbzx:
                it.putExtra("product", "25");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
            case R.id.ll_xkhtba://许可合同备案
                it.putExtra("product", "26");
                AppManager.getAppManager().startNextActivity(context, MarkServiceDetailsActivity.class, it);
                break;
        }
    }
}
