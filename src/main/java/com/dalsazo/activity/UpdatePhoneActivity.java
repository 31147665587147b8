/*
 * Lets the signed-in user replace their phone number. The original number, the new number and an
 * SMS code must all be non-empty before the title bar's save action posts them with the user id.
 * The code button starts a 60-second countdown on the button and asks the server to send a code to
 * the original number. A reply with result "1" stores the new number in MyApplication and moves on
 * to SettingActivity. Other outcomes show the server's message or an error or timeout dialog, and
 * onDestroy disposes the countdown subscription.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.dalsazo.widget.CountTimerButton;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 修改手机号
 *
 */

public class UpdatePhoneActivity extends BaseActivity{

	private BGATitlebar mTitlebar;
	private EditText edit_original,edit_new,edit_code;
	private CountTimerButton btn_code;
	private String str_original,str_new,str_code;
	/**
	 * The most recently parsed reply, shared by the save request and the code request.
	 */
	private ResultBean mResultBean;
	/**
	 * The subscription driving the button countdown. It is kept so onDestroy can stop it, and it
	 * stays null until a code is first requested.
	 */
	private Disposable countdown;// 验证码倒计时
	/**
	 * Holds the activity itself for dialogs and requests made inside the anonymous callbacks.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone);
		setTransparent(this);
		context = this;
		initView();
	}
	
	private void initView() {
		mTitlebar = findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("修改手机号");
		mTitlebar.setRightText("保存");
		edit_original = findViewById(R.id.shop_mine_phone_edit_original);
		edit_new = findViewById(R.id.shop_mine_phone_edit_newphone);
		edit_code = findViewById(R.id.shop_mine_phone_edit_code);
		btn_code = findViewById(R.id.shop_mine_phone_btn_code);
		// The activity itself is the click listener; onClick sends this button's id to
		// getPhoneCode.
		btn_code.setOnClickListener(this);

		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				AppManager.getAppManager().finishActivity();
			}

			@Override
			public void onClickRightCtv() {
				super.onClickRightCtv();
				// The keyboard is closed through each input field's window token before
				// validation.
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(edit_code.getWindowToken(), 0);
				mInputMethodManager.hideSoftInputFromWindow(edit_new.getWindowToken(), 0);
				mInputMethodManager.hideSoftInputFromWindow(edit_original.getWindowToken(), 0);
				// The checks run in the order original number, code, new number, so only the first
				// empty field's message is shown. Trimmed, whitespace-only input counts as empty.
				if (!TextUtils.isEmpty(edit_original.getText().toString().trim())) {
					if (!TextUtils.isEmpty(edit_original.getText().toString().trim())) {
						if (!TextUtils.isEmpty(edit_code.getText().toString().trim())) {
							if (!TextUtils.isEmpty(edit_code.getText().toString().trim())) {
								if (!TextUtils.isEmpty(edit_new.getText().toString().trim())) {
									if (!TextUtils.isEmpty(edit_new.getText().toString().trim())) {
										confirm();
									}else {
										Toasts.show("新手机号码不能为空");
									}
								}else {
									Toasts.show("新手机号码不能为空");
								}
							}else {
								Toasts.show("验证码不能为空");
							}
						}else {
							Toasts.show("验证码不能为空");
						}
					}else {
						Toasts.show("原手机号码不能为空");
					}
				}else {
					Toasts.show("原手机号码不能为空");
				}
			}
		});
	}
	
	/**
	 * 确认
	 */
	private void confirm(){
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("加载中...");
			mProgressDialog.show();
		}

		RequestParams params = new RequestParams();
		// All three input fields are sent trimmed under the server's parameter names. The user id
		// comes from the user bean held by MyApplication.
		params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId()); // 用户id
		params.put("old_phone", edit_original.getText().toString().trim()); // 原始手机号码
		params.put("new_phone", edit_new.getText().toString().trim()); // 新手机号码
		params.put("dx_yzm", edit_code.getText().toString().trim()); // 手机验证码

		System.out.println("============================== 修改手机号 url ========="+"http://app.server.example:999/index.php/Person/save_phone");
		mAsyncHttpClient.post(mContext, "http://app.server.example:999/index.php/Person/save_phone", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Every callback below calls loadFinish first; reply text that is empty shows the
				// error dialog instead of being parsed.
				loadFinish();
				if (!TextUtils.isEmpty(response.toString())) {
					mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
					Log.d("Tag", "mResultBean======="+mResultBean.toString());
					if ("1".equals(mResultBean.getResult())) {
						toast(mResultBean.getMessage());
						// The new number is saved into MyApplication. The move to SettingActivity
						// happens only if the stored value reads back equal to the trimmed input.
						MyApplication.getInstance().setU_tel(edit_new.getText().toString().trim());
						if (edit_new.getText().toString().trim().equals(MyApplication.getInstance().getU_tel())) {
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

			// The string-body failure variant shows the timeout dialog; the JSON-body variants
			// above show the error dialog.
			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				super.onFailure(statusCode, headers, s, throwable);
				loadFinish();
				showTimeoutDialog(context);
			}
		});
	}
	
	// 获取手机验证码
	private void getPhoneCode(){
		// If the trimmed original number is empty, only a toast appears and neither the countdown
		// nor the code request starts.
		if (edit_original.getText().toString().trim().isEmpty()) {
			toast("请输入手机号");
		}else {
			/*
			* 60秒倒计时: 0-60 0秒延迟 每次间隔1秒
			*/
			countdown = Observable.intervalRange(0, 60, 0, 1000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long elapsed) throws Exception {
							// intervalRange(0, 60, 0, 1000 ms) emits 0 through 59: the first value
							// at once, then one per second, delivered on the main thread. Each
							// tick keeps the button disabled.
							btn_code.setEnabled(false);
							// The label shows 60 minus elapsed: 60 on the first tick, 59 a second
							// later, and so on downward.
							btn_code.setText(60 - elapsed + "秒后重新发送");
							// On the last emission, elapsed is 59 and the difference is 1. The
							// label is then reset and the button re-enabled, about 59 seconds
							// after the click, instead of showing "1".
							if (60 - elapsed == 1) {
								btn_code.setText("获取验证码");
								btn_code.setEnabled(true);
							}

						}
					});
			// The code request goes out alongside the countdown. It sends the original number
			// untrimmed, with type "2".
			RequestParams params = new RequestParams();
			params.put("tel",edit_original.getText().toString());
			params.put("type","2");
			mAsyncHttpClient.post(context, "http://app.server.example:999/index.php/User/alidayu", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					loadFinish();
					// Reply text that is empty produces no toast. A result of "1" reports the code
					// as sent, and any other result reports failure.
					if(!TextUtils.isEmpty(response.toString())){
						mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
						if ("1".equals(mResultBean.getResult())){
							toast("发送成功");
						}else{
							toast("发送失败");
						}
					}
				}

				// Only the JSON-array failure shows a network toast. The string-body failure does
				// nothing beyond the superclass, and the countdown keeps running in both cases.
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					toast("网络异常");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
					super.onFailure(statusCode, headers, s, throwable);
				}
			});
		   }
		}

	@Override
	protected void onDestroy() {
		// Disposing stops any pending ticks, so none of them updates the button of a destroyed
		// activity.
		if (countdown != null) {
			countdown.dispose();
		}
		super.onDestroy();
	}

	 @Override
	 public void onClick(View v) {
	 	super.onClick(v);
		 // Only the code button's id is handled here, after BaseActivity's onClick has run for
		 // every click.
		 switch (v.getId()){
			 case R.id.shop_mine_phone_btn_code:
				 getPhoneCode();
				 break;
		 }
	 }
}
