package com.dalsazo.activity;

import android.os.Bundle;
import android.view.View;

import com.dalsazo.R;
import com.dalsazo.app.BaseActivity;

/**
 * 示例图: the design patent's sample views (front, back, left, right, top, bottom, perspective),
 * opened from the sample thumbnail of the design-patent form; a tap closes it.
 */
public class SLTActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slt);
        findViewById(R.id.iv_slt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_slt) {
            finish();
        }
    }
}
