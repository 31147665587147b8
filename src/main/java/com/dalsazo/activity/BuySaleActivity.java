/*
 * A form screen that takes a name, a phone number and a second budget phone, plus a status string
 * passed in the starting intent, and posts them to a backend endpoint. onCreate binds the views
 * and reads the status, then initView creates an HTTP client and hooks both buttons to onClick.
 * Cancel closes the screen, and confirm runs getCommit, which checks the three fields and sends
 * the request. A reply with result "1" closes the screen, and any other reply shows the server's
 * message.
 */
package com.dalsazo.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuySaleActivity extends Activity implements View.OnClickListener {


    @BindView(R.id.et_pantent_phone)
    EditText et_pantent_phone;
    @BindView(R.id.et_pantent_name)
    EditText et_pantent_name;
    @BindView(R.id.et_pantent_yusuan_phone)
    EditText et_pantent_yusuan_phone;
    @BindView(R.id.btn_patent_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_patent_sure)
    Button btn_sure;
    public static AlertDialog mAlertDialog;
    public AsyncHttpClient mAsyncHttpClient;
    public ProgressDialog mProgressDialog;
    Context context;
    ResultBean mResultBean;
    /**
     * Read once from the intent's "status" extra and sent to the server as given.
     */
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_sale_layout);
        context=this;
        // Views are bound before initView, which attaches listeners to the buttons.
        ButterKnife.bind(this);

          status=getIntent().getStringExtra("status");

        initView();
    }

    private void initView() {

        // This screen creates its own AsyncHttpClient instead of using a shared one.
        mAsyncHttpClient = new AsyncHttpClient();

        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_patent_cancel:
                finish();
                break;
            case R.id.btn_patent_sure:
                getCommit();
                break;
        }
    }

    /**
     * Checks the name, then the budget phone, then the phone, and stops at the first blank one
     * with a toast. Input made only of spaces counts as blank.
     */
    private void getCommit() {
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(et_pantent_name.getText().toString().trim())) {
            Toasts.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(et_pantent_yusuan_phone.getText().toString().trim())) {
            Toasts.show("请输入预算手机号码");
            return;
        }
        if (TextUtils.isEmpty(et_pantent_phone.getText().toString().trim())) {
            Toasts.show("请输入电话号码");
            return;
        }

        params.put("name", et_pantent_name.getText().toString().trim());
        // The phone field is sent as tel and the budget phone field as tel2.
        params.put("tel", et_pantent_phone.getText().toString().trim());
        params.put("tel2", et_pantent_yusuan_phone.getText().toString().trim());
        params.put("status", status);

            mAsyncHttpClient.post(context, "http://backend.example:999/index.php/User/zlstatus", params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Any progress dialog is dismissed before the reply is parsed, whether the
                    // result is success or not.
                    loadFinish();
                    System.out.println("================================= 专利买卖  response =========" + response.toString());
                    if (!TextUtils.isEmpty(response.toString())) {
                        mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
                        // Only a result of exactly "1" closes the screen.
                        if ("1".equals(mResultBean.getResult())) {
                            Toasts.show("成功");
                           finish();
                        } else {
                            Toasts.show(mResultBean.getMessage());
                        }
                    }
                }

                // Both failure callbacks only call the base handler, so a failed request leaves
                // the form open with no message.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }


    /**
     * Dismisses the progress dialog if one has been set, and does nothing otherwise.
     */
    public void loadFinish() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
