// Stand-in for multi_image_selector.MultiImageSelectorFragment (the multi-image-selector library, which no registry
// serves). The app only uses its Callback interface (screens implement it for their own camera shots); the stand-in's
// picker, MultiImageSelectorActivity, reports its own choices through the same interface.
package multi_image_selector;

import java.io.File;

public class MultiImageSelectorFragment {

    private MultiImageSelectorFragment() {
    }

    /** What a picker reports while the user chooses. */
    public interface Callback {
        /** In single mode: the one image chosen. */
        void onSingleImageSelected(String path);

        /** In multi mode: an image was added to the choice. */
        void onImageSelected(String path);

        /** In multi mode: an image was taken out of the choice. */
        void onImageUnselected(String path);

        /** A photo was taken into this file. */
        void onCameraShot(File imageFile);
    }
}
