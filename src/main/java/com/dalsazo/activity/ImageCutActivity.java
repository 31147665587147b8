package com.dalsazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.view.imagecut.ImageTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 裁剪图片: gets the chosen pictures ("path", the last one is the new one) and the slot they are for
 * ("tag"). 确定 cuts the middle of the picture to the slot's shape (an ID card, or a square view of
 * the design), scales it down, saves it as path + photo_name, and brings the screen that opened this
 * one back through its onNewIntent with "pathNow", the slot's number.
 */
public class ImageCutActivity extends BaseActivity {

    /** The folder (ending in "/") and the file name of the last cut picture. */
    public static String path;
    public static String photo_name;

    /** Slot tags in pathNow order (1 = ID card front ... 8 = top view); the trademark forms name the ID card "iv_id_card_z"/"_f". */
    private static final List<String> TAGS = Arrays.asList("iv_front_id", "iv_reverse_id", "iv_front", "iv_plan",
            "iv_space", "iv_left", "iv_right", "iv_upward");
    private static final int MAX_WIDTH = 800;

    private Bitmap source;
    private int pathNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        String tag = String.valueOf(getIntent().getStringExtra("tag"));
        pathNow = TAGS.indexOf(tag.replace("iv_id_card_z", "iv_front_id").replace("iv_id_card_f", "iv_reverse_id")) + 1;
        List<String> paths = getIntent().getStringArrayListExtra("path");
        if (paths != null && !paths.isEmpty()) {
            source = ImageTools.createThumbnail(paths.get(paths.size() - 1), MAX_WIDTH, MAX_WIDTH);
        }
        if (source == null) {
            toast("图片无法读取");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_cut_image)).setImageBitmap(source);
        findViewById(R.id.btn_cut_cancel).setOnClickListener(this);
        findViewById(R.id.btn_cut_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_cut_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_cut_sure) {
            if (save(cut(source, pathNow == 1 || pathNow == 2 ? 85.6f / 54f : 1f))) {
                Activity caller = AppManager.getAppManager().previousActivity();
                if (caller != null) {
                    Intent intent = new Intent(this, caller.getClass());
                    intent.putExtra("pathNow", pathNow);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            } else {
                toast("图片保存失败");
            }
        }
    }

    /** The middle of the picture with the given width:height, scaled to at most MAX_WIDTH wide. */
    private static Bitmap cut(Bitmap bitmap, float ratio) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = Math.min(w, Math.round(h * ratio));
        int ch = Math.min(h, Math.round(cw / ratio));
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (cw <= MAX_WIDTH) {
            return cut;
        }
        return Bitmap.createScaledBitmap(cut, MAX_WIDTH, Math.round(ch * (float) MAX_WIDTH / cw), true);
    }

    private boolean save(Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir = new File(dir, "cut");
        String name = "cut_" + pathNow + "_" + System.currentTimeMillis() + ".jpg";
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
        path = dir.getAbsolutePath() + "/";
        photo_name = name;
        return true;
    }
}
