// Stand-in for com.luck.picture.lib.engine.ImageEngine (the PictureSelector 2.x library, which no registry serves).
// The app hands an implementation (com.dalsazo.utils.GlideEngine) to the picker, which shows its thumbnails with it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Shows the image at url (a file path or an address) in imageView. */
    void loadImage(Context context, String url, ImageView imageView);
}
