package com.dalsazo.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.MarkServeActivity;
import com.dalsazo.activity.MarkServiceDetailsActivity;
import com.dalsazo.activity.MarkServiceOneActivity;
import com.dalsazo.activity.PatentServeActivity;
import com.dalsazo.activity.SBZCDetailActivity;
import com.dalsazo.activity.SBZCDetailsActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The product pages' picture lists (DetailsAdapter and its three siblings) report each item's height to the page,
 * which places its tabs by them: more layout passes and rebinds keep those places right and add no listener.
 */
public class DetailAdaptersTest extends AppTest {

    /** A menu row's product page from the home tile that opens the menu, once its product has loaded. */
    private static <T extends Activity> T page(int tile, Class<? extends Activity> menu, int row, Class<T> type) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tile).performClick();
        Activity rows = next(main, menu);
        rows.findViewById(row).performClick();
        T opened = next(rows, type);
        waitUntil(() -> opened.findViewById(R.id.tv_product_title) != null
                && ((TextView) opened.findViewById(R.id.tv_product_title)).getText().length() > 0);
        return opened;
    }

    private static ViewTreeObserver observer(Activity page) {
        return page.getWindow().getDecorView().getViewTreeObserver();
    }

    private static int listeners(Activity page) {
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(observer(page), "mOnGlobalLayoutListeners"), "size");
    }

    private static int at(Activity page, String item) {
        return ReflectionHelpers.getField(page, item);
    }

    /** Scrolls to the list's last item (of this layout id) until its picture has landed; the item's view. */
    private static View lastItem(Activity page, int id) {
        LRecyclerView list = page.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            list.scrollBy(0, 10000);
            View last = page.findViewById(id);
            return last != null && last.getHeight() > 200;
        });
        return page.findViewById(id);
    }

    /** Once the last picture has landed, the page's last tab sits that item's height below the one before it. */
    private static void assertLastTab(Activity page, int id, String last, String before) {
        View item = lastItem(page, id);
        observer(page).dispatchOnGlobalLayout();
        assertEquals(at(page, before) + item.getHeight(), at(page, last));
    }

    /** Rebinds the list's items and lays the page out again, three times; how many layout listeners were added. */
    private static int relayout(Activity page) {
        int before = listeners(page);
        for (int i = 0; i < 3; i++) {
            ((LRecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            observer(page).dispatchOnGlobalLayout();
        }
        return listeners(page) - before;
    }

    @Test
    public void trademarkPageKeepsItsLastTabWhereTheLastPictureEnds() {
        MarkServiceDetailsActivity page = page(R.id.home_iv_sbyw, MarkServeActivity.class, R.id.ll_sbbg, MarkServiceDetailsActivity.class);
        assertLastTab(page, R.id.item3, "item3", "item2");
        assertEquals(0, relayout(page));
        assertLastTab(page, R.id.item3, "item3", "item2");
    }

    @Test
    public void fourPicturePageKeepsItsLastTabWhereTheLastPictureEnds() {
        SBZCDetailsActivity page = page(R.id.home_iv_sbyw, MarkServeActivity.class, R.id.ll_bhfs, SBZCDetailsActivity.class);
        assertLastTab(page, R.id.item4, "item4", "item3");
        assertEquals(0, relayout(page));
        assertLastTab(page, R.id.item4, "item4", "item3");
    }

    @Test
    public void oneAndTwoPicturePagesAddNoListenerOnRebind() {
        SBZCDetailActivity two = page(R.id.home_iv_sbyw, MarkServeActivity.class, R.id.ll_sbfw, SBZCDetailActivity.class);
        lastItem(two, R.id.item2);
        assertEquals(0, relayout(two));
        MarkServiceOneActivity one = page(R.id.home_btn_come, PatentServeActivity.class, R.id.ll_xkhtba, MarkServiceOneActivity.class);
        lastItem(one, R.id.item1);
        assertEquals(0, relayout(one));
    }
}
