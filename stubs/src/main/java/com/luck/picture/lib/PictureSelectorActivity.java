// Stand-in for the picker screen of the PictureSelector 2.x library (com.luck.picture.lib, which no registry serves).
// PictureSelectionModel.forResult opens it. It lists the device's image files (thumbnails through the ImageEngine the
// app hands over), makes the cropped / compressed copies asked for from the one tapped, and tells the listener.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import multi_image_selector.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    /** The settings of the picker being opened; set by PictureSelectionModel.forResult. */
    static PictureSelectionModel request;

    /** Longest side a picked image is decoded at. */
    private static final int MAX_SIDE = 2048;

    private PictureSelectionModel model;
    private List<String> images;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = request;
        if (model == null) {
            finish();
            return;
        }
        images = FileUtils.findImages(this);
        ListView listView = new ListView(this);
        listView.setAdapter(new ImageListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(images.get(position));
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setVisibility(View.GONE);
        root.addView(empty);
        listView.setEmptyView(empty);
        setContentView(root);
    }

    private void pick(String path) {
        String cutPath = null;
        String compressPath = null;
        try {
            Bitmap picked = decode(path);
            if (model.enableCrop) {
                // The crop is made at once, with no crop screen: either the centred square is cut,
                // or the whole picture is kept for a free frame. The PictureSelector library
                // instead opens its crop screen so that the user sets the frame.
                picked = centreCrop(picked, !model.freeStyleCrop);
                cutPath = writeJpeg(picked, model.cutOutQuality, "CUT_");
            }
            if (model.compress) {
                compressPath = writeJpeg(picked, model.compressQuality, "CMP_");
            }
        } catch (IOException e) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(path, cutPath, compressPath));
        answered = true;
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_MEDIA, result));
        if (model.listener != null) {
            model.listener.onResult(result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (model != null && isFinishing()) {
            if (!answered && model.listener != null) {
                model.listener.onCancel();
            }
            if (request == model) {
                request = null;
            }
        }
    }

    private static Bitmap decode(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a readable image: " + path);
        }
        return bitmap;
    }

    /** The centred square of the picture when square is asked, else the whole picture (a free frame's start). */
    private static Bitmap centreCrop(Bitmap source, boolean square) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (!square || width == height) {
            return source;
        }
        int side = Math.min(width, height);
        return Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
    }

    /** Writes the bitmap as a new jpg in the app's pictures folder (or cache) and gives its path. */
    private String writeJpeg(Bitmap bitmap, int quality, String prefix) throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            dir = getCacheDir();
        }
        File file = File.createTempFile(prefix, ".jpg", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out)) {
                throw new IOException("could not write " + file);
            }
        }
        return file.getAbsolutePath();
    }


    /** One row per image: its thumbnail (through the app's ImageEngine) and its file name. */
    private class ImageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(PictureSelectorActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView thumb = new ImageView(PictureSelectorActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(PictureSelectorActivity.this);
                name.setPadding(size / 4, 0, 0, 0);
                row.addView(name);
            }
            String path = images.get(position);
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            if (model.imageEngine != null) {
                model.imageEngine.loadImage(PictureSelectorActivity.this, path, (ImageView) row.getChildAt(0));
            }
            return row;
        }
    }
}
