/*
 * Opens a document from index/contract without a layout of its own: it shows a progress dialog,
 * posts with no parameters and reads the answer as a YinSiBean. When result is "1" and
 * documentPath gives a non-empty path, it starts ModulePDFActivity with the full address and
 * documentTitle. Otherwise it shows the server's message or a fixed one. Every callback closes
 * this screen, so it never stays on the stack. A subclass changes only the two hooks, as
 * ContractLookActivity does for the contract.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.bean.YinSiBean;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专利申请承诺书 (mine tab): asks index/contract for the document's address, as the mine tab's
 * agreement rows do, and opens it in ModulePDFActivity in its place. ContractLookActivity does
 * the same for the contract preview.
 */
public class CNSActivityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mProgressDialog and mAsyncHttpClient are inherited from BaseActivity, and each callback
        // below calls endFinish before anything else.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
        mAsyncHttpClient.post(mContext, "http://api.example:999/index.php/index/contract", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                endFinish();
                YinSiBean mYinSiBean = new Gson().fromJson(jsonObject.toString(), YinSiBean.class);
                String path = documentPath(mYinSiBean);
                // Comparing with "1".equals sends a null result to the message branch instead of
                // throwing.
                if ("1".equals(mYinSiBean.getResult()) && !TextUtils.isEmpty(path)) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("pdf_url", "http://api.example:999" + path);
                    mIntent.putExtra("pdfTitle", documentTitle());
                    AppManager.getAppManager().startNextActivity(mContext, ModulePDFActivity.class, mIntent);
                } else {
                    // An empty or null server message falls back to the generic retry text.
                    Toasts.show(TextUtils.isEmpty(mYinSiBean.getMessage()) ? "数据异常，请稍后重试" : mYinSiBean.getMessage());
                }
                // Finishing after starting the viewer means back from the PDF returns to the
                // screen before this one.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                Toasts.show("数据异常，请稍后重试");
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                endFinish();
                Toasts.show("网络连接超时，请检查网络后重试");
                finish();
            }
        });
    }

    /** The document's path in index/contract's answer. */
    protected String documentPath(YinSiBean bean) {
        return bean.getZlsqcns();
    }

    protected String documentTitle() {
        return "专利申请承诺书";
    }
}
