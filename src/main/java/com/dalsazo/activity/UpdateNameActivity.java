/*
 * Lets the signed-in user change their display name. The title bar's right action checks the
 * trimmed input and posts it, with the user id, to the server's save-name endpoint. When the
 * reply's result field is "1", the new name is stored in MyApplication and the screen moves on to
 * SettingActivity. Other replies show the server's message, and request failures show an error or
 * timeout dialog. The left action closes the screen through AppManager.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 修改名称
 *
 */

public class UpdateNameActivity extends BaseActivity{

	private BGATitlebar mTitlebar;
	private EditText edit_name;
	private String str_name;
	/**
	 * The most recently parsed server reply, overwritten by each request.
	 */
	private ResultBean mResultBean;
	/**
	 * Holds the activity itself for intents and dialogs inside the anonymous callbacks, where
	 * `this` would refer to the callback object.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_name);
		setTransparent(this);
		context = this;
		initView();
	}
	
	private void initView() {
		mTitlebar = findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("修改名称");
		edit_name = findViewById(R.id.shop_mine_name_edit_input);

		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				AppManager.getAppManager().finishActivity();
			}

			@Override
			public void onClickRightCtv() {
				super.onClickRightCtv();
				// The keyboard is closed from the name field's window token before the input is
				// checked, whatever the outcome.
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(edit_name.getWindowToken(), 0);

				// Because the input is trimmed, text made only of spaces counts as empty and gets
				// the prompt toast instead of a request.
				if (!TextUtils.isEmpty(edit_name.getText().toString().trim())) {
					if (!TextUtils.isEmpty(edit_name.getText().toString().trim())) {
						confirm();
					}else {
						Toasts.show("请输入昵称");
					}
				}else {
					Toasts.show("请输入昵称");
				}
			}
		});
	}
	
	/**
	 * 确认
	 */
	private void confirm(){
		// The progress dialog is created and shown only while mProgressDialog is still null. Both
		// mProgressDialog and mContext come from BaseActivity.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("加载中...");
			mProgressDialog.show();
		}

		RequestParams params = new RequestParams();
		// Any exception while reading the user id chain, such as when no user is signed in, opens
		// LoginActivity with tag 0 and ends this screen without sending a request.
		try{
			params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId()); // 用户id
		}catch (Exception e){
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("tag", 0);
			startActivity(intent);
			finish();
			return;
		}
		params.put("uname", edit_name.getText().toString().trim()); // 修改的名称

		System.out.println("============================== 修改账户名称 url ========="+"http://app.server.example:999/index.php/Person/save_name");
		System.out.println("============================== 修改账户名称 params =========="+params.toString());
		// Every callback below calls loadFinish before doing anything else.
		mAsyncHttpClient.post(mContext, "http://app.server.example:999/index.php/Person/save_name", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				loadFinish();
				// Reply text that is empty shows the error dialog instead of being parsed.
				if (!TextUtils.isEmpty(response.toString())) {
					mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
					Log.d("Tag", "mResultBean======="+mResultBean.toString());
					// A result of "1" marks success; the server's message is shown as a toast in
					// both branches.
					if ("1".equals(mResultBean.getResult())) {
						toast(mResultBean.getMessage());
						// The name is saved into MyApplication. The move to SettingActivity
						// happens only if the stored value reads back equal to the trimmed input.
						MyApplication.getInstance().setReal_name(edit_name.getText().toString().trim());
						if (edit_name.getText().toString().trim().equals(MyApplication.getInstance().getReal_name())) {
							AppManager.getAppManager().startNextActivity(SettingActivity.class);
							finish();
						}
					}else {
						toast(mResultBean.getMessage());
					}
				}else {
					showErrorDialog(context);
				}
			}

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

			// This string-body failure variant shows the timeout dialog, while the two JSON-body
			// variants show the generic error dialog.
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				super.onFailure(statusCode, headers, s, throwable);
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
