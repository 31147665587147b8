package com.dalsazo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsazo.app.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Base of the main screen's tabs. A tab makes its own view in onCreateView and binds it in
 * onViewCreated; once its activity is created the hooks run in the order initView, setListener,
 * processLogic. onUserVisible runs each time the tab comes into sight: when it resumes while
 * shown, and when it is shown again after being hidden or paged away.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The process-wide client the screens use too.
     */
    protected AsyncHttpClient mAsyncHttpClient = BaseActivity.mAsyncHttpClient;

    /**
     * Tabs create and show it before a request, only while it is null.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        super.onDestroyView();
    }

    /**
     * Called when a request has ended: closes the loading dialog and keeps it, so a later request
     * does not show it again. OrderFragment overrides it to end its pull-to-refresh as well.
     */
    public void endFinish() {
        dismissProgress();
    }

    /**
     * Called when a load has finished: closes the loading dialog and forgets it, so the next load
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

    protected void showErrorDialog(Context context) {
        BaseActivity.showErrorDialog(context);
    }

    protected void showTimeoutDialog(Context context) {
        BaseActivity.showTimeoutDialog(context);
    }

    /**
     * 当fragment对用户可见时调用
     */
    protected abstract void onUserVisible();

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 给控件设置监听器
     */
    protected abstract void setListener();

    /**
     * 处理业务逻辑
     */
    protected abstract void processLogic(Bundle savedInstanceState);
}
