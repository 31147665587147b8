package com.dalsazo.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsazo.R;

/**
 * The screens' title bar: a back button on the left, the title in the middle and a text button
 * on the right that shows only once it has text. Taps on the left and right parts go to the
 * delegate.
 */
public class BGATitlebar extends RelativeLayout implements View.OnClickListener {
    private TextView mLeftCtv;
    private TextView mTitleCtv;
    private TextView mRightCtv;
    private BGATitlebarDelegate mDelegate;

    public BGATitlebar(Context context) {
        this(context, null);
    }

    public BGATitlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGATitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        // A layout that gives the bar no background gets the app's blue.
        if (getBackground() == null) {
            setBackgroundColor(0xff4a90e2);
        }
        mLeftCtv = findViewById(R.id.titlebar_left);
        mTitleCtv = findViewById(R.id.titlebar_title);
        mRightCtv = findViewById(R.id.titlebar_right);
        mLeftCtv.setOnClickListener(this);
        mRightCtv.setOnClickListener(this);
        // Texts the layout gives (bgatitlebar_titleText / bgatitlebar_rightText) for screens whose
        // code does not set them, e.g. the "保存" of UpdateNameActivity and ShopMinePwdActivity.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGATitlebar);
        setTitleText(a.getString(R.styleable.BGATitlebar_bgatitlebar_titleText));
        setRightText(a.getString(R.styleable.BGATitlebar_bgatitlebar_rightText));
        a.recycle();
    }

    public void setTitleText(String text) {
        mTitleCtv.setText(text);
    }

    /**
     * Shows the right button with this text; empty text hides it.
     */
    public void setRightText(String text) {
        mRightCtv.setText(text);
        mRightCtv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setDelegate(BGATitlebarDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (mDelegate == null) {
            return;
        }
        if (v.getId() == R.id.titlebar_left) {
            mDelegate.onClickLeftCtv();
        } else if (v.getId() == R.id.titlebar_right) {
            mDelegate.onClickRightCtv();
        }
    }

    /**
     * What a screen does on the bar's taps. Both do nothing until overridden.
     */
    public static class BGATitlebarDelegate {

        public void onClickLeftCtv() {
        }

        public void onClickRightCtv() {
        }
    }
}
