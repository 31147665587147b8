package com.dalsazo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalsazo.widget.FitStateUI;
import com.dalsazo.widget.Toasts;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Base of the app's screens: the shared HTTP client, the loading dialog and its two finish hooks,
 * the error and timeout dialogs, the status bar helpers, and a click listener the screens hand to
 * their views. Every screen registers with AppManager for its lifetime, so AppManager knows the
 * screen on top.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One client for the whole process. It is static so that screens that do not extend this class
     * (AddSellActivity, SellDeailActivity) and the fragments post through the same client.
     */
    public static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    /**
     * Screens create and show it before a request, only while it is null.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * This screen. Set before the subclass's own onCreate code runs.
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called when a request has ended. Closes the loading dialog and keeps it, so a screen that
     * checks "mProgressDialog == null" before its next request does not show it again. Screens
     * with pull-to-refresh lists override it to end the refresh.
     */
    public void endFinish() {
        dismissProgress();
    }

    /**
     * Called when a load has finished. Closes the loading dialog and forgets it, so the next load
     * shows a new one.
     */
    public void loadFinish() {
        dismissProgress();
        mProgressDialog = null;
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone when the screen is closing.
            }
        }
    }

    /**
     * 数据异常: the server answered with nothing usable.
     */
    public static void showErrorDialog(Context context) {
        showMessageDialog(context, "提示", "数据异常，请稍后重试");
    }

    /**
     * 请求超时: the server did not answer.
     */
    public static void showTimeoutDialog(Context context) {
        showMessageDialog(context, "提示", "网络连接超时，请检查网络后重试");
    }

    /**
     * A dialog needs a live screen; for a closing screen or a null context it is skipped.
     */
    private static void showMessageDialog(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void toast(String msg) {
        Toasts.show(msg);
    }

    /**
     * True only when every permission in the list is already granted.
     */
    public boolean checkPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Transparent status bar with the content kept below it: the root of the content view fits
     * the system windows. Call after setContentView.
     */
    public void setTransparent(Activity activity) {
        FitStateUI.transparencyBar(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).setClipToPadding(true);
            }
            root.requestApplyInsets();
        }
    }

    /**
     * Transparent status bar with the content drawn under it.
     */
    public void transparencyBar(Activity activity) {
        FitStateUI.transparencyBar(activity);
    }

    /**
     * Screens pass this activity to their views' setOnClickListener and override this, calling
     * super first. Nothing is shared between the screens' clicks, so it does nothing here.
     */
    @Override
    public void onClick(View v) {
    }
}
