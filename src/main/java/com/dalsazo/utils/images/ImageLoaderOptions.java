package com.dalsazo.utils.images;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options for Universal Image Loader (configured once in MyApplication).
 */
public class ImageLoaderOptions {

    private static DisplayImageOptions face_options;

    /**
     * For the ID-card and drawing photos the forms show after a shot or a pick: the picture as it
     * is on disk, turned by its EXIF orientation and scaled down to the view. It is not kept in
     * the caches, because a new shot may be saved under the same file name.
     */
    public static DisplayImageOptions get_face_Options() {
        if (face_options == null) {
            face_options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return face_options;
    }
}
