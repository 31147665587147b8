/*
 * Exercises the home tab. After the splash it shows the newest news item's title, date and count
 * and the banner picture, and each tile starts its own screen. Search and sell behave differently
 * for a guest and for a signed-in member. Most tests go through homeLoaded, which treats a
 * non-empty news title as the sign that the home reply has been bound, before tapping anything.
 * Failing and abandoned loads are covered as well.
 */
package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsazo.MainActivity;
import com.dalsazo.R;
import com.dalsazo.activity.CopyrightActivity;
import com.dalsazo.activity.DetailsActivity;
import com.dalsazo.activity.InternationPatentActivity;
import com.dalsazo.activity.MarkServeActivity;
import com.dalsazo.activity.NewsDetailActivity;
import com.dalsazo.activity.NewsListsActivity;
import com.dalsazo.activity.PatentServeActivity;
import com.dalsazo.activity.SYXXZLDetailsActivity;
import com.dalsazo.activity.SerachResultActivity;
import com.dalsazo.activity.SplashActivity;
import com.dalsazo.activity.WGZLDetailsActivity;
import com.dalsazo.activity.ZhuanliSellActivity;
import com.dalsazo.welcome.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home tab (Index/index): banner and latest news, the tiles, and the members-only search and sell. */
public class HomeTabTest extends TabTest {

    /**
     * Returns the main screen on the home tab once the news title has text, so the tiles and news
     * rows tapped afterwards already hold the loaded data.
     */
    private static MainActivity homeLoaded() {
        MainActivity main = openTab(R.id.main_tab_home);
        TextView title = main.findViewById(R.id.home_tv_xx_title);
        waitUntil(() -> title.getText().length() > 0);
        return main;
    }

    @Test
    public void splashOpensHomeWithLatestNews() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Runs the main-looper tasks due within two seconds of virtual time, so any delayed
        // hand-over the splash has posted happens without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = next(splash, MainActivity.class);
        TextView title = main.findViewById(R.id.home_tv_xx_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("国家知识产权局发布专利审查新规", title.getText().toString());
        assertEquals("2024-06-20", ((TextView) main.findViewById(R.id.home_tv_xx_time)).getText().toString());
        assertEquals("326", ((TextView) main.findViewById(R.id.home_tv_xx_count)).getText().toString());
        ImageView banner = main.findViewById(R.id.fragment_home_banner);
        waitUntil(() -> banner.getDrawable() instanceof BitmapDrawable); // the picture, not the layout placeholder
    }

    @Test
    public void everyTileOpensItsScreen() {
        MainActivity main = homeLoaded();
        tap(main, main.findViewById(R.id.home_btn_come), PatentServeActivity.class);
        tap(main, main.findViewById(R.id.home_qtfw), PatentServeActivity.class);
        tap(main, main.findViewById(R.id.home_iv_sbyw), MarkServeActivity.class);
        tap(main, main.findViewById(R.id.home_iv_bqyw), CopyrightActivity.class);
        tap(main, main.findViewById(R.id.home_fmzl), DetailsActivity.class);
        tap(main, main.findViewById(R.id.home_syxxzl), SYXXZLDetailsActivity.class);
        tap(main, main.findViewById(R.id.home_wgzl), WGZLDetailsActivity.class);
        tap(main, main.findViewById(R.id.home_gjzl), InternationPatentActivity.class);
        tap(main, main.findViewById(R.id.home_rl_xxzx_list), NewsListsActivity.class);
        // The latest-news row hands the shown item's id to the detail screen as a string extra,
        // here 1.
        assertEquals("1", tap(main, main.findViewById(R.id.home_ll_xxzx), NewsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void guestSearchOffersRegistrationAndSellAsksToLogIn() {
        MainActivity main = homeLoaded();
        // For a guest, search shows a one-button dialog instead of starting a screen; its button
        // leads to login with an int tag of 0.
        main.findViewById(R.id.fragment_home_rl_search).performClick();
        Intent login = tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.one_button_dialog_button), LoginActivity.class);
        assertEquals(0, login.getIntExtra("tag", -1));
        // Sell for a guest only toasts, and the null check below proves that the tap started no
        // screen.
        main.findViewById(R.id.sell_img).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unreachableBackendEndsTheLoadingWithAnError() {
        // backendDown comes before the tab opens, so the very first load of the tab fails.
        backendDown();
        loadingEndsWithTheErrorDialog(tabOf(openTab(R.id.main_tab_home), HomeFragment.class));
    }

    @Test
    public void leavingBeforeTheHomeReplyLandsIsHarmless() throws InterruptedException {
        // The tab's request is sent and the screen is destroyed before any reply, so the reply
        // arrives afterwards.
        leaveBeforeTheReply(R.id.main_tab_home);
        settle(); // the reply lands on the closed screen
    }

    @Test
    public void memberSearchesAndSells() {
        // With a member signed in, the same two views that gave a dialog and a toast now start
        // their screens.
        signIn("13800000001", "123456");
        MainActivity main = homeLoaded();
        tap(main, main.findViewById(R.id.fragment_home_rl_search), SerachResultActivity.class);
        tap(main, main.findViewById(R.id.sell_img), ZhuanliSellActivity.class);
    }
}
