// Stand-in for multi_image_selector.utils.FileUtils (the multi-image-selector library, which no registry serves).
// Written from how the app calls it: createTmpFile(Context) gives the file a camera shot is written to.
package multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates a new empty jpg file in the app's external pictures folder, or in its cache folder when there is no
     * external storage. The name holds the time, plus a number that keeps it unique.
     */
    public static File createTmpFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        String prefix = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        try {
            return File.createTempFile(prefix, ".jpg", dir);
        } catch (IOException e) {
            // The camera app creates the file itself when it can write there.
            return new File(dir, prefix + System.nanoTime() + ".jpg");
        }
    }
}
