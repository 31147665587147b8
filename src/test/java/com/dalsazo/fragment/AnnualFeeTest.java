/*
 * Exercises the annual-fee tab through TabTest's openTab and tap helpers. The first test follows a
 * managed patent from the list to its detail and year list, ticks two years, and checks the total
 * and the order it creates. Other tests cover the fee calculator's fee and late fee, and the
 * period it sends as the patent kind changes. Further tests show that screens refuse without
 * login, end their loading when the backend is down, ignore an unknown patent, and list the
 * member's orders on the orders page.
 */
package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.PantentDetailActivity;
import com.dalsazo.activity.PayFeeYearActivity;
import com.dalsazo.activity.SurePayActivity;
import com.dalsazo.activity.YearCountActivity;
import com.dalsazo.activity.YearFeeDetailActivity;
import com.dalsazo.activity.YearFeeOrderActivity;
import com.dalsazo.bean.YearFeeBean;
import com.dalsazo.welcome.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Annual fees from the annual-fee tab: pay years of a managed patent, the calculator, the orders page. */
public class AnnualFeeTest extends TabTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void twoYearsOfAManagedPatentAreTotalledAndOrdered() {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_fee);
        ListView patents = main.findViewById(R.id.mListView);
        waitUntil(() -> patents.getAdapter() != null);
        // A fresh row for the first managed patent; tap turns its detail button into the intent
        // that open then starts.
        View row = patents.getAdapter().getView(0, null, patents); // 一种可折叠的太阳能充电板, an invention
        YearFeeDetailActivity detail = open(YearFeeDetailActivity.class, tap(main, row.findViewById(R.id.item_btn_detail), YearFeeDetailActivity.class));
        // Waits until the type reads 发明, so the detail has loaded before the query button is used.
        waitUntil(() -> "发明".equals(text(detail, R.id.tv_type)));
        PayFeeYearActivity years = open(PayFeeYearActivity.class, tap(detail, detail.findViewById(R.id.btn_online_query), PayFeeYearActivity.class));
        ListView list = years.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter fees = list.getAdapter();
        // The loop ticks rows first and first+1 and adds up their prices as the expected total.
        int first = years.getIntent().getIntExtra("year", 0); // rows before the current year count as paid
        double total = 0;
        for (int i = first; i < first + 2; i++) {
            fees.getView(i, null, list).findViewById(R.id.item_ck_year).performClick();
            total += Double.parseDouble(((YearFeeBean.Lists) fees.getItem(i)).getPrice());
        }
        // The label shows two decimals: for example, prices 900 and 1200 read 合计：¥2100.00.
        assertEquals(String.format("合计：¥%.2f", total), text(years, R.id.tv_money));
        years.findViewById(R.id.btn_sure_pay).performClick();
        waitUntil(() -> shadowOf(years).peekNextStartedActivity() != null);
        SurePayActivity pay = open(SurePayActivity.class, shadowOf(years).getNextStartedActivity());
        // The order screen shows the whole number, so the same example reads 2100; casting to long
        // drops any fraction.
        assertEquals(String.valueOf((long) total), text(pay, R.id.tv_order_total));
        assertEquals("一种可折叠的太阳能充电板", text(pay, R.id.tv_order_name));
        // An annual-fee order has no package, so its package row is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_taocan).getVisibility()); // no package row
    }

    private static YearCountActivity calculator() {
        MainActivity main = openTab(R.id.main_tab_fee);
        return open(YearCountActivity.class, tap(main, main.findViewById(R.id.btn_fee_year_count), YearCountActivity.class));
    }

    @Test
    public void calculatorComputesFeeAndLateFee() {
        signIn("13800000001", "123456");
        YearCountActivity count = calculator();
        // An invention, the rb_46 band, paid in the second late month.
        count.findViewById(R.id.rb_jssq).performClick(); // 发明
        count.findViewById(R.id.rb_46).performClick();
        // The late fee is 10% of the fee: 1200 × 10% = 120, total 1200 + 120 = 1320.
        count.findViewById(R.id.rb_2).performClick(); // second month late: 10%
        count.findViewById(R.id.btn_count).performClick();
        // The total starts at "0", so a change means the answer has landed.
        waitUntil(() -> !"0".equals(text(count, R.id.tv_total_num)));
        assertEquals("1200", text(count, R.id.tv_jaiofei_num));
        assertEquals("120", text(count, R.id.tv_zhinajin_num));
        assertEquals("1320", text(count, R.id.tv_total_num));
    }

    @Test
    public void calculatorSendsThePeriodShownForTheKind() {
        signIn("13800000001", "123456");
        YearCountActivity count = calculator();
        count.findViewById(R.id.rb_jssq).performClick();
        // Each kind keeps its own checked band. Sending 实用/外观 uses its 第1-3年 band (600). Switching
        // back to 发明 sends the 第16-20年 band (8000) that was still checked there.
        count.findViewById(R.id.rb_1620).performClick(); // an invention band, then back to 实用/外观, where 第1-3年 is checked
        count.findViewById(R.id.rb_sywg).performClick();
        count.findViewById(R.id.btn_count).performClick();
        waitUntil(() -> !"0".equals(text(count, R.id.tv_total_num)));
        assertEquals("600", text(count, R.id.tv_jaiofei_num));
        count.findViewById(R.id.rb_jssq).performClick(); // 发明 again, where 第16-20年 is still checked
        count.findViewById(R.id.btn_count).performClick();
        // The total is already non-zero from the first count, so the wait is on the new fee
        // instead.
        waitUntil(() -> "8000".equals(text(count, R.id.tv_jaiofei_num)));
    }

    @Test
    public void calculatorWithoutLoginOpensLoginAndComputesNothing() throws InterruptedException {
        YearCountActivity count = open(YearCountActivity.class, new Intent(RuntimeEnvironment.getApplication(), YearCountActivity.class));
        count.findViewById(R.id.btn_count).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
        // settle lets any request that was posted anyway be answered before the total is checked.
        settle(); // a request posted anyway would answer here
        // The total staying "0" shows no calculation request was answered.
        assertEquals("0", text(count, R.id.tv_total_num));
    }

    @Test
    public void calculatorWithTheBackendDownEndsTheLoadingWithAnError() {
        signIn("13800000001", "123456");
        backendDown();
        YearCountActivity count = open(YearCountActivity.class, new Intent(RuntimeEnvironment.getApplication(), YearCountActivity.class));
        count.findViewById(R.id.btn_count).performClick();
        // The latest dialog is the one opened by the count, and it must end with the error.
        loadingEndsWithTheErrorDialog(ShadowDialog.getLatestDialog());
    }

    private static <T extends android.app.Activity> T patent(Class<T> screen, String id) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    @Test
    public void patentThatFailedToLoadEndsTheLoadingAndPaysNothing() {
        backendDown();
        YearFeeDetailActivity detail = patent(YearFeeDetailActivity.class, "1");
        // The first dialog this screen showed goes through the same check as the calculator's.
        loadingEndsWithTheErrorDialog(ShadowDialog.getShownDialogs().get(0));
        detail.findViewById(R.id.btn_online_query).performClick();
        // With nothing loaded, the query button starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unknownPatentNeitherPaysNorJoinsTheManagedList() {
        // Id "999" is not a known patent, and the screen reports that with a toast.
        PantentDetailActivity detail = patent(PantentDetailActivity.class, "999");
        waitUntil(() -> "专利不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btn_online_query).performClick();
        // Neither paying nor adding to the managed list may start anything for a patent that does
        // not exist.
        detail.findViewById(R.id.btn_year_fee_manage).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Unlike the order test's intent, this one carries no "year" or "content" extra.
     */
    private static PayFeeYearActivity payYears() {
        return open(PayFeeYearActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayFeeYearActivity.class)
                .putExtra("name", "1").putExtra("names", "一种可折叠的太阳能充电板").putExtra("user", "绿智科技有限公司"));
    }

    @Test
    public void payingYearsWithoutLoginOpensLoginAndOrdersNothing() throws InterruptedException {
        PayFeeYearActivity years = payYears();
        ListView list = years.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_ck_year).performClick();
        years.findViewById(R.id.btn_sure_pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(years).getNextStartedActivity().getComponent().getClassName());
        settle(); // an order posted anyway would answer here
        // No toast at all means no order reply arrived after login was opened.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yearsThatFailedToLoadEndTheLoading() {
        backendDown();
        PayFeeYearActivity years = payYears();
        // The loading dialog must close once the failed load ends.
        waitUntil(() -> !years.mProgressDialog.isShowing());
    }

    @Test
    public void ordersPageShowsTheMembersAnnualFeeOrders() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_fee);
        YearFeeOrderActivity orders = open(YearFeeOrderActivity.class, tap(main, main.findViewById(R.id.btn_fee_year_order), YearFeeOrderActivity.class));
        // The orders page is a WebView; its last loaded address must carry the signed-in member's
        // uid=1.
        String url = shadowOf((android.webkit.WebView) orders.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index.php/Patents/nfdd?uid=1"));
        // Fetches the same address directly and checks the page lists a known order number of that
        // member.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("DS20240610150000004"));
        }
    }
}
