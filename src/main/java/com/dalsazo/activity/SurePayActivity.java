/*
 * Confirms an order and starts its payment. onCreate copies the order details from the intent
 * extras, initView wires the title bar, the payment radio group and the pay button, and onResume
 * fills the views through getData. Picking a radio button maps its label to pmethod: WeChat to
 * "1", Alipay to "2", anything else to "3". getSureOrder posts uid, num, pmethod and is_android to
 * the orderpay endpoint. For "1" the reply becomes a WeChat PayReq sent through the WeChat SDK;
 * for "2" it opens WXPayEntryActivity with the order fields; for "3" the result code routes to
 * order detail, login or settings.
 */
package com.dalsazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.CommitOrderBean;
import com.dalsazo.bean.OrderDetailBean;
import com.dalsazo.bean.WXpayBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class SurePayActivity extends BaseActivity {
    /**
     * Held so the network callbacks can reach the activity, where "this" would be the handler.
     */
    Context context;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_neiwu_name)
    TextView tv_order_neiwu_name;
    @BindView(R.id.tv_order_taocan_select)
    TextView tv_order_taocan_select;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_order_apply)
    TextView tv_order_apply;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;

    @BindView(R.id.ll_taocan)
    LinearLayout ll_taocan;
    @BindView(R.id.ll_apply)
    LinearLayout ll_apply;

    @BindView(R.id.rg_select)
    RadioGroup rg_select;
    @BindView(R.id.btn_weixin)
    RadioButton btn_weixin;

    @BindView(R.id.btn_order_pay_sure)
    Button btn_order_pay_sure;
    private BGATitlebar mTitlebar;
    private CommitOrderBean mCommitOrderBean;
    private OrderDetailBean mOrderDetailBean;
    private String num;
    String pantentName;
    String pantentApply;
    String yeWuName;
    String taocanSelect;
    String price;
    String time;
    /**
     * Starts as "1", so if the user never changes the radio selection, payment takes the WeChat
     * path.
     */
    String pmethod="1";
    /**
     * Label text of the checked radio button; pmethod is derived from it.
     */
    String payType="";
    @BindView(R.id.btn_xianxia)
    RadioButton btn_xianxia;
    @BindView(R.id.btn_zfb)
    RadioButton btn_zfb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_pay);
        // Binding must come before initView, which attaches listeners to rg_select and
        // btn_order_pay_sure.
        ButterKnife.bind(this);
        context=SurePayActivity.this;
        setTransparent(this);
        num = getIntent().getStringExtra("num");
        pantentName = getIntent().getStringExtra("pantentName");
        pantentApply = getIntent().getStringExtra("pantentApply");
        yeWuName = getIntent().getStringExtra("yeWuName");
        taocanSelect = getIntent().getStringExtra("taocanSelect");
        // price and time are read only here; getData re-reads the other extras but reuses these
        // two fields.
        price = getIntent().getStringExtra("price");
        time = getIntent().getStringExtra("time");
        initView();
    }

    private void initView() {

        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("确认并支付");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });


        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the button up by the group's checked id, then reads its label text.
                int rd_id = group.getCheckedRadioButtonId();
                RadioButton rd = SurePayActivity.this.findViewById(rd_id);
                payType = (String) rd.getText();
                // Labels map to codes: "微信支付" gives "1", "支付宝支付" gives "2", and any other label,
                // such as the offline option, gives "3".
                if ("微信支付".equals(payType)){
                    pmethod="1";
                }else if ("支付宝支付".equals(payType)){
                    pmethod="2";
                }else {
                    pmethod="3";
                }
            }
        });

        btn_order_pay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSureOrder();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the order views are refilled from the intent each time the
        // screen returns.
        getData();
    }
    private void getData() {
        num = getIntent().getStringExtra("num");
        pantentName = getIntent().getStringExtra("pantentName");
        pantentApply = getIntent().getStringExtra("pantentApply");
        yeWuName = getIntent().getStringExtra("yeWuName");
        taocanSelect = getIntent().getStringExtra("taocanSelect");

        tv_order_no.setText(num);
        tv_order_neiwu_name.setText(yeWuName);
        // The package row is hidden when the extra is null or empty; TextUtils.isEmpty is true for
        // both.
        if (!TextUtils.isEmpty(taocanSelect)){
            tv_order_taocan_select.setText(taocanSelect);
            ll_taocan.setVisibility(View.VISIBLE);
        }else {
            ll_taocan.setVisibility(View.GONE);
        }
        tv_order_price.setText(price);
        tv_order_name.setText(pantentName);
        // The apply row follows the same show-or-hide rule as the package row.
        if (!TextUtils.isEmpty(pantentApply)){
            tv_order_apply.setText(pantentApply);
            ll_apply.setVisibility(View.VISIBLE);
        }else {
            ll_apply.setVisibility(View.GONE);
        }
        tv_order_time.setText(time);
        // The total shows the same price string as the price row.
        tv_order_total.setText(price);
    }

    //去支付
    private void getSureOrder(){
        // These four parameters are the same for both branches; only the reply handling differs.
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        params.put("num", num);
        params.put("pmethod", pmethod);
        params.put("is_android", "1");
        // Codes "1" and "2" go online through the first handler; "3" goes to the handler in the
        // else branch.
        if (!"3".equals(pmethod)){
            final String url = "http://app.example:999/index.php/User/orderpay";
            System.out.println("===========================我的订单 去支付url = "+url);
            System.out.println("===========================我的订单 去支付params = "+params.toString());
            mAsyncHttpClient.post(context,url,params,new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadFinish();
                    System.out.println("===========================我的订单 去支付 response = "+response.toString());
                    if (!TextUtils.isEmpty(response.toString())){

                        // pmethod is read when the reply arrives, so the branch follows the
                        // selection current at that moment.
                        if ("1".equals(pmethod)){
                            WXpayBean wxPayBean = new Gson().fromJson(response.toString(),WXpayBean.class);
                            // The API is created without an app id and registered separately
                            // before the request is sent.
                            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            // The payment fields are copied from the server's WXpayBean into the
                            // PayReq.
                            request.appId = wxPayBean.getAppId();
                            request.partnerId = wxPayBean.getPartnerid();
                            request.prepayId= wxPayBean.getPrepayid();
                            request.packageValue = wxPayBean.getPackageX();
                            request.nonceStr= wxPayBean.getNonceStr();
                            request.timeStamp= wxPayBean.getTimeStamp();
                            request.sign= "123";
                            // Hands the request to the WeChat SDK; this screen stays open and
                            // shows nothing further here.
                            api.sendReq(request);
                        }else {//2
                            // Alipay path: only result "1" continues, passing the order fields to
                            // WXPayEntryActivity with tag "SurePayActivity". orderno and oid both
                            // carry getCode().
                            mCommitOrderBean = new Gson().fromJson(response.toString(), CommitOrderBean.class);
                            if ("1".equals(mCommitOrderBean.getResult())){
                                Intent intent = new Intent(context,WXPayEntryActivity.class);
                                intent.putExtra("paymethod",pmethod);
                                intent.putExtra("tag","SurePayActivity");
                                intent.putExtra("totalprice",mCommitOrderBean.getPrice());
                                intent.putExtra("orderno",mCommitOrderBean.getCode());
                                intent.putExtra("url",mCommitOrderBean.getUrl());
                                intent.putExtra("one",mCommitOrderBean.getTitle());
                                intent.putExtra("discription",mCommitOrderBean.getDeacription());
                                intent.putExtra("oid",mCommitOrderBean.getCode());
                                intent.putExtra("name",mCommitOrderBean.getName());
                                startActivity(intent);
                                // Closing after the handoff keeps Back from returning to the
                                // confirmation screen.
                                finish();
                            }else {
                                // Any other result only shows the server's message and leaves the
                                // screen open.
                                toast(mCommitOrderBean.getMessage());
                            }
                        }

                    }else {
                        showErrorDialog(context);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadFinish();
                    showErrorDialog(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("===========================throwable ,responseString =  "+responseString+"===statusCode===="+statusCode);
                    loadFinish();
                    showTimeoutDialog(context);
                }
            });

        }else {//3
            // The offline payment path posts to the same endpoint with pmethod "3".
            final String url = "http://app.example:999/index.php/User/orderpay";
            System.out.println("===========================我的订单2 去支付url = "+url);
            System.out.println("===========================我的订单2 去支付params = "+params.toString());
            mAsyncHttpClient.post(context,url,params,new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadFinish();
                    System.out.println("===========================我的订单2 去支付 response = "+response.toString());
                    if (!TextUtils.isEmpty(response.toString())){
                            mCommitOrderBean = new  Gson().fromJson(response.toString(),CommitOrderBean.class);
                            // Result "2" opens the order detail screen with this order's num as
                            // "code" and the reply title as "name".
                            if ("2".equals(mCommitOrderBean.getResult())){
                                Intent intent = new Intent(SurePayActivity.this,OorderDetailActivity.class);
                                intent.putExtra("code",num);
                                intent.putExtra("name",mCommitOrderBean.getTitle());
                                startActivity(intent);
                            }

                            // Shown for every result code, including after the detail screen has
                            // been started.
                            toast(mCommitOrderBean.getMessage());
                            // "4" sends the user to login and "8" to settings; no branch here
                            // finishes this activity.
                            if ("4".equals(mCommitOrderBean.getResult())){
                                Intent intent = new Intent(context,LoginActivity.class);
                                startActivity(intent);
                            }
                            if ("8".equals(mCommitOrderBean.getResult())){
                                Intent intent = new Intent(context,SettingActivity.class);
                                startActivity(intent);
                            }

                    }else {
                        showErrorDialog(context);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadFinish();
                    showErrorDialog(context);
                }

                // The string-body failure shows the timeout dialog, while a JSON error reply shows
                // the error dialog.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("===========================throwable ,responseString =  "+responseString+"===statusCode===="+statusCode);
                    loadFinish();
                    showTimeoutDialog(context);
                }
            });
        }

    }
}
