/*
 * Shows the details of one order, identified by the order number passed in the "code" extra. Each
 * onResume calls getData, which posts the user id and order number and fills the TextViews from
 * OrderDetailBean. Status and payment codes are mapped to fixed labels. onCreate also pops up a
 * one-button dialog that offers to dial customer service, every time the activity is created.
 */
package com.dalsazo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.OrderDetailBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.OneButtonDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OorderDetailActivity extends BaseActivity {
    private BGATitlebar mTitlebar;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_pay)
    TextView tv_order_pay;
    @BindView(R.id.tv_order_apply)
    TextView tv_order_apply;
    String num;
    Context context;
    OrderDetailBean mOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oorder_detail);
        ButterKnife.bind(this);
        context = this;
        setTransparent(this);
        // Read once in onCreate and sent as "num" by every getData call; it is null if the extra
        // is missing.
        num = getIntent().getStringExtra("code");
        initView();
        // Shown on every creation, including recreation after a configuration change. The button
        // uses ACTION_DIAL, which opens the dialer with the number filled in rather than placing
        // the call.
        new OneButtonDialog(context, "联系客服", "联系客服人员\n" + "13000000000", new OneButtonDialog.onClick() {
            @Override
            public void onClickButton() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13000000000"));
                context.startActivity(intent);
            }
        }).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes to the foreground, for example after returning from
        // the dialer.
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        params.put("num", num);
        mAsyncHttpClient.post(context, "http://api.patent-app.example:999/index.php/User/odetail", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mOrderDetailBean = new Gson().fromJson(response.toString(), OrderDetailBean.class);
                    Log.d("Tag","mOrderDetailBean======="+mOrderDetailBean.toString());
                    if ("1".equals(mOrderDetailBean.getResult())) {
                        tv_order_no.setText(mOrderDetailBean.getLists().getNum());
                        tv_order_name.setText(mOrderDetailBean.getLists().getTitle());
                        // A state of "1" shows "待付款". Any other value, including null, shows
                        // "已完成".
                        if ("1".equals(mOrderDetailBean.getLists().getState())) {
                            tv_order_state.setText("待付款");
                        } else{
                            tv_order_state.setText("已完成");
                        }
                        tv_order_price.setText(mOrderDetailBean.getLists().getPrice());
                        tv_order_time.setText(mOrderDetailBean.getLists().getAddtime());
                        // The total is filled from the same price field as the unit price.
                        tv_order_total.setText(mOrderDetailBean.getLists().getPrice());
                        // Pay code "1" maps to WeChat Pay and "2" to Alipay. Any other value,
                        // including null, shows offline payment.
                        if ("1".equals(mOrderDetailBean.getLists().getPay())) {
                            tv_order_pay.setText("微信支付");
                        }else if ("2".equals(mOrderDetailBean.getLists().getPay())) {
                            tv_order_pay.setText("支付宝支付");
                        }else {
                            tv_order_pay.setText("线下支付");
                        }
                        tv_order_apply.setText(mOrderDetailBean.getLists().getUser());
                    } else {
                        // When the result is not "1", the views keep their earlier text and the
                        // server message is toasted.
                        Toast.makeText(context, mOrderDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            // The handler uses this String variant when the body isn't JSON, and it shows the
            // timeout dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String error_msg, Throwable throwable) {
                super.onFailure(statusCode, headers, error_msg, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("详情订单");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
    }


}
