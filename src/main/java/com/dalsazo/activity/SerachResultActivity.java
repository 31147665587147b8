/*
 * Shows a keyword patent search as a pull-to-refresh list. A search tap or a pull-down posts the
 * keyword, the user id and a page number. The first-page reply replaces the shared result list,
 * while a load-more request moves to the next page and appends to that list. Both reply handlers
 * parse the same JSON shape into PatentQueryBean and then call loadFinish and endFinish. When the
 * user id is empty or cannot be read, at most three rows and a login card are shown. Tapping a row
 * opens the detail screen with that row's id.
 */
package com.dalsazo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.PantentResultAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.PatentQueryBean;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.welcome.QuickRegistActivity;
import com.dalsazo.widget.OneButtonDialog;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果列表
 */
public class SerachResultActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView iv_back;// 返回
	@BindView(R.id.ll_no_result)
	LinearLayout ll_no_result;// 暂无内容
	@BindView(R.id.et_search_content)
	EditText et_search_content;// 搜索内容
	@BindView(R.id.tv_search)
	TextView tv_search;// 搜索
	@BindView(R.id.card_login)
	CardView card_login;// "登录"提示框
	@BindView(R.id.btn_login)
	TextView btn_login;// 登录
	@BindView(R.id.btn_register)
	TextView btn_register;// 注册
	@BindView(R.id.mListView)
	PullToRefreshListView mListView;// 数据列表

	private AlertDialog mAlertDialog;// 警告框

	/**
	 * Backing list shared with the adapter. The first-page handler clears and refills it and the
	 * load-more handler appends to it, so the adapter must be notified after each change.
	 */
	private List<PatentQueryBean.Lists> list_querys = new ArrayList<>();// 查询结果列表
	private PantentResultAdapter mPantentResultAdapter;// 查询结果适配器
	/**
	 * Holds the most recent parsed reply and is overwritten by every first-page and load-more
	 * response.
	 */
	private PatentQueryBean mPatentQueryBean;// 专利查询聚合接口
	/**
	 * Set to this in onCreate and used for the adapter, the dialogs and navigation, while the
	 * response handlers use the inherited mContext.
	 */
	Context context;
	/**
	 * Page number sent as p. A pull-down resets it to 1, and each load-more request increments it
	 * before sending.
	 */
	private int page = 1;
	/**
	 * Set true by either pull gesture and never cleared here, so once the user has pulled, every
	 * later reply also collapses the refresh header.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serach_result);
		context = this;
		setTransparent(this);
		// Binding must come after setContentView so the annotated views exist, and before
		// initView, which dereferences them.
		ButterKnife.bind(this);

		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);

		initListView();

		mPantentResultAdapter = new PantentResultAdapter(context, list_querys);
	}

	private void initListView() {
		// Only the start edge is enabled, so the pull-down callback is the one the gesture
		// triggers.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉模式
		init(mListView);
	}

	/**
	 * 初始化ListView
	 *
	 * @param view
	 */
	private void init(PullToRefreshListView view) {
		// The arguments (true, false) target only the header loading layout, and the (false, true)
		// call below targets only the footer.
		ILoadingLayout startLabels = view.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

		// 底部默认显示的方式
		ILoadingLayout endLabels = view.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");

		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// 跳转到详情
				Intent intent = new Intent();
				// The position includes the pull-to-refresh header row, so the first result
				// arrives as position 1 and maps to index 0.
				intent.putExtra("id", list_querys.get(position - 1).getId());
				AppManager.getAppManager().startFragmentNextActivity(context, PantentDetailActivity.class, intent);
			}
		});

		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from the first page, and initialData then replaces
				// the list contents.
				page = 1;
				isRefresh = true;
				initialData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				try {
					// Loading more needs a non-empty user id. If the id is empty or the user
					// lookup throws, the pull starts no request.
					if (!TextUtils.isEmpty(MyApplication.getInstance().getUserBean().getLists().getId())) {
						isRefresh = true;
						initMoreDate();
					}
				} catch (Exception e) {

				}

			}
		});
	}

	/**
	 * 查询第一页数据
	 */
	private void initialData() {
		// An empty keyword stops here with a toast and sends no request.
		if (TextUtils.isEmpty(et_search_content.getText().toString())) {
			toast("请输入查询内容");
		} else {
			// A new dialog is built only while the inherited mProgressDialog field is null.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage("加载中...");
				mProgressDialog.show();
			}

			RequestParams params = new RequestParams();
			try {
				// If reading the logged-in user throws, the login screen is opened with tag 0 and
				// this activity is finished.
				params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
			} catch (Exception e) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
				finish();
			}
			params.put("selectsb", et_search_content.getText().toString());// 搜索关键字
			// Sends the current page value unchanged, because only a pull-down resets it to 1.
			params.put("p", page);// 当前页数
			mAsyncHttpClient.post(context, "http://patent-api.example:999/index.php/Patents/juheselect", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					loadFinish();
					endFinish();
					System.out.println("================================= 专利查询聚合接口  response =========" + response.toString());
					if (!TextUtils.isEmpty(response.toString())) {
						mPatentQueryBean = new Gson().fromJson(response.toString(), PatentQueryBean.class);
						// Clearing before the result check means any parsed reply, including an
						// error result, empties the visible rows.
						list_querys.clear();
						mPantentResultAdapter.notifyDataSetChanged();
						// A result of 1 carries data, 3 means the free query allowance is used up,
						// and anything else shows the server's message.
						if ("1".equals(mPatentQueryBean.getResult())) {
							// A null or empty list hides the list view and shows the no-result
							// panel.
							if (mPatentQueryBean.getLists() == null || mPatentQueryBean.getLists().size() == 0 || "".equals(mPatentQueryBean.getLists())) {
								Toasts.show("暂无更多內容");
								mListView.setVisibility(View.GONE);
								ll_no_result.setVisibility(View.VISIBLE);
							} else {
								try {
									// An empty id counts as signed out, so only the first three
									// rows are copied and the login card is shown. For example, a
									// 10-row reply shows 3 rows, and a 2-row reply shows both.
									if (TextUtils.isEmpty(MyApplication.getInstance().getUserBean().getLists().getId())) {
										// 未登录时只显示前三条
										card_login.setVisibility(View.VISIBLE);
										if (mPatentQueryBean.getLists().size() >= 3) {
											for (int i = 0; i < 3; i++) {
												list_querys.add(mPatentQueryBean.getLists().get(i));
											}
										} else if (mPatentQueryBean.getLists().size() < 3) {
											list_querys.addAll(mPatentQueryBean.getLists());
										}
									} else {
										card_login.setVisibility(View.GONE);
										list_querys.addAll(mPatentQueryBean.getLists());
									}
								} catch (Exception e) {
									// 取不到用户信息时按未登录处理
									card_login.setVisibility(View.VISIBLE);
									if (mPatentQueryBean.getLists().size() >= 3) {
										for (int i = 0; i < 3; i++) {
											list_querys.add(mPatentQueryBean.getLists().get(i));
										}
									} else if (mPatentQueryBean.getLists().size() < 3) {
										list_querys.addAll(mPatentQueryBean.getLists());
									}
								}

								// Reattaching the adapter on each page-one reply that has rows,
								// then showing the list and hiding the empty panel, undoes the
								// GONE state left by an earlier empty reply.
								mListView.setAdapter(mPantentResultAdapter);
								mPantentResultAdapter.notifyDataSetChanged();
								mListView.setVisibility(View.VISIBLE);
								ll_no_result.setVisibility(View.GONE);
							}
						} else if ("3".equals(mPatentQueryBean.getResult())) {
							// The single button opens the dialer with the service number
							// prefilled. ACTION_DIAL only fills in the number, so the user still
							// places the call.
							OneButtonDialog oneButtonDialog = new OneButtonDialog(mContext, "充值", "免费查询次数已用完\n联系客服人员添加查询次数\n13800000000", new OneButtonDialog.onClick() {

								@Override
								public void onClickButton() {
									String serviceTell = "13800000000";
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTell));
									startActivity(intent);
								}
							});
							oneButtonDialog.show();
						} else {
							Toasts.show(mPatentQueryBean.getMessage());
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					loadFinish();
					endFinish();
					// The JSON object and JSON array failures show the error dialog, while the
					// string-body failure below shows the timeout dialog.
					showErrorDialog(mContext);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					loadFinish();
					endFinish();
					showErrorDialog(mContext);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					loadFinish();
					endFinish();
					showTimeoutDialog(mContext);
				}
			});
		}

	}


	/**
	 * 上拉加载更多
	 */
	private void initMoreDate() {

		if (TextUtils.isEmpty(et_search_content.getText().toString())) {
			toast("请输入查询内容");
		} else {
			// 获取数据
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage("加载中...");
				mProgressDialog.show();
			}

			RequestParams params = new RequestParams();
			try {
				params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
			} catch (Exception e) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
				finish();
			}
			params.put("selectsb", et_search_content.getText().toString());// 搜索关键字
			// The pre-increment advances page before the request, so the first load-more after a
			// refresh asks for page 2.
			params.put("p", ++page);// 当前页数
			System.out.println("============================ 公告列表 更多 url ==========" + "http://patent-api.example:999/index.php/Patents/juheselect");
			mAsyncHttpClient.post(mContext, "http://patent-api.example:999/index.php/Patents/juheselect", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					loadFinish();
					endFinish();
					System.out.println("============================ 公告列表 更多 response ==========" + response.toString());
					if (!TextUtils.isEmpty(response.toString())) {
						// Unlike the first-page handler, this one never clears the list, so rows
						// build up across pages.
						mPatentQueryBean = new Gson().fromJson(response.toString(), PatentQueryBean.class);
						if ("1".equals(mPatentQueryBean.getResult())) {
							if (mPatentQueryBean.getLists() == null || mPatentQueryBean.getLists().size() == 0 || "".equals(mPatentQueryBean.getLists())) {
								// An empty page only shows a toast, and the rows already loaded
								// stay visible.
								Toasts.show("暫無更多內容");
							} else {
								// Appended rows are not capped at three, because load-more only
								// starts for a user with a non-empty id.
								list_querys.addAll(mPatentQueryBean.getLists());
								mPantentResultAdapter.notifyDataSetChanged();
							}
						} else {
							Toasts.show(mPatentQueryBean.getMessage());
						}
					} else {
						// A reply whose string form is empty also shows the error dialog here.
						showErrorDialog(mContext);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					loadFinish();
					endFinish();
					showErrorDialog(mContext);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					System.out.println("=========================== 分类列表 更多 statusCode =======" + statusCode + "===throwable,responseString======" + responseString);
					loadFinish();
					endFinish();
					showTimeoutDialog(mContext);
				}
			});
		}

	}

	/*****************************
	 * 刷新结束后收起刷新控件
	 *****************************/
	@Override
	public void endFinish() {
		// onRefreshComplete collapses the pull header. It is skipped until a pull has happened,
		// for example on a first search started by the button.
		if (isRefresh) mListView.onRefreshComplete();
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The superclass handler runs first, then the switch handles the four views registered in
		// initView.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_search:
				// The search button takes the same first-page path as a pull-down, but does not
				// reset page or set isRefresh.
				initialData();
				break;
			case R.id.btn_login:
				Intent intent = new Intent();
				intent.putExtra("tag", 0);
				// Login receives an Intent carrying tag 0, while registration below passes a plain
				// 0 to a different startNextActivity overload.
				AppManager.getAppManager().startNextActivity(context, LoginActivity.class, intent);
				break;
			case R.id.btn_register:
				AppManager.getAppManager().startNextActivity(context, QuickRegistActivity.class, 0);
				break;
			default:
				break;
		}
	}

}
