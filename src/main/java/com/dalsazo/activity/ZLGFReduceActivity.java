/*
 * Shows product 33 from the backend and files an order for it. getData posts id 33 on create; when
 * result is "1" it fills the image, title, text and price, and it loads the product's page only
 * when a url is given. The apply button opens SelectGFJMTypeActivity. When this screen next
 * receives a new intent, applySure reads type and mold from TaskSuccessInfo, adds the member's uid
 * and posts the order. Both requests use Reply for their failure dialogs.
 */
package com.dalsazo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.Product;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * **************************
 * 专利费用减缴备案 (product 33): the page its twins QLHFActivity and WXDBActivity show. 立即申请 first
 * opens SelectGFJMTypeActivity (applicant type and last year's income), which stores the two choices
 * in TaskSuccessInfo and starts this screen again (onNewIntent); the order then carries them as
 * type and mold.
 * **************************
 */
public class ZLGFReduceActivity extends BaseActivity {
    /**
     * Base for both endpoints and for the relative banner and page paths in the product answer.
     */
    static final String HOST = "http://api.example:999";
    ImageView iv_product_image;
    TextView tv_product_title, tv_product_content, tv_product_money;
    BridgeWebView mWebView;
    /**
     * Null until getData's answer arrives, so the call button does nothing before then.
     */
    Product mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfjmba);
        setTransparent(this);
        iv_product_image = findViewById(R.id.iv_product_image);
        tv_product_title = findViewById(R.id.tv_product_title);
        tv_product_content = findViewById(R.id.tv_product_content);
        tv_product_money = findViewById(R.id.tv_product_money);
        mWebView = findViewById(R.id.mWebView);
        BGATitlebar mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("专利费用减缴备案");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        findViewById(R.id.tv_contract_kf).setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        // The request is asynchronous, so the views stay empty until onSuccess runs.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", "33");
        mAsyncHttpClient.post(mContext, HOST + "/index.php/Patents/index", params, new Reply() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mProduct = new Gson().fromJson(response.toString(), Product.class);
                // Any result other than "1" shows the server's message and fills no view.
                if (!"1".equals(mProduct.getResult())) {
                    toast(mProduct.getMessage());
                    return;
                }
                Glide.with(mContext).load(HOST + mProduct.getLists().getBanner()).into(iv_product_image);
                tv_product_title.setText(mProduct.getLists().getTitle());
                tv_product_content.setText(mProduct.getLists().getContent());
                tv_product_money.setText(mProduct.getLists().getPrice());
                // Without a url the web view stays unloaded. JavaScript and the bridge's default
                // handler are set up only when there is a page to show.
                if (!TextUtils.isEmpty(mProduct.getLists().getUrl())) {
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.setDefaultHandler(new DefaultHandler());
                    mWebView.loadUrl(HOST + mProduct.getLists().getUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contract_kf:
                if (mProduct != null) {
                    // ACTION_DIAL opens the dialler with the number filled in; it does not place
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mProduct.getLists().getTel())));
                }
                break;
            case R.id.btn_apply:
                // The choice screen starts this one again afterwards, and that arrives in
                // onNewIntent below.
                AppManager.getAppManager().startNextActivity(mContext, SelectGFJMTypeActivity.class);
                break;
            default:
                break;
        }
    }

    /** SelectGFJMTypeActivity has stored the choices and started this screen again: apply with them. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the newest intent. The choices themselves
        // come from TaskSuccessInfo, not from its extras.
        setIntent(intent);
        applySure();
    }

    private void applySure() {
        String type = TaskSuccessInfo.getInstance().getTypeGF();
        String mold = TaskSuccessInfo.getInstance().getMold();
        // Each missing choice stops with its own prompt, type before mold, so no order is sent
        // until both are set.
        if (TextUtils.isEmpty(type)) {
            toast("请选择申请人类型");
            return;
        }
        if (TextUtils.isEmpty(mold)) {
            toast("请选择上年度收入");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", "33");
        params.put("type", type);
        params.put("mold", mold);
        try {
            // A null user bean or lists throws, and any exception is read as not logged in:
            // LoginActivity opens with tag 0 and no order is sent.
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            return;
        }
        mAsyncHttpClient.post(mContext, HOST + "/index.php/User/order", params, new Reply() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ApplyBean mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                // On result "1" the ApplyBean goes to the success screen through TaskSuccessInfo,
                // and this screen finishes. Any other result shows the server's message and stays
                // here.
                if ("1".equals(mApplyBean.getResult())) {
                    TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                    AppManager.getAppManager().startNextActivity(mContext, GJZLSQSuccessActivity.class);
                    finish();
                } else {
                    toast(mApplyBean.getMessage());
                }
            }
        });
    }

    /** The failure answers both requests share. */
    private class Reply extends JsonHttpResponseHandler {
        /**
         * Used when a request fails and the body is a JSON array; shows the error dialog.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            showErrorDialog(mContext);
        }

        /**
         * Used when a request fails and the body comes as plain text rather than JSON; shows the
         * timeout dialog.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            showTimeoutDialog(mContext);
        }
    }
}
