package com.dalsazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.titlebar.BGATitlebar;

/**
 * 申请成功: shown after an application the service staff follow up themselves (international
 * patent, right restoration, invalidation defence, trademark forms). It says the application was
 * received and leads back to the main screen.
 */
public class GJZLSQSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjzlsq_success);
        setTransparent(this);
        BGATitlebar mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        findViewById(R.id.btn_back_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back_home) {
            // The main screen already under this one comes to the top; the screens between close.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
