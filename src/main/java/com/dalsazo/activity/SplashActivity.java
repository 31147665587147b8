/*
 * Full-screen launch screen. onCreate first checks connectivity, which sets isDate and shows a
 * toast when offline, then schedules a jump to MainActivity 2000 ms later. The jump runs whether
 * or not the network check passed, and the splash screen finishes itself when it leaves.
 */
package com.dalsazo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.loopj.android.http.AsyncHttpClient;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.utils.CommonUtils;
import com.dalsazo.widget.Toasts;

import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 闪屏页
 *
 */
public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before MainActivity opens: 2000 ms is two seconds.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;

    private Context mContext;
    private MaterialDialog mMaterialDialog;
    private AsyncHttpClient mAsyncHttpClient;
    public ProgressDialog mProgressDialog;


    String netVersion;
    String downloadUrl;
    String localVersion;



    private boolean isNewVersion = false;
    /**
     * True only when a network connection was found in initNetwork at startup.
     */
    private boolean isDate = false;
    private List<Map<String, String>> updateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is drawn without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The network check runs before initProperty schedules the delayed jump.
        initNetwork();
        initProperty();

    }

    private void initNetwork() {
        if (CommonUtils.isNetWorkConnected(SplashActivity.this)){
            isDate = true;
        }else {
            isDate =false;
            // Only warns; the delayed jump to MainActivity is still scheduled.
            Toasts.show("网络数据异常,请检查您的网络");
        }

    }

    private void initProperty() {
        mContext = this;
        mAsyncHttpClient = new AsyncHttpClient();
        postDelayedHomeActivity();

    }

    private void gotoHomePage() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing keeps Back in MainActivity from returning to the splash screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void postDelayedHomeActivity() {
        // A no-argument Handler binds to the current thread's Looper, here the main thread, so
        // gotoHomePage runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoHomePage();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    private void getVersionFromService() {
    }

}
