/*
 * Drives the patent-trading screens through Robolectric. From the home tab an entry opens the
 * for-sale list, whose type radios filter it. A row opens the detail screen, and the title bar's
 * right button opens the posting form. From the mine tab, the member's own listings open. Both
 * list screens keep their rows in the RecyclerView sell_ry, and those rows come from a backend
 * reply. So fromTab navigates, listed waits for an exact row count, and row lays the list out
 * before any row is touched.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Patents for sale (ZhuanliSellActivity), posting one (AddSellActivity) and the member's own listings (MySellActivity). */
public class PatentTradingTest extends AppTest {

    /** The main screen's tab, then the view on it that opens the screen. */
    private static <T extends Activity> T fromTab(int tab, int view, Class<T> screen) {
        // A new MainActivity is opened on every call, and its tab is clicked first. Idling the
        // main looper then runs what that click posted, so the view on the chosen tab can be found
        // before it is clicked.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(view).performClick();
        // The screen started by the second click is handed back, already cast to the requested
        // class.
        return next(main, screen);
    }

    private static String text(View on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    private static String text(Activity on, int id) {
        return text(on.getWindow().getDecorView(), id);
    }

    /** The list's row, laid out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout. Without measuring and laying it out
        // at a fixed 1080×1920, findViewHolderForAdapterPosition returns null even when the
        // adapter holds the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView listed(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.sell_ry);
        // An exact count is required rather than a minimum. After a filter click this tells the
        // new reply from the old list, for example 2 rows before radio_3 and 1 after it.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void listsByTypeAndOpensAListing() {
        signIn("13800000001", "123456");
        ZhuanliSellActivity sell = fromTab(R.id.main_tab_home, R.id.sell_img, ZhuanliSellActivity.class);
        listed(sell, 2);
        // radio_3 narrows the list to a single row, the design patent that the detail screen is
        // checked against below.
        sell.findViewById(R.id.radio_3).performClick();
        View row = row(listed(sell, 1), 0);
        assertEquals("茶具（山水）", text(row, R.id.title));
        // This listing shows a text in place of a number, and its detail hides sell_deail_price.
        // The member's own listing in the last test shows a price and keeps that view visible.
        assertEquals("询价", text(row, R.id.money));
        row.performClick();
        SellDeailActivity detail = next(sell, SellDeailActivity.class);
        // The detail fills its texts only after its own request answers, so one field is waited on
        // before the others are read.
        waitUntil(() -> text(detail, R.id.sell_deail_type).equals("专利类型：外观设计"));
        assertEquals("技术关键词：茶具 山水", text(detail, R.id.key));
        assertEquals(View.GONE, detail.findViewById(R.id.sell_deail_price).getVisibility());
    }

    @Test
    public void postedListingIsOnTheList() throws Exception {
        // The picture is put in place before the picker opens, so the picker has an item at
        // position 0 to choose.
        putPicture("cert.png", 300, 200);
        signIn("13800000001", "123456");
        ZhuanliSellActivity sell = fromTab(R.id.main_tab_home, R.id.sell_img, ZhuanliSellActivity.class);
        sell.findViewById(R.id.titlebar_right).performClick();
        AddSellActivity add = next(sell, AddSellActivity.class);
        ((Spinner) add.findViewById(R.id.spin)).setSelection(1);
        ((EditText) add.findViewById(R.id.etTitle)).setText("一种可调节台灯支架");
        ((EditText) add.findViewById(R.id.etPrice)).setText("9000");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.etContent)).setText("实用新型，可独占许可。");
        ((EditText) add.findViewById(R.id.etKeyword)).setText("台灯 支架");
        add.findViewById(R.id.lin_pic).performClick();
        PictureSelectorActivity picker = next(add, PictureSelectorActivity.class);
        // The picker's list is reached by position in its view tree: the first child of content,
        // then that child's first child.
        ListView pics = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        add.findViewById(R.id.btTijiao).performClick();
        // The form finishes itself on success, so waiting on isFinishing ensures the reply has
        // arrived before the toast is read.
        waitUntil(add::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The list for radio_2 now has 3 rows, with the new title at position 0.
        sell.findViewById(R.id.radio_2).performClick();
        assertEquals("一种可调节台灯支架", text(row(listed(sell, 3), 0), R.id.title));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        // The form is opened directly with nobody signed in, because the checks exercised here
        // refuse before any request is sent.
        AddSellActivity add = open(AddSellActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddSellActivity.class));
        ((EditText) add.findViewById(R.id.etTitle)).setText("一种可调节台灯支架");
        add.findViewById(R.id.btTijiao).performClick();
        // Only the title has been typed, so the price check is the first to refuse.
        assertEquals("价格为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        ((EditText) add.findViewById(R.id.etPrice)).setText("9000");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.etContent)).setText("实用新型");
        ((EditText) add.findViewById(R.id.etKeyword)).setText("台灯");
        add.findViewById(R.id.btTijiao).performClick();
        // Every text is filled but no picture was chosen, so the picture check refuses next and
        // the form stays open.
        assertEquals("图片为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void myListingsShowPricesAndOpenAsMine() {
        signIn("13800000001", "123456");
        MySellActivity mine = fromTab(R.id.main_tab_mine, R.id.ll_mySell, MySellActivity.class);
        assertEquals("我的出售", text(mine, R.id.titlebar_title));
        View row = row(listed(mine, 1), 0);
        assertEquals("价格：80000", text(row, R.id.money));
        row.performClick();
        SellDeailActivity detail = next(mine, SellDeailActivity.class);
        // The "me" extra tells the detail screen this listing is the member's own; with it, the
        // phone and price are shown.
        assertTrue(detail.getIntent().getBooleanExtra("me", false));
        waitUntil(() -> text(detail, R.id.sell_deail_photo).equals("咨询电话：13800000001"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sell_deail_price).getVisibility());
    }
}
