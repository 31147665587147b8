/*
 * Shows the order number, name and total taken from the intent's extras, with one line for the
 * payment outcome. onCreate builds the title bar and the WeChat API and then calls showOrder;
 * onNewIntent makes the new intent current and calls showOrder again, so a reused instance shows
 * the latest order. showOrder first offers the intent to the WeChat API, and onResp sets the
 * outcome from the response's error code. If the API does not take the intent, the Billing.isPaid
 * answer for the order number decides it.
 */
package com.dalsazo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.stub.billing.Billing;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付结果: the order being paid (number, name, total) and the payment's outcome. SurePayActivity opens it
 * after an Alipay order ("orderno", "name", "totalprice"); WeChat opens it with the result of a WeChat payment.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private TextView tv_pay_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        setTransparent(this);
        BGATitlebar mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("支付结果");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        tv_pay_result = findViewById(R.id.tv_pay_result);
        // This must run before showOrder, which calls api.handleIntent; with the calls swapped,
        // api would still be null there.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        showOrder(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the intent the screen was first
        // started with.
        setIntent(intent);
        showOrder(intent);
    }

    private void showOrder(Intent intent) {
        String orderNo = intent.getStringExtra("orderno");
        ((TextView) findViewById(R.id.tv_order_no)).setText("订单编号：" + nonNull(orderNo));
        ((TextView) findViewById(R.id.tv_order_name)).setText("业务名称：" + nonNull(intent.getStringExtra("name")));
        ((TextView) findViewById(R.id.tv_order_total)).setText("合计：¥" + nonNull(intent.getStringExtra("totalprice")));
        // WeChat's own callback carries its result; an order handed over by the app asks the payment service.
        if (!api.handleIntent(intent, this)) {
            // orderNo is the raw extra and may be null here; nonNull only cleans up the text that
            // is shown.
            tv_pay_result.setText(Billing.isPaid(orderNo) ? "支付成功" : "未支付");
        }
    }

    private static String nonNull(String s) {
        // Concatenating a null extra would print the word "null" after the label; an empty string
        // leaves just the label.
        return s == null ? "" : s;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay-by-WeChat responses change the outcome line; any other response type leaves it
        // as it was.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // ERR_OK counts as paid and user cancel gets its own text; every other error code falls
        // through to the failure text.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            tv_pay_result.setText("支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            tv_pay_result.setText("已取消支付");
        } else {
            tv_pay_result.setText("支付失败");
        }
    }
}
