package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.PayFeeYearActivity;
import com.dalsazo.activity.SurePayActivity;
import com.dalsazo.activity.YearCountActivity;
import com.dalsazo.activity.YearFeeDetailActivity;
import com.dalsazo.activity.YearFeeOrderActivity;
import com.dalsazo.bean.YearFeeBean;

import org.junit.Test;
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
        View row = patents.getAdapter().getView(0, null, patents); // 一种可折叠的太阳能充电板, an invention
        YearFeeDetailActivity detail = open(YearFeeDetailActivity.class, tap(main, row.findViewById(R.id.item_btn_detail), YearFeeDetailActivity.class));
        waitUntil(() -> "发明".equals(text(detail, R.id.tv_type)));
        PayFeeYearActivity years = open(PayFeeYearActivity.class, tap(detail, detail.findViewById(R.id.btn_online_query), PayFeeYearActivity.class));
        ListView list = years.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter fees = list.getAdapter();
        int first = years.getIntent().getIntExtra("year", 0); // rows before the current year count as paid
        double total = 0;
        for (int i = first; i < first + 2; i++) {
            fees.getView(i, null, list).findViewById(R.id.item_ck_year).performClick();
            total += Double.parseDouble(((YearFeeBean.Lists) fees.getItem(i)).getPrice());
        }
        assertEquals(String.format("合计：¥%.2f", total), text(years, R.id.tv_money));
        years.findViewById(R.id.btn_sure_pay).performClick();
        waitUntil(() -> shadowOf(years).peekNextStartedActivity() != null);
        SurePayActivity pay = open(SurePayActivity.class, shadowOf(years).getNextStartedActivity());
        assertEquals(String.valueOf((long) total), text(pay, R.id.tv_order_total));
        assertEquals("一种可折叠的太阳能充电板", text(pay, R.id.tv_order_name));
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
        count.findViewById(R.id.rb_jssq).performClick(); // 发明
        count.findViewById(R.id.rb_46).performClick();
        count.findViewById(R.id.rb_2).performClick(); // second month late: 10%
        count.findViewById(R.id.btn_count).performClick();
        waitUntil(() -> !"0".equals(text(count, R.id.tv_total_num)));
        assertEquals("1200", text(count, R.id.tv_jaiofei_num));
        assertEquals("120", text(count, R.id.tv_zhinajin_num));
        assertEquals("1320", text(count, R.id.tv_total_num));
    }

    @Test
    public void calculatorSentNoYearBandOfTheKindIsRefused() {
        signIn("13800000001", "123456");
        YearCountActivity count = calculator();
        count.findViewById(R.id.rb_jssq).performClick();
        count.findViewById(R.id.rb_1620).performClick(); // an invention band, then back to 实用/外观 without one
        count.findViewById(R.id.rb_sywg).performClick();
        count.findViewById(R.id.btn_count).performClick();
        waitUntil(() -> "请选择年度区间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(count, R.id.tv_total_num));
    }

    @Test
    public void ordersPageShowsTheMembersAnnualFeeOrders() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_fee);
        YearFeeOrderActivity orders = open(YearFeeOrderActivity.class, tap(main, main.findViewById(R.id.btn_fee_year_order), YearFeeOrderActivity.class));
        String url = shadowOf((android.webkit.WebView) orders.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index.php/Patents/nfdd?uid=1"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("DS20240610150000004"));
        }
    }
}
