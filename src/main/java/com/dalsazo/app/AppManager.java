package com.dalsazo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 * Keeps the stack of open screens (every BaseActivity adds itself in onCreate and leaves in
 * onDestroy) and starts the next screen. The forms without a Context start from the screen on top
 * of the stack, the one the user sees.
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈. A screen already on the stack is moved to the top rather than held twice.
     */
    void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * 移除Activity. Called when a screen is destroyed, so a finished screen is never "current".
     */
    void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）. Returns null when no BaseActivity is open; screens that do
     * not extend BaseActivity are not on the stack, so the one under them counts as current.
     */
    private Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * The screen under the current one: the one that opened it (ImageCutActivity answers to it).
     * Screens already finishing are passed over. Null when there is none.
     */
    public Activity previousActivity() {
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）. It leaves the stack in its onDestroy.
     */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 跳转到下一个页面
     */
    public void startNextActivity(Context context, Class<?> cls) {
        startNextActivity(context, cls, new Intent());
    }

    /**
     * 跳转到下一个页面, carrying the extras of the given intent. The intent's target is set to cls here.
     */
    public void startNextActivity(Context context, Class<?> cls, Intent intent) {
        start(context, cls, intent, -1);
    }

    /**
     * 从当前页面跳转到下一个页面
     */
    public void startNextActivity(Class<?> cls) {
        startNextActivity(currentActivity(), cls, new Intent());
    }

    public void startNextActivity(Class<?> cls, Intent intent) {
        startNextActivity(currentActivity(), cls, intent);
    }

    /**
     * Starts cls for a result with the given request code; the answer comes back to the
     * onActivityResult of context when it is a screen.
     */
    public void startNextActivity(Context context, Class<?> cls, int requestCode) {
        start(context, cls, new Intent(), requestCode);
    }

    /**
     * 从Fragment跳转到下一个页面. A fragment passes its getActivity(), which is null once it is detached;
     * the current screen starts the next one then.
     */
    public void startFragmentNextActivity(Context context, Class<?> cls) {
        startFragmentNextActivity(context, cls, new Intent());
    }

    public void startFragmentNextActivity(Context context, Class<?> cls, Intent intent) {
        start(context, cls, intent, -1);
    }

    /**
     * The current screen starts cls and gets its answer in onActivityResult with requestCode.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        start(currentActivity(), cls, new Intent(), requestCode);
    }

    /**
     * A requestCode below 0 starts without asking for a result. With no screen to start from (no
     * context and nothing on the stack) the application context starts it in a new task.
     */
    private void start(Context context, Class<?> cls, Intent intent, int requestCode) {
        if (context == null) {
            context = currentActivity();
        }
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
