/*
 * Checks the annual-fee tab for a signed-in member. A member with managed patents sees two rows,
 * and the detail button passes the row's id on. The tab's two buttons each start their own screen.
 * An unreachable backend ends in the error dialog, and a member with no managed patent gets a
 * toast instead of a list.
 */
package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.YearCountActivity;
import com.dalsazo.activity.YearFeeDetailActivity;
import com.dalsazo.activity.YearFeeOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Annual-fee tab (Patents/nfgl): the member's managed patents and the tab's two buttons. */
public class FeeTabTest extends TabTest {

    @Test
    public void managedPatentsAreListedAndOpen() {
        signIn("13800000001", "123456");
        MainActivity main = openTab(R.id.main_tab_fee);
        ListView list = tabOf(main, FeeManagerFragment.class).mListView;
        // The list gets its adapter only after the load, so the row count is read once one is
        // present; reading it earlier would fail on a null adapter.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds row 1 (the second patent) directly, so no layout
        // pass of the ListView is needed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("一种便携式充电宝外壳", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        // The detail button's intent carries the patent id as a string extra; for the second row
        // that id is 6.
        assertEquals("6", tap(main, row.findViewById(R.id.item_btn_detail), YearFeeDetailActivity.class).getStringExtra("id"));
        tap(main, main.findViewById(R.id.btn_fee_year_count), YearCountActivity.class);
        tap(main, main.findViewById(R.id.btn_fee_year_order), YearFeeOrderActivity.class);
    }

    @Test
    public void unreachableBackendEndsTheLoadingWithAnError() {
        signIn("13800000001", "123456");
        backendDown();
        loadingEndsWithTheErrorDialog(tabOf(openTab(R.id.main_tab_fee), FeeManagerFragment.class));
    }

    @Test
    public void memberWithNoManagedPatentIsTold() {
        signIn("13800000002", "123456");
        openTab(R.id.main_tab_fee);
        // The second member has no managed patent, so the only outcome is the toast, which may
        // come after the reply and is therefore waited for.
        waitUntil(() -> "暂无更多內容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
