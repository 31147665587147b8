package com.dalsazo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsazo.AppTest;
import com.dalsazo.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tests of the main screen's tabs: MainActivity opened as after the splash, then a tab tapped. */
public abstract class TabTest extends AppTest {

    static MainActivity openTab(int tab) {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen's tab of the given kind. */
    static <T extends Fragment> T tabOf(MainActivity main, Class<T> kind) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(tab)) return kind.cast(tab);
        }
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    /** Opens the main screen, shows the tab and closes the screen at once, before the tab's reply has come. */
    static void leaveBeforeTheReply(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main.get().findViewById(tab).performClick();
        main.pause().stop().destroy();
    }

    /** The tab's loading dialog closes (loadFinish() also forgets it) and the error dialog shows. */
    static void loadingEndsWithTheErrorDialog(BaseFragment tab) {
        waitUntil(() -> tab.mProgressDialog == null || !tab.mProgressDialog.isShowing());
        assertEquals("数据异常，请稍后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The loading dialog closes and the error dialog shows. */
    static void loadingEndsWithTheErrorDialog(Dialog loading) {
        waitUntil(() -> !loading.isShowing());
        assertEquals("数据异常，请稍后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Taps the view and answers the intent of the screen it started. */
    static Intent tap(Activity on, View view, Class<?> expected) {
        view.performClick();
        Intent started = shadowOf(on).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }
}
