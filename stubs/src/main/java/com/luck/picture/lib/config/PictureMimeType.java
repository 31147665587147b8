// Stand-in for com.luck.picture.lib.config.PictureMimeType (the PictureSelector 2.x library, which no registry
// serves). The app only asks for the kind "images" to hand to PictureSelector.openGallery(int).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** The gallery kind that lists images. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
