// Stand-in for multi_image_selector.MultiImageSelectorActivity (the multi-image-selector library, which no registry
// serves). Written from how the app calls it: started for a result with EXTRA_SHOW_CAMERA and a select mode
// (EXTRA_SELECT_COUNT_MODE, or EXTRA_SELECT_MODE, set to MODE_SINGLE; some screens write the keys as literals
// "show_camera" / "select_count_mode"), it answers RESULT_OK with the chosen paths as an ArrayList<String> under
// EXTRA_RESULT ("select_result"). A small picker: a list of the device's image files, built in code.
package multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import multi_image_selector.utils.FileUtils;

public class MultiImageSelectorActivity extends Activity implements MultiImageSelectorFragment.Callback {

    /** boolean: whether the list starts with a row that takes a photo. */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** int: MODE_SINGLE, or any other value for choosing several images. */
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    /** The same setting as EXTRA_SELECT_COUNT_MODE under its other name. */
    public static final String EXTRA_SELECT_MODE = EXTRA_SELECT_COUNT_MODE;
    public static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    /** ArrayList<String>: the chosen image paths. */
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> selected = new ArrayList<>();
    private List<String> images;
    private boolean showCamera;
    private boolean multi;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        multi = getIntent().getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_MULTI) != MODE_SINGLE;
        images = FileUtils.findImages(this);

        List<String> rows = new ArrayList<>();
        if (showCamera) {
            rows.add("拍照");
        }
        for (String path : images) {
            rows.add(new File(path).getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(this, multi
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setVisibility(View.GONE);
        root.addView(empty);
        listView.setEmptyView(empty);
        if (multi) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void onRowClick(int position) {
        int index = showCamera ? position - 1 : position;
        if (index < 0) {
            takePhoto();
            return;
        }
        String path = images.get(index);
        if (!multi) {
            onSingleImageSelected(path);
        } else if (listView.isItemChecked(position)) {
            onImageSelected(path);
        } else {
            onImageUnselected(path);
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an output file the camera answers with a small picture in the "data" extra.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            return;
        }
        File file = FileUtils.createTmpFile(this);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        onCameraShot(file);
    }

    @Override
    public void onSingleImageSelected(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWith(result);
    }

    @Override
    public void onImageSelected(String path) {
        if (!selected.contains(path)) {
            selected.add(path);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        selected.remove(path);
    }

    @Override
    public void onCameraShot(File imageFile) {
        if (multi) {
            selected.add(imageFile.getAbsolutePath());
            finishWith(selected);
        } else {
            onSingleImageSelected(imageFile.getAbsolutePath());
        }
    }

    /** Answers with the paths, or cancels when there are none (callers read the first path). */
    private void finishWith(ArrayList<String> paths) {
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
