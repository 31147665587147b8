// Stand-in for com.luck.picture.lib.listener.OnResultCallbackListener (the PictureSelector 2.x library, which no
// registry serves). Written from AddSellActivity, which implements it to get the picked images.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    /** The user picked; the list holds what was picked. */
    void onResult(List<T> result);

    /** The user left the picker without picking. */
    void onCancel();
}
