package com.dalsazo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button of the SMS forms. The screen that owns it runs the 60-second count
 * itself, disabling the button and writing the seconds left into its text, so the button needs
 * nothing beyond a Button.
 */
public class CountTimerButton extends Button {

    public CountTimerButton(Context context) {
        super(context);
    }

    public CountTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
