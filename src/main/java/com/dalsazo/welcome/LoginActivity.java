/*
 * Signs a member in with phone and password: onClick checks that both fields are filled, login
 * posts them to User/login, and the JSON answer is read into a UserBean. A result of "1" with a
 * lists part is a success: keepMember stores the member in MyApplication, and the screen finishes
 * with RESULT_OK, handing back the "tag" it was started with. Any other answer shows the server's
 * message and leaves the screen open, and a failed request shows an error or timeout dialog. The
 * registration link opens QuickRegistActivity, whose answered phone is put into the phone field.
 */
package com.dalsazo.welcome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.UserBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 登录: 手机号 + 密码. Screens that need a member start it (extra "tag": 0, the screen that asked);
 * on success the member is kept as the app reads it and the screen returns to the one that asked.
 *
 */

public class LoginActivity extends BaseActivity {

	/** Request code for the registration screen; it answers the new member's phone ("tel"). */
	private static final int REQUEST_REGIST = 1;

	private BGATitlebar mTitlebar;
	private EditText edit_tel, edit_pwd;
	private UserBean mUserBean;
	/**
	 * The "tag" extra this screen was started with; it is put unchanged into the result intent on
	 * success.
	 */
	private int tag;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTransparent(this);
		context = this;
		// An intent without the extra gives 0.
		tag = getIntent().getIntExtra("tag", 0);
		initView();
	}

	private void initView() {
		mTitlebar = findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("登录");
		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				finish();
			}
		});
		edit_tel = findViewById(R.id.login_edit_tel);
		edit_pwd = findViewById(R.id.login_edit_pwd);
		findViewById(R.id.login_btn_login).setOnClickListener(this);
		findViewById(R.id.login_tv_regist).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.login_btn_login:
				// Both fields are trimmed before the check, so a field holding only spaces counts
				// as empty; login sends the same trimmed text.
				if (TextUtils.isEmpty(edit_tel.getText().toString().trim())) {
					Toasts.show("请输入手机号");
				} else if (TextUtils.isEmpty(edit_pwd.getText().toString().trim())) {
					Toasts.show("请输入密码");
				} else {
					login();
				}
				break;
			case R.id.login_tv_regist:
				AppManager.getAppManager().startNextActivity(context, QuickRegistActivity.class, REQUEST_REGIST);
				break;
			default:
				break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// A new dialog is made and shown only while mProgressDialog is null; each callback below
		// calls loadFinish before anything else.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("登录中...");
			mProgressDialog.show();
		}
		RequestParams params = new RequestParams();
		params.put("tel", edit_tel.getText().toString().trim()); // 手机号
		params.put("password", edit_pwd.getText().toString().trim()); // 密码
		mAsyncHttpClient.post(mContext, "http://app.server.example:999/index.php/User/login", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				loadFinish();
				if (!TextUtils.isEmpty(response.toString())) {
					mUserBean = new Gson().fromJson(response.toString(), UserBean.class);
					Log.d("Tag", "mUserBean=======" + mUserBean.toString());
					// Success needs both result "1" and a non-null lists part, because keepMember
					// reads the id, phone and name from lists.
					if ("1".equals(mUserBean.getResult()) && mUserBean.getLists() != null) {
						keepMember(mUserBean);
						toast(mUserBean.getMessage());
						Intent data = new Intent();
						// The start tag goes back to the caller together with RESULT_OK.
						data.putExtra("tag", tag);
						setResult(RESULT_OK, data);
						finish();
					} else {
						toast(mUserBean.getMessage());
					}
				} else {
					showErrorDialog(context);
				}
			}

			// In loopj's JsonHttpResponseHandler, this overload handles a failed request whose
			// error body parses as a JSON array.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				loadFinish();
				showErrorDialog(context);
			}

			// This overload handles a failed request whose body is plain text rather than JSON.
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				super.onFailure(statusCode, headers, s, throwable);
				loadFinish();
				showTimeoutDialog(context);
			}
		});
	}

	/**
	 * Keeps the member the way the screens read it: the whole answer (getUserBean), the login mark
	 * (getIsLogining) and the uid / phone / name preferences.
	 */
	private void keepMember(UserBean user) {
		MyApplication app = MyApplication.getInstance();
		app.setUser(user);
		app.setIsLogining("1");
		app.setUid(user.getLists().getId());
		app.setU_tel(user.getLists().getUser_tel());
		app.setUname(user.getLists().getUser_name());
		// The real name is filled from the same user_name as uname.
		app.setReal_name(user.getLists().getUser_name());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A member who has just registered only has to type the password.
		if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK && data != null) {
			// The phone comes from the "tel" extra that QuickRegistActivity sets, so after
			// registering only the password is left to type.
			edit_tel.setText(data.getStringExtra("tel"));
			edit_pwd.requestFocus();
		}
	}
}
