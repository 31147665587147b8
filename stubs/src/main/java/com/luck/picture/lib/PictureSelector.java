// Stand-in for com.luck.picture.lib.PictureSelector (the PictureSelector 2.x library, which no registry serves).
// Written from AddSellActivity: PictureSelector.create(activity).openGallery(kind)...forResult(listener), and
// PictureSelector.obtainMultipleResult(data) in onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Key of the picked media in the picker's answer Intent. */
    static final String EXTRA_RESULT_MEDIA = "com.luck.picture.lib.extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts setting up a picker over the given kind of media (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }

    /** The media in a picker's answer; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable media = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        return media instanceof ArrayList ? (List<LocalMedia>) media : new ArrayList<LocalMedia>();
    }
}
