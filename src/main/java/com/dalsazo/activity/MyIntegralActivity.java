/*
 * Shows the member's points. The value kept in MyApplication appears at once, then the screen
 * posts the uid to Person/grzx. A result of "1" with a lists object stores that jf_num back in
 * MyApplication and shows it. Any other answer shows the server message. A failure shows the error
 * or timeout dialog, depending on which failure overload runs.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.UserBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的积分: the member's points. Shows the points kept in MyApplication, then asks Person/grzx
 * for the current number (jf_num) and keeps that.
 */
public class MyIntegralActivity extends BaseActivity {

    private TextView tv_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        setTransparent(this);
        BGATitlebar mTitleBar = findViewById(R.id.mTitleBar);
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        tv_integral = findViewById(R.id.tv_integral);
        // The cached value fills the view before the request, so the screen is not blank while
        // loading.
        showPoints(MyApplication.getInstance().getUser_jf());
        getData();
    }

    private void showPoints(String jf_num) {
        // A null or empty value shows "0".
        tv_integral.setText(TextUtils.isEmpty(jf_num) ? "0" : jf_num);
    }

    private void getData() {
        RequestParams mRequestParams = new RequestParams();
        try {
            // Any exception here, such as a user bean or lists that is not there, is swallowed,
            // and the request then goes out without a uid.
            mRequestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
        mAsyncHttpClient.post(mContext, "http://api.example:999/index.php/Person/grzx", mRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                endFinish();
                UserBean mUserBean = new Gson().fromJson(jsonObject.toString(), UserBean.class);
                // Checking lists first keeps getJf_num from running on a null object.
                if ("1".equals(mUserBean.getResult()) && mUserBean.getLists() != null) {
                    // Storing the number before showing it lets other screens that read getUser_jf
                    // see the fresh value.
                    MyApplication.getInstance().setUser_jf(mUserBean.getLists().getJf_num());
                    showPoints(mUserBean.getLists().getJf_num());
                } else {
                    Toasts.show(mUserBean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                // This handles a failure with a JSON array body, while the overload below handles
                // a string body and shows the timeout dialog instead.
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                endFinish();
                showTimeoutDialog(mContext);
            }
        });
    }
}
