/*
 * Drives an annual-fee order from PayFeeYearActivity into SurePayActivity, then checks what each
 * payment method leads to. WeChat keeps the order unpaid with WeChat as its method. Alipay
 * finishes the screen and hands off to WXPayEntryActivity, whose result line follows what
 * PaidOrders reports. Offline payment opens the order detail, and an unknown member id is sent to
 * login. PaidOrders is state shared across tests, and the alipay test changes it.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.R;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.UserBean;
import com.dalsazo.stub.billing.PaidOrders;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Confirm and pay (User/orderpay) an order the app made: an annual-fee order placed on PayFeeYearActivity,
 * opened as YearFeeDetailActivity opens it for the seeded invention patent 1.
 */
public class SurePayActivityTest extends AppTest {

    /**
     * The alipay test marks its order paid through PaidOrders.set(num). Calling set with no
     * numbers after every test keeps that paid mark from carrying into later tests.
     */
    @After
    public void unpaid() {
        PaidOrders.set();
    }

    /**
     * Signs in and opens the year list for patent "1" with year 2, so rows 0 and 1 count as
     * already paid and row 2 is the first that can be ticked. It ticks that row (the third year,
     * 900), confirms, and returns the SurePayActivity that confirming starts.
     */
    private static SurePayActivity orderToPay() {
        signIn("13800000001", "123456");
        PayFeeYearActivity years = open(PayFeeYearActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayFeeYearActivity.class)
                .putExtra("name", "1").putExtra("year", 2).putExtra("names", "一种可折叠的太阳能充电板")
                .putExtra("user", "绿智科技有限公司").putExtra("content", "摘要"));
        ListView list = years.findViewById(R.id.mListView);
        // The year list fills only after its load answers; calling getAdapter().getView before
        // that would hit a null adapter.
        waitUntil(() -> list.getAdapter() != null);
        // getView with a null convertView builds a fresh row bound to position 2, and clicking its
        // checkbox is expected to update the adapter's selection even though that row is never
        // attached.
        list.getAdapter().getView(2, null, list).findViewById(R.id.item_ck_year).performClick(); // year 3: 900
        years.findViewById(R.id.btn_sure_pay).performClick();
        // peek leaves the started intent in place so next can still consume it.
        waitUntil(() -> shadowOf(years).peekNextStartedActivity() != null);
        return next(years, SurePayActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void wechatPayHandsTheOrderToWechatAndItStaysUnpaid() {
        SurePayActivity pay = orderToPay();
        // The order number is read before paying because the detail screen is later opened by it.
        String num = text(pay, R.id.tv_order_no);
        assertEquals("900", text(pay, R.id.tv_order_total));
        pay.findViewById(R.id.btn_order_pay_sure).performClick(); // 微信支付 is chosen
        // WeChat payment starts no screen to wait on, so the test waits until the shared HTTP
        // client's pool has no running task, meaning the pay request has been answered. The cast
        // assumes getThreadPool returns a ThreadPoolExecutor.
        waitUntil(() -> ((ThreadPoolExecutor) BaseActivity.mAsyncHttpClient.getThreadPool()).getActiveCount() == 0);
        // The detail is opened on its own with the order number as "code", so it shows what the
        // backend stored rather than anything SurePayActivity kept.
        OorderDetailActivity detail = open(OorderDetailActivity.class, new Intent().putExtra("code", num));
        waitUntil(() -> text(detail, R.id.tv_order_pay).length() > 0);
        assertEquals("微信支付", text(detail, R.id.tv_order_pay));
        assertEquals("待付款", text(detail, R.id.tv_order_state));
    }

    @Test
    public void alipayOpensThePayResultWhichSaysWhatTheBillingServiceSays() {
        SurePayActivity pay = orderToPay();
        String num = text(pay, R.id.tv_order_no);
        pay.findViewById(R.id.btn_zfb).performClick();
        pay.findViewById(R.id.btn_order_pay_sure).performClick();
        // On the alipay path SurePayActivity finishes itself, so the test waits for that rather
        // than for a started screen.
        waitUntil(pay::isFinishing);
        Intent started = shadowOf(pay).getNextStartedActivity();
        WXPayEntryActivity result = open(WXPayEntryActivity.class, started);
        assertEquals("订单编号：" + num, text(result, R.id.tv_order_no));
        assertEquals("业务名称：专利年费：一种可折叠的太阳能充电板", text(result, R.id.tv_order_name));
        assertEquals("合计：¥900", text(result, R.id.tv_order_total));
        assertEquals("未支付", text(result, R.id.tv_pay_result));

        // Marks the order paid and reopens the result from the same intent; only the billing state
        // changed, so the different result line shows the screen reads that state each time it
        // opens.
        PaidOrders.set(num);
        assertEquals("支付成功", text(open(WXPayEntryActivity.class, started), R.id.tv_pay_result));
    }

    @Test
    public void offlinePayOpensTheOrderDetail() {
        SurePayActivity pay = orderToPay();
        String num = text(pay, R.id.tv_order_no);
        pay.findViewById(R.id.btn_xianxia).performClick();
        pay.findViewById(R.id.btn_order_pay_sure).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        OorderDetailActivity detail = next(pay, OorderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_pay).length() > 0);
        assertEquals(num, text(detail, R.id.tv_order_no));
        assertEquals("专利年费：一种可折叠的太阳能充电板", text(detail, R.id.tv_order_name));
        assertEquals("待付款", text(detail, R.id.tv_order_state));
        assertEquals("线下支付", text(detail, R.id.tv_order_pay));
        assertEquals("绿智科技有限公司", text(detail, R.id.tv_order_apply));
        assertEquals("900", text(detail, R.id.tv_order_price));
    }

    @Test
    public void payingAsAMemberTheBackendDoesNotKnowGoesToLogin() {
        SurePayActivity pay = orderToPay();
        // Swaps the signed-in user for one whose only field is lists.id "99", an id the backend
        // does not know, while keeping the already opened order screen.
        MyApplication.getInstance().setUser(new Gson().fromJson("{\"lists\":{\"id\":\"99\"}}", UserBean.class));
        pay.findViewById(R.id.btn_xianxia).performClick();
        pay.findViewById(R.id.btn_order_pay_sure).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, LoginActivity.class);
        // The login screen alone would not tell why; the toast shows the backend's refusal was
        // what sent the user there.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
