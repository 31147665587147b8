/*
 * Shows one news item. It takes the "id" extra and posts it to User/newsdetail. When result is "1"
 * and the answer has a "lists" object, it fills the title, time, content and picture from that
 * object. Otherwise it shows the server message. Fields are read with optString, so a missing
 * field shows as empty text instead of throwing. Each callback calls loadFinish first, and a
 * failure shows the error or timeout dialog.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 新闻详情: one news item ("id" extra, from the news centre or the home page's latest news),
 * read from User/newsdetail — title, date, picture and text.
 */
public class NewsDetailActivity extends BaseActivity {
    private TextView tv_news_title, tv_news_time, tv_news_content;
    private ImageView iv_news_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        transparencyBar(this);
        BGATitlebar mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("新闻详情");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        tv_news_title = findViewById(R.id.tv_news_title);
        tv_news_time = findViewById(R.id.tv_news_time);
        tv_news_content = findViewById(R.id.tv_news_content);
        iv_news_pic = findViewById(R.id.iv_news_pic);
        // The id is passed on as given, so a missing extra sends the request with a null id.
        initData(getIntent().getStringExtra("id"));
    }

    private void initData(String id) {
        // A dialog is created and shown only when mProgressDialog is still null, so one that
        // already exists is not replaced here.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加載中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        mAsyncHttpClient.post(mContext, "http://api.patent-app.example:999/index.php/User/newsdetail", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                JSONObject news = response.optJSONObject("lists");
                // Both conditions must hold. For example, result "1" without lists still goes to
                // the message branch.
                if (!"1".equals(response.optString("result")) || news == null) {
                    // The fallback text is used only when "message" is absent, so a message
                    // present but empty shows an empty toast.
                    Toasts.show(response.optString("message", "暫無更多內容"));
                    return;
                }
                tv_news_title.setText(news.optString("title"));
                tv_news_time.setText(news.optString("times"));
                tv_news_content.setText(news.optString("content"));
                // Without a picture path the image view keeps whatever the layout gave it.
                if (!TextUtils.isEmpty(news.optString("pic"))) {
                    // pic is a path on the host and is appended to its address.
                    Glide.with(mContext).load("http://api.patent-app.example:999" + news.optString("pic")).into(iv_news_pic);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loadFinish();
                showTimeoutDialog(mContext);
            }
        });
    }
}
