/*
 * Shows the service phone under a title bar whose back arrow closes the screen through AppManager,
 * and opens the dialler on that number when it is tapped.
 */
package com.dalsazo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.titlebar.BGATitlebar;

/**
 * 联系我们: the service phone (the one the search screen offers when free searches run out);
 * a tap opens the dialler on it.
 */
public class ContactMineActivity extends BaseActivity {

    /**
     * One constant feeds both the shown label and the tel: address, so the two cannot differ.
     */
    private static final String SERVICE_TEL = "13800000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_mine);
        setTransparent(this);
        BGATitlebar mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        TextView tv_contact_phone = findViewById(R.id.tv_contact_phone);
        tv_contact_phone.setText("客服电话: " + SERVICE_TEL);
        tv_contact_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_contact_phone) {
            // ACTION_DIAL only fills in the dialler and leaves the call to the user.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_TEL)));
        }
    }
}
