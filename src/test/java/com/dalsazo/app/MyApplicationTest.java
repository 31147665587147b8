/*
 * Checks that setting up the image loader with shared storage mounted and writable puts its disk
 * cache in a folder holding the package name rather than the storage root.
 */
package com.dalsazo.app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Uses Robolectric alone rather than AppTest, since no backend or sign-in is involved.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** With shared storage mounted and writable, the image cache lives in the app's own folder there, not at its root. */
    @Test
    public void imageCacheIsTheAppsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ImageLoader is a process-wide singleton; destroying it first lets initImageloader
        // configure it again under the storage state set above.
        ImageLoader.getInstance().destroy();
        MyApplication.initImageloader(app);
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        // The cache must not be the storage root itself, where it would mix with other apps'
        // files.
        assertNotEquals(Environment.getExternalStorageDirectory(), cache);
        assertTrue(cache.getPath(), cache.getPath().contains(app.getPackageName()));
    }
}
