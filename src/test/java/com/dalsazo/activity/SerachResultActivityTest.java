/*
 * Exercises patent search: from the home tab's search bar into SerachResultActivity, then
 * PantentDetailActivity and the screens it starts for buying, annual-fee management and fee
 * payment. The search helper opens the results screen from the home tab. The find helper types the
 * words, taps search, and waits for the loading dialog it showed to close, so every count taken
 * afterwards reflects the newest reply. Rows are counted in the wrapped adapter under the
 * PullToRefreshListView's inner ListView, which leaves out the refresh header. Accounts behave
 * differently by number: 13800000001 gets results, 13800000004 gets a top-up dialog, and no
 * sign-in gives the guest view.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.UserBean;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.OneButtonDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Patent search from the home tab's search bar, and the detail screen a result opens. */
public class SerachResultActivityTest extends AppTest {

    private static MainActivity home(String tel) {
        // A null number signs nobody in, which is how the guest test reaches the guest path.
        if (tel != null) signIn(tel, "123456");
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static SerachResultActivity search(MainActivity main, String words) {
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        SerachResultActivity screen = next(main, SerachResultActivity.class);
        find(screen, words);
        return screen;
    }

    /** Types the words, taps 搜索 and waits for the reply (its loading dialog closes). */
    private static void find(SerachResultActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.et_search_content)).setText(words);
        screen.findViewById(R.id.tv_search).performClick();
        // The dialog is captured right after the click, before waiting. A dialog shown later, such
        // as a failure or top-up message, is then not mistaken for the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    private static ListView rows(SerachResultActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
    }

    private static int count(SerachResultActivity screen) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows(screen).getAdapter();
        // The list has no adapter until a first reply fills it, so that case counts as 0 rows.
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    private static PantentDetailActivity detail(PantentDetailActivity screen) {
        TextView title = screen.findViewById(R.id.tv_title);
        // The detail sets its title only after its request answers, so an empty title means the
        // data has not arrived yet.
        waitUntil(() -> title.length() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void memberFindsPatentsByAllWordsTyped() {
        SerachResultActivity screen = search(home("13800000001"), "有限公司");
        assertEquals(10, count(screen)); // the first page of 14
        assertEquals(View.GONE, screen.findViewById(R.id.card_login).getVisibility());
        // Two words return only the rows that match both, 3 here. A term matching nothing shows
        // ll_no_result instead of rows.
        find(screen, "太阳能 绿智");
        assertEquals(3, count(screen));
        find(screen, "量子计算");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_result).getVisibility());
    }

    @Test
    public void searchThatFailsClosesItsLoadingAndSaysSo() {
        signIn("13800000001", "123456");
        SerachResultActivity screen = open(SerachResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SerachResultActivity.class));
        // The backend goes down only after the screen has opened, so the search request is the one
        // that fails.
        backendDown();
        ((EditText) screen.findViewById(R.id.et_search_content)).setText("太阳能");
        screen.findViewById(R.id.tv_search).performClick();
        // The dialog taken right after the click is the loading one. failureShown then waits for a
        // newer message dialog and checks that no progress dialog is still up.
        assertEquals("数据异常，请稍后重试", SettingActivityTest.failureShown(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void refusedSearchAfterResultsLeavesNoStaleRows() {
        SerachResultActivity screen = search(home("13800000001"), "有限公司");
        ListView rows = rows(screen);
        // The list is laid out while it holds the 10 rows, so child views exist that could outlive
        // the data.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // the backend no longer knows the member and refuses the next search
        MyApplication.getInstance().setUser(new Gson().fromJson("{\"lists\":{\"id\":\"99\"}}", UserBean.class));
        find(screen, "太阳能");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A second layout after the refusal makes the ListView rebuild its children from the
        // adapter's current count.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(rows.getAdapter().getCount(), rows.getChildCount()); // no row shown that the list no longer holds
    }

    @Test
    public void guestIsAskedToRegisterAndSeesOnlyThreeResults() {
        MainActivity main = home(null);
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        // Without a member, the search bar shows this dialog instead of starting the results
        // screen, and its button starts LoginActivity.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof OneButtonDialog);
        invite.findViewById(R.id.one_button_dialog_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The home tab lets no guest in; the screen itself, reached without a member, shows three and the prompts.
        SerachResultActivity screen = open(SerachResultActivity.class, new Intent(main, SerachResultActivity.class));
        find(screen, "有限公司");
        // For the same words that give a member 10 of 14 rows, a guest gets 3 rows plus the
        // card_login prompt.
        assertEquals(3, count(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_login).getVisibility());
        // No tap is made here, so LoginActivity must be started by the results screen itself.
        next(screen, LoginActivity.class);
    }

    @Test
    public void memberWithoutFreeSearchesIsOfferedTopUp() {
        SerachResultActivity screen = search(home("13800000004"), "太阳能");
        // For this account the reply brings a dialog instead of rows, so the count stays 0. The
        // dialog's button starts a dial intent.
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertTrue(topUp instanceof OneButtonDialog);
        assertTrue(((TextView) topUp.findViewById(R.id.one_button_dialog_message)).getText().toString().contains("免费查询次数已用完"));
        assertEquals(0, count(screen));
        topUp.findViewById(R.id.one_button_dialog_button).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void resultRowAndDetailButtonOpenThatPatent() {
        SerachResultActivity screen = search(home("13800000001"), "太阳能");
        rows(screen).performItemClick(null, 2, 0); // row 0 is the pull-to-refresh header
        PantentDetailActivity second = detail(next(screen, PantentDetailActivity.class));
        assertEquals("一种太阳能路灯支架", text(second, R.id.tv_title));
        assertEquals("申请号：CN202120890123.7", text(second, R.id.tv_no));
        // This patent offers annual-fee management, so btn_year_fee_manage is visible.
        assertEquals(View.VISIBLE, second.findViewById(R.id.btn_year_fee_manage).getVisibility());

        // getView builds the third result's row outside the list, so its detail button can be
        // clicked without scrolling or layout. Wrapped position 2 is the third result, while list
        // position 2 above is the second.
        View third = ((HeaderViewListAdapter) rows(screen).getAdapter()).getWrappedAdapter().getView(2, null, rows(screen));
        third.findViewById(R.id.item_btn_detail).performClick();
        assertEquals("太阳能储能系统及其控制方法", text(detail(next(screen, PantentDetailActivity.class)), R.id.tv_title));
    }

    @Test
    public void buyIntentionNeedsEveryField() {
        SerachResultActivity screen = search(home("13800000001"), "太阳能");
        // With the header at position 0, position 1 is the first result.
        rows(screen).performItemClick(null, 1, 0);
        PantentDetailActivity patent = detail(next(screen, PantentDetailActivity.class));
        patent.findViewById(R.id.btn_buy).performClick();
        BuySaleActivity form = next(patent, BuySaleActivity.class);
        assertEquals("1", form.getIntent().getStringExtra("status"));
        ((EditText) form.findViewById(R.id.et_pantent_yusuan_phone)).setText("13900000009");
        ((EditText) form.findViewById(R.id.et_pantent_phone)).setText("13900000009");
        form.findViewById(R.id.btn_patent_sure).performClick();
        // Both phone fields are filled but the name is not, so only the name check refuses. After
        // the name is typed, the form sends and finishes itself on success.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_pantent_name)).setText("王五");
        form.findViewById(R.id.btn_patent_sure).performClick();
        waitUntil(form::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patentAddedToAnnualFeeManagementIsOnTheAnnualFeeTab() {
        // main is kept so that its fee tab can be read after the add.
        MainActivity main = home("13800000002");
        SerachResultActivity screen = search(main, "蓝牙音箱");
        rows(screen).performItemClick(null, 1, 0);
        PantentDetailActivity patent = detail(next(screen, PantentDetailActivity.class));
        patent.findViewById(R.id.btn_year_fee_manage).performClick();
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        patent.findViewById(R.id.btn_year_fee_manage).performClick();
        // Adding the same patent again is refused with a different toast. Waiting on each exact
        // text tells the two replies apart.
        waitUntil(() -> "该专利已在年费管理中".equals(ShadowToast.getTextOfLatestToast()));

        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_fee);
        // The fee tab's list exists only once that tab is shown and filled, so both the view and
        // its adapter are waited for. It then holds just the one patent added.
        waitUntil(() -> main.findViewById(R.id.mListView) != null && ((ListView) main.findViewById(R.id.mListView)).getAdapter() != null);
        assertEquals(1, ((ListView) main.findViewById(R.id.mListView)).getAdapter().getCount());
    }

    @Test
    public void payingTheAnnualFeeOpensPayFeeYearForThatPatent() {
        SerachResultActivity screen = search(home("13800000001"), "蓝牙音箱");
        rows(screen).performItemClick(null, 1, 0);
        PantentDetailActivity patent = detail(next(screen, PantentDetailActivity.class));
        patent.findViewById(R.id.btn_online_query).performClick();
        // Only the started intent is read, so the payment screen itself is never opened.
        Intent pay = shadowOf(patent).getNextStartedActivity();
        assertEquals(PayFeeYearActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("name")); // not an invention
        assertEquals("蓝牙音箱", pay.getStringExtra("names"));
    }
}
