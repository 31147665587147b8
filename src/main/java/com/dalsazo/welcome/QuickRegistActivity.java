/*
 * Registers a new member in two steps the user drives. The code button asks User/alidayu (type
 * "1") to text a code to the typed phone. The submit button checks the fields and posts phone,
 * password and code to User/register. After a successful code request the code button is disabled
 * for 60 seconds and shows a countdown. A successful registration finishes the screen with
 * RESULT_OK and the trimmed phone under "tel", which LoginActivity puts into its phone field.
 * Failures show the server's message, a toast, or an error or timeout dialog, and onDestroy
 * cancels any running countdown.
 */
package com.dalsazo.welcome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.CountTimerButton;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 快速注册: 手机号, 短信验证码 (User/alidayu type 1), 密码 → User/register. A new member answers its phone
 * ("tel") to the screen that asked, which can then log in.
 *
 */

public class QuickRegistActivity extends BaseActivity {

	private BGATitlebar mTitlebar;
	private EditText edit_tel, edit_code, edit_pwd;
	private CountTimerButton btn_code;
	/**
	 * Kept in a field so that onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer mTimer;
	/**
	 * Holds the latest answer from either request: result "1" marks success, and message is the
	 * text shown to the user.
	 */
	private ResultBean mResultBean;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_regist);
		setTransparent(this);
		context = this;
		initView();
	}

	private void initView() {
		mTitlebar = findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("快速注册");
		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				finish();
			}
		});
		edit_tel = findViewById(R.id.regist_edit_tel);
		edit_code = findViewById(R.id.regist_edit_code);
		edit_pwd = findViewById(R.id.regist_edit_pwd);
		btn_code = findViewById(R.id.regist_btn_code);
		btn_code.setOnClickListener(this);
		findViewById(R.id.regist_btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.regist_btn_code:
				getPhoneCode();
				break;
			case R.id.regist_btn_submit:
				// The length is counted after trimming, so only 6 to 20 characters pass. For
				// example "abc12" (5) is refused and "abc123" (6) is accepted.
				String pwd = edit_pwd.getText().toString().trim();
				if (TextUtils.isEmpty(edit_tel.getText().toString().trim())) {
					Toasts.show("请输入手机号");
				} else if (TextUtils.isEmpty(edit_code.getText().toString().trim())) {
					Toasts.show("验证码不能为空");
				} else if (pwd.length() < 6 || pwd.length() > 20) {
					Toasts.show("密码长度不能少于6位不能多于20位");
				} else {
					regist();
				}
				break;
			default:
				break;
		}
	}

	// 获取手机验证码 (type 1: 注册)
	private void getPhoneCode() {
		// Only an empty phone is refused here; no format check is made before sending.
		if (edit_tel.getText().toString().trim().isEmpty()) {
			toast("请输入手机号");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("tel", edit_tel.getText().toString().trim());
		params.put("type", "1");
		mAsyncHttpClient.post(context, "http://app.server.example:999/index.php/User/alidayu", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
				toast(mResultBean.getMessage());
				// On any other result only the message is shown, and the button stays enabled for
				// another try.
				if ("1".equals(mResultBean.getResult())) {
					countDown();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				toast("网络异常");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				super.onFailure(statusCode, headers, s, throwable);
				toast("网络异常");
			}
		});
	}

	/** 60秒后可重新发送 */
	private void countDown() {
		// Disabling the button stops a second code request while the countdown runs; onFinish
		// enables it again.
		btn_code.setEnabled(false);
		// This runs 60000 ms in 1000 ms steps. The label uses integer seconds, so 59400 ms left
		// reads "59秒后重新发送".
		mTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long left) {
				btn_code.setText(left / 1000 + "秒后重新发送");
			}

			@Override
			public void onFinish() {
				btn_code.setText("获取验证码");
				btn_code.setEnabled(true);
			}
		}.start();
	}

	/**
	 * 注册
	 */
	private void regist() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("注册中...");
			mProgressDialog.show();
		}
		// Captured as a final copy so the success callback returns the exact phone that was sent,
		// even if the field is edited while the request is running.
		final String tel = edit_tel.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("tel", tel); // 手机号
		params.put("password", edit_pwd.getText().toString().trim()); // 密码
		params.put("dx_yzm", edit_code.getText().toString().trim()); // 手机验证码
		mAsyncHttpClient.post(mContext, "http://app.server.example:999/index.php/User/register", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				loadFinish();
				mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
				toast(mResultBean.getMessage());
				// On any other result the message has already been shown, and the screen stays
				// open with the fields as typed so the user can correct them.
				if ("1".equals(mResultBean.getResult())) {
					Intent data = new Intent();
					data.putExtra("tel", tel);
					setResult(RESULT_OK, data);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				loadFinish();
				showErrorDialog(context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				super.onFailure(statusCode, headers, s, throwable);
				loadFinish();
				showTimeoutDialog(context);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls from touching btn_code after the
		// screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}
}
