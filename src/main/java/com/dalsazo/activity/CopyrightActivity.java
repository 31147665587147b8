package com.dalsazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.view.titlebar.BGATitlebar;

/**
 * 版权服务的类别: MarkServeActivity's menu with its first rows relabelled as the copyright services
 * (products 27–32), each opening MarkServiceDetailsActivity; the other rows are hidden.
 */
public class CopyrightActivity extends MarkServeActivity {
    /** Row labels in product order, from 27 on (the backend catalogue's titles). */
    private static final String[] SERVICES = {"文字作品著作权登记", "美术作品著作权登记", "计算机软件著作权登记",
            "摄影作品著作权登记", "影视作品著作权登记", "音乐作品著作权登记"};
    private LinearLayout[] rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BGATitlebar) findViewById(R.id.mTitleBar)).setTitleText("版权服务");
        rows = new LinearLayout[]{ll_sbfw, ll_sbzr, ll_sbbg, ll_sbxz, ll_bhfs, ll_yysq,
                ll_cxsb, ll_wxxg, ll_cx_yy_wxdb, ll_zsbb, ll_sbzx, ll_xkhtba};
        for (int i = 0; i < rows.length; i++) {
            if (i < SERVICES.length) {
                ((TextView) rows[i].getChildAt(0)).setText(SERVICES[i]);
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
    }

    /** Not MarkServeActivity's switch, which opens the trademark products of the same rows. */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < SERVICES.length; i++) {
            if (rows[i] == v) {
                Intent it = new Intent();
                it.putExtra("product", String.valueOf(27 + i));
                AppManager.getAppManager().startNextActivity(this, MarkServiceDetailsActivity.class, it);
            }
        }
    }
}
