/*
 * Tests the orders tab: the member's order list, opening an order's detail, and narrowing by type
 * and state through pop-up filters. It also checks that shown rows stay when a filter request is
 * refused after logout, and that a member without orders gets the empty view. rowsAfter is the
 * shared wait: a load counts as answered when the empty view shows or the list's adapter is a
 * different object from the one passed in. Callers therefore capture the adapter before they
 * trigger a load. The same fragment also backs the Mine tab's My Orders screen.
 */
package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.MyOrderActivity;
import com.dalsazo.activity.OorderDetailActivity;
import com.dalsazo.activity.SettingActivity;
import com.dalsazo.bean.DingDanListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Orders tab (User/morder, User/odetail): the member's orders, the two filters, the empty view. */
public class OrderTabTest extends TabTest {

    /** Waits for the list's next answer after the given adapter: the rows shown, 0 for the empty view. */
    private static int rowsAfter(OrderFragment tab, ListAdapter before) {
        ListView list = tab.mListView.getRefreshableView();
        waitUntil(() -> tab.ll_no_centent.getVisibility() == View.VISIBLE || list.getAdapter() != before);
        if (tab.ll_no_centent.getVisibility() == View.VISIBLE) return 0;
        // getAdapter includes the pull-to-refresh list's header and footer views, so they are
        // subtracted to leave data rows only; for example, 6 items with one header and one footer
        // give 4.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Opens a filter pop-up and picks one of its rows. */
    private static int filter(OrderFragment tab, View menu, int row) {
        // The adapter is taken before the click so that rowsAfter can tell the filtered answer
        // from the list already shown.
        ListAdapter before = tab.mListView.getRefreshableView().getAdapter();
        menu.performClick();
        // The pop-up list is clicked by position; both filters in the tests pick position 2.
        tab.popListView.performItemClick(null, row, row);
        return rowsAfter(tab, before);
    }

    @Test
    public void memberSeesOrdersAndOpensOne() {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_order);
        OrderFragment tab = tabOf(main, OrderFragment.class);
        assertEquals(4, rowsAfter(tab, null));
        // Clicking position 1 starts the detail screen with a code extra; the detail then loads
        // and must show that same code as its order number.
        tab.mListView.getRefreshableView().performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        OorderDetailActivity screen = open(OorderDetailActivity.class, detail);
        TextView number = screen.findViewById(R.id.tv_order_no);
        waitUntil(() -> number.getText().length() > 0);
        assertEquals(detail.getStringExtra("code"), number.getText().toString());
    }

    @Test
    public void filtersNarrowTheListUntilNothingIsLeft() {
        signIn("13800000001", "123456");
        OrderFragment tab = tabOf(openTab(R.id.main_tab_order), OrderFragment.class);
        rowsAfter(tab, null);
        // Type row 2 leaves one order, and state row 2 on top of it leaves none, so the empty view
        // answers 0; the header texts follow each pick.
        assertEquals(1, filter(tab, tab.supplier_list_order_type, 2));
        assertEquals("商标服务", tab.typeTv.getText().toString());
        assertEquals(0, filter(tab, tab.supplier_list_order_state, 2));
        assertEquals("已完成", tab.stateTv.getText().toString());
    }

    @Test
    public void rowsLeftShownAfterARefusedFilterStillOpen() {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_order);
        OrderFragment tab = tabOf(main, OrderFragment.class);
        rowsAfter(tab, null);
        // Logging out through the settings screen leaves the tab showing its rows, so the filter
        // request that follows is refused.
        open(SettingActivity.class, new Intent(main, SettingActivity.class)).findViewById(R.id.setting_btn_logout).performClick();
        tab.supplier_list_order_type.performClick();
        tab.popListView.performItemClick(null, 1, 1); // 专利服务, refused now: the rows stay
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = tab.mListView.getRefreshableView();
        // The old adapter is still in place, so position 1 opens the detail with the code of that
        // row's item.
        list.performItemClick(null, 1, 1);
        assertEquals(((DingDanListBean.Lists) list.getAdapter().getItem(1)).getNum(),
                shadowOf(main).getNextStartedActivity().getStringExtra("code"));
    }

    @Test
    public void unreachableBackendEndsTheLoadingWithAnError() {
        signIn("13800000001", "123456");
        backendDown();
        loadingEndsWithTheErrorDialog(tabOf(openTab(R.id.main_tab_order), OrderFragment.class));
    }

    @Test
    public void leavingBeforeTheOrdersReplyLandsIsHarmless() throws InterruptedException {
        signIn("13800000001", "123456");
        leaveBeforeTheReply(R.id.main_tab_order);
        settle(); // the reply lands on the closed screen
    }

    @Test
    public void memberWithoutOrdersSeesTheEmptyView() {
        signIn("13800000002", "123456");
        assertEquals(0, rowsAfter(tabOf(openTab(R.id.main_tab_order), OrderFragment.class), null));
    }

    @Test
    public void myOrdersRowOfTheMineTabShowsTheSameList() {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_mine);
        MyOrderActivity screen = open(MyOrderActivity.class, tap(main, main.findViewById(R.id.fragment_mine_order), MyOrderActivity.class));
        // MyOrderActivity hosts OrderFragment in my_order_content; finding it there gives the same
        // list of 4 as the tab.
        assertEquals(4, rowsAfter((OrderFragment) screen.getSupportFragmentManager().findFragmentById(R.id.my_order_content), null));
    }
}
