/*
 * After signing in, the main screen's news teaser and its news-list row each open a detail page,
 * and the test compares the detail page's title. With the backend down, opening the list screen
 * must close its loading dialog and show the failure text, which SettingActivityTest.failureShown
 * reads.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NewsListsActivityTest extends AppTest {

    private static String textOf(NewsDetailActivity detail) {
        TextView title = detail.findViewById(R.id.tv_news_title);
        // The detail page fills its title only when its own request is answered, so the test waits
        // for non-empty text before reading it.
        waitUntil(() -> title.length() > 0);
        return title.getText().toString();
    }

    @Test
    public void homeTeaserAndNewsListOpenTheirItems() {
        signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView teaser = main.findViewById(R.id.home_tv_xx_title);
        waitUntil(() -> teaser.length() > 0);
        main.findViewById(R.id.home_ll_xxzx).performClick();
        // Equal titles show that the teaser opens the same item it advertises.
        assertEquals(teaser.getText().toString(), textOf(next(main, NewsDetailActivity.class)));

        main.findViewById(R.id.home_rl_xxzx_list).performClick();
        NewsListsActivity list = next(main, NewsListsActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        waitUntil(() -> rows.getAdapter() != null);
        // Header and footer views are subtracted, so 10 is the number of data rows the reset
        // backend returns.
        assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // Position 2 is therefore the second data row, whose title is asserted below.
        rows.performItemClick(null, 2, 0); // row 0 is the pull-to-refresh header
        assertEquals("商标注册周期进一步缩短", textOf(next(list, NewsDetailActivity.class)));
    }

    @Test
    public void loadThatFailsClosesItsLoadingAndSaysSo() {
        signIn("13800000001", "123456");
        backendDown();
        // This is the latest dialog before the screen opens, and it is handed to failureShown so
        // it can be told apart from the dialog the screen opens.
        Dialog before = ShadowDialog.getLatestDialog();
        open(NewsListsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsListsActivity.class));
        assertEquals("数据异常，请稍后重试", SettingActivityTest.failureShown(before));
    }
}
