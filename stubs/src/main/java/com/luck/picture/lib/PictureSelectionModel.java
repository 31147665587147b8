// Stand-in for the PictureSelector 2.x builder (com.luck.picture.lib, a library no registry serves) that
// PictureSelector.openGallery returns. Written from the chain AddSellActivity calls: imageEngine, isCompress,
// compressQuality, cutOutQuality, selectionMode, rotateEnabled, isEnableCrop, freeStyleCropEnabled, forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/** The picker's settings; forResult opens PictureSelectorActivity with them. */
public class PictureSelectionModel {

    private final Activity activity;
    /** Kept as asked; PictureMimeType.ofImage() is the one kind, and the picker lists image files. */
    final int chooseMode;
    ImageEngine imageEngine;
    boolean compress;
    int compressQuality = 80;
    int cutOutQuality = 90;
    /** Kept as asked; the stand-in picker always answers with the one image tapped. */
    int selectionMode = 1;
    /** Kept as asked; the stand-in picker has no rotate control. */
    boolean rotateEnabled = true;
    boolean enableCrop;
    boolean freeStyleCrop;
    OnResultCallbackListener<LocalMedia> listener;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /** Loads the picker's thumbnails. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Whether the picker also writes a compressed copy of the picked image. */
    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG quality (0-100) of the compressed copy. */
    public PictureSelectionModel compressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    /** JPEG quality (0-100) of the cropped copy. */
    public PictureSelectionModel cutOutQuality(int quality) {
        this.cutOutQuality = quality;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
        return this;
    }

    /** Whether the picked image is cropped; the cropped copy is the media's cut path. */
    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** A free crop frame keeps the whole picture; otherwise the crop is the centred square. */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        this.freeStyleCrop = freeStyle;
        return this;
    }

    /** Opens the picker; the listener hears what was picked, or that the user left. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        PictureSelectorActivity.request = this;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }
}
