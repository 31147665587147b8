package com.dalsazo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.stub.server.BackendServer;
import com.loopj.android.http.AsyncHttpClient;
import com.dalsazo.welcome.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the backend stand-in runs with fresh data, and replies are waited for on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
    }

    /** Replies still on their way would land on the next test's main looper: let them land in this one. */
    @After
    public void settle() throws InterruptedException {
        long quiet = 0;
        for (long end = System.currentTimeMillis() + 5000; quiet < 200 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = BackendServer.busy() ? 0 : quiet + 20;
        }
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown(); // waits for pictures still decoding, whose posts would run in the next test's setup
        shadowOf(Looper.getMainLooper()).idle();
        BaseActivity.mAsyncHttpClient.setMaxRetriesAndTimeout(5, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
    }

    /** The backend stops answering (the next test starts it again); the shared client fails at once instead of retrying. */
    public static void backendDown() {
        BackendServer.stop();
        BaseActivity.mAsyncHttpClient.setMaxRetriesAndTimeout(0, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
    }

    /** Runs the main looper until the condition holds: the network answers on other threads and posts back. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /** The screen the given one started last, opened for real. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + started);
        }
        return open(expected, started);
    }

    /** Logs in through LoginActivity's screen and waits for the backend's answer; the screen is closed after. */
    public static void signIn(String tel, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("tag", 0)).setup();
        LoginActivity screen = login.get();
        ((EditText) screen.findViewById(R.id.login_edit_tel)).setText(tel);
        ((EditText) screen.findViewById(R.id.login_edit_pwd)).setText(password);
        screen.findViewById(R.id.login_btn_login).performClick();
        waitUntil(screen::isFinishing);
        login.pause().stop().destroy();
    }

    /** A picture in the device's Pictures folder, where the picker stand-ins look; the bitmap is handed back. */
    public static Bitmap putPicture(String name, int width, int height) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(new File(pictures, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }
}
