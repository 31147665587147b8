package com.dalsazo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalsazo.R;

/**
 * A dialog with a title, a message and one button. The button closes the dialog and then runs
 * the caller's onClickButton (dial the service line, open the login screen...). Tapping outside
 * or back closes it without running anything.
 */
public class OneButtonDialog extends Dialog {
    private String title;
    private String message;
    private onClick mOnClick;

    public OneButtonDialog(Context context, String title, String message, onClick onClick) {
        super(context);
        this.title = title;
        this.message = message;
        this.mOnClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_one_button_dialog);
        setCanceledOnTouchOutside(true);
        TextView tv_title = findViewById(R.id.one_button_dialog_title);
        TextView tv_message = findViewById(R.id.one_button_dialog_message);
        Button btn = findViewById(R.id.one_button_dialog_button);
        tv_title.setText(title);
        tv_message.setText(message);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnClick != null) {
                    mOnClick.onClickButton();
                }
            }
        });
    }

    public interface onClick {
        void onClickButton();
    }
}
