/*
 * Lets a logged-in user change their password. The title bar's right button hides the keyboard and
 * checks that both fields are filled and 6 to 20 characters long; only then does submit post the
 * user id, old password and new password to the server. A JSON reply is parsed into a ResultBean:
 * result "1" shows its message, opens SettingActivity and closes this screen, and any other result
 * only shows the message. Failures with a JSON object or array show an error dialog, and the
 * string-body failure shows a timeout dialog.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Password-change screen; all server work happens in submit, which only the right title-bar button
 * reaches.
 */
public class ShopMinePwdActivity extends BaseActivity {

	private BGATitlebar mTitlebar;
	Context context;
    private String str_oldpwd;
    private String str_newpwd;
    private EditText edit_oldpwd;
    private EditText edit_newpwd;
    /**
     * Replaced by each successful reply; only read inside the success callback that sets it.
     */
    private ResultBean mResultBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_mine_pwd);
		setTransparent(ShopMinePwdActivity.this);
		// Kept as a field so the anonymous callbacks can pass the activity to the dialog helpers,
		// where "this" would be the handler.
		context=ShopMinePwdActivity.this;
		initView();
	}
	private void initView() {
		mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("修改密码");
        // The left button closes the screen through AppManager, and the right button acts as the
        // submit button.
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();

				//隐藏软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Both fields' window tokens are passed so the keyboard closes whichever field had
                // focus.
                imm.hideSoftInputFromWindow(edit_oldpwd.getWindowToken(),0);
                imm.hideSoftInputFromWindow(edit_newpwd.getWindowToken(),0);
                str_oldpwd = edit_oldpwd.getText().toString();
                str_newpwd = edit_newpwd.getText().toString();
                // Checks run in order (empty, then old length, then new length) and stop at the
                // first failure. For example, old "abc123" (6) with new "12345" (5) passes the old
                // check, fails the new one, shows the length toast and sends nothing.
                if(TextUtils.isEmpty(str_oldpwd) || TextUtils.isEmpty(str_newpwd) ){
                    Toasts.show("密码不能为空");
                }else {
                    if(str_oldpwd.length()<6||str_oldpwd.length()>20 ){
                        Toasts.show("密码长度不能少于6位不能多于20位");
                    }else {
                        if(str_newpwd.length()<6||str_newpwd.length()>20 ){
                            Toasts.show("密码长度不能少于6位不能多于20位");
                        }else {
                            submit();
                        }

                    }

                }



            }
        });
        // Looked up after the delegate is set; this order works because the delegate reads the
        // fields only when clicked.
        edit_oldpwd = findViewById(R.id.shop_mine_pwd_edit_oldpwd);
        edit_newpwd = findViewById(R.id.shop_mine_pwd_edit_newpwd);
    }
    private void submit() {
        // mProgressDialog and mContext are inherited from BaseActivity; the dialog is built and
        // shown only while the field is still null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("uid",MyApplication.getInstance().getUserBean().getLists().getId());
        // Values are re-read from the fields and trimmed here, rather than taken from str_oldpwd
        // and str_newpwd.
        params.put("password",edit_oldpwd.getText().toString().trim());
        params.put("new_pass",edit_newpwd.getText().toString().trim());
        final String url= "http://app.example:999/index.php/Person/save_mm";
        System.out.println("============================== 个人设置 修改密码 url ========="+url);
        mAsyncHttpClient.post(mContext, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                // A non-empty reply body is mapped by Gson onto ResultBean.
                if (!TextUtils.isEmpty(response.toString())){
                    mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
                    Log.d("Tag", "mResultBean=======" + mResultBean.toString());
                    // "1" is the success code; the server's message is shown in both branches.
                    if ("1".equals(mResultBean.getResult())) {
                        toast(mResultBean.getMessage());
                        AppManager.getAppManager().startNextActivity(SettingActivity.class);
                        // Finishing after opening SettingActivity keeps Back from returning to
                        // this form.
                        ShopMinePwdActivity.this.finish();
                    } else {
                        toast(mResultBean.getMessage());
                    }
                }else {
                    showErrorDialog(context);
                }
            }

            // An error reply parsed as a JSON object lands here and shows the generic error
            // dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                showErrorDialog(context);
            }

            // The string overload receives the raw body text, so this path shows the timeout
            // dialog rather than the error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loadFinish();
                showTimeoutDialog(context);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
