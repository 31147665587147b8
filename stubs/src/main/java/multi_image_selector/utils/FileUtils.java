// Stand-in for multi_image_selector.utils.FileUtils (the multi-image-selector library, which no registry serves).
// Written from how the app calls it: createTmpFile(Context) gives the file a camera shot is written to;
// findImages(Context) lists the pictures on the device for the two picker stand-ins.
package multi_image_selector.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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

    /** Image files the media store knows, plus those under the public Pictures folder; newest first. */
    public static List<String> findImages(Context context) {
        Set<String> paths = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No media store, or no permission to read it: the Pictures folder is still looked at.
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> sorted = new ArrayList<>();
        for (File file : files) {
            sorted.add(file.getAbsolutePath());
        }
        return sorted;
    }

    private static void collect(File dir, Set<String> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (isImage(child.getName())) {
                out.add(child.getAbsolutePath());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }
}
