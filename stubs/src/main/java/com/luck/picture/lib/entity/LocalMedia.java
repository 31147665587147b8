// Stand-in for com.luck.picture.lib.entity.LocalMedia (the PictureSelector 2.x library, which no registry serves).
// Written from AddSellActivity: it reads getCutPath() of a picked image and logs toString().
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked image: its file, and the files the picker made from it (cropped, compressed), or null. */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    /** The cropped copy, or null when cropping was off. */
    public String getCutPath() {
        return cutPath;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "', cutPath='" + cutPath + "', compressPath='" + compressPath + "'}";
    }
}
