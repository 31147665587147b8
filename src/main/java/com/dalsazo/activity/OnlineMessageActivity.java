/*
 * A message form that posts a name, phone number and message text to the server and closes itself
 * when the server reports success. onCreate binds the views, then initView wires the title-bar
 * back button and the submit button to commit. commit reads the three fields and posts them. The
 * response is parsed into ResultBean: result "1" closes the screen, and anything else toasts the
 * server's message. Every failure handler only clears the loading state, so no message is shown
 * for network errors.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.view.titlebar.BGATitlebar;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineMessageActivity extends BaseActivity {
    Context context;
    @BindView(R.id.et_online_message_name)
    EditText et_online_message_name;
    @BindView(R.id.et_online_message_phone)
    EditText et_online_message_phone;
    @BindView(R.id.et_online_message_note)
    EditText et_online_message_note;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    ResultBean bean;
    private BGATitlebar mTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_message);
        context = this;
        // Binding must precede initView, which sets a listener on btn_commit.
        ButterKnife.bind(this);
        setTransparent(this);
        initView();

    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("在线留言");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // The dialog is created and shown only while the inherited field is null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        // Values are trimmed before sending, so a field holding only spaces is sent as an empty
        // string.
        params.put("name", et_online_message_name.getText().toString().trim());
        params.put("tel", et_online_message_phone.getText().toString().trim());
        params.put("contents", et_online_message_note.getText().toString().trim());
        mAsyncHttpClient.post(context, "http://api.patent-app.example:999/index.php/User/message", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("======================== 在线留言 response=========" + response.toString());
                loadFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    bean = new Gson().fromJson(response.toString(), ResultBean.class);
                    if ("1".equals(bean.getResult())) {
                        // Success goes through onBackPressed, whose override also calls finish.
                        OnlineMessageActivity.this.onBackPressed();
                    } else {
                        // A result other than "1" keeps the form open and toasts the server's
                        // message.
                        toast(bean.getMessage());
                    }
                } else {
                    // The "网络异常" toast covers an empty response body.
                    toast("网络异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loadFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OnlineMessageActivity.this.finish();
    }
}
