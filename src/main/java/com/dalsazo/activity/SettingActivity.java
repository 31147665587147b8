package com.dalsazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;

/**
 *
 * 设置: 修改名称, 修改手机号, 修改密码, 退出登录. The three edit screens come back here when they are done
 * (the manifest keeps one SettingActivity), so the rows are filled again on each resume.
 *
 */

public class SettingActivity extends BaseActivity {

	private BGATitlebar mTitlebar;
	private TextView tv_name, tv_phone;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTransparent(this);
		context = this;
		mTitlebar = findViewById(R.id.mTitleBar);
		mTitlebar.setTitleText("设置");
		mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
			@Override
			public void onClickLeftCtv() {
				super.onClickLeftCtv();
				finish();
			}
		});
		tv_name = findViewById(R.id.setting_tv_name);
		tv_phone = findViewById(R.id.setting_tv_phone);
		findViewById(R.id.setting_ll_name).setOnClickListener(this);
		findViewById(R.id.setting_ll_phone).setOnClickListener(this);
		findViewById(R.id.setting_ll_pwd).setOnClickListener(this);
		findViewById(R.id.setting_btn_logout).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String name = MyApplication.getInstance().getReal_name();
		tv_name.setText(TextUtils.isEmpty(name) ? "未设置" : name);
		tv_phone.setText(MyApplication.getInstance().getU_tel());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.setting_btn_logout) {
			logout();
			return;
		}
		// The three edit screens send the member's uid: a guest logs in first.
		if (MyApplication.getInstance().getUserBean() == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("tag", 0);
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
			case R.id.setting_ll_name:
				AppManager.getAppManager().startNextActivity(context, UpdateNameActivity.class);
				break;
			case R.id.setting_ll_phone:
				AppManager.getAppManager().startNextActivity(context, UpdatePhoneActivity.class);
				break;
			case R.id.setting_ll_pwd:
				AppManager.getAppManager().startNextActivity(context, ShopMinePwdActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * 退出登录: both login marks (the kept member and "is_login") and the member's preferences go, so
	 * member-only screens send to LoginActivity again.
	 */
	private void logout() {
		MyApplication app = MyApplication.getInstance();
		app.setUser(null);
		app.setIsLogining(null);
		app.setUid(null);
		app.setU_tel(null);
		app.setUname(null);
		app.setReal_name(null);
		toast("已退出登录");
		finish();
	}
}
