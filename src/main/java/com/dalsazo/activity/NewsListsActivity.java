/*
 * Shows a paged news list with pull-to-refresh and opens a detail screen when an item is tapped.
 * onCreate binds views, sets up the title bar and list, then loads page 1 through initialData.
 * Pulling down resets page to 1 and reloads through initialData, while initMoreDate asks for the
 * next page and appends it. Both loaders share list_news, which backs NewsAdapter, and mNewsBean,
 * which holds the last parsed response, along with page and isRefresh. The first load sends the
 * logged-in user's id, and if that id can't be read it opens LoginActivity instead.
 */
package com.dalsazo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.NewsAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.NewsBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListsActivity extends BaseActivity {
    private BGATitlebar mTitlebar;
    /**
     * Backing list handed to NewsAdapter. initialData clears and refills it, initMoreDate appends
     * to it, and the adapter sees changes only after notifyDataSetChanged.
     */
    private List<NewsBean.Lists> list_news = new ArrayList<>();
    /**
     * Holds only the most recently parsed response, and item clicks index into its list.
     */
    private NewsBean mNewsBean;
    private NewsAdapter mNewsAdapter;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    /**
     * One-based page number sent as "p". Pull-down resets it to 1, and initMoreDate pre-increments
     * it, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Stays false for the load started in onCreate, so endFinish skips onRefreshComplete then. Any
     * pull gesture sets it to true, and nothing resets it.
     */
    private boolean isRefresh = false;
    Context context;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_lists);
        context = this;
        transparencyBar(this);
        // Must run before initView, because initListView uses mListView, which is injected here
        // and would otherwise still be null.
        ButterKnife.bind(this);
        initView();
        initialData();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("新闻中心");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                finish();
            }

            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();
            }
        });
        initListView();
        // Created here but attached to the list only in initialData's success path, when the page
        // has items.
        mNewsAdapter = new NewsAdapter(context, list_news);
    }


    private void initListView() {
        // Only pull-down is enabled in this mode, so the end labels and onPullUpToRefresh take
        // effect only if the mode is changed to include the end.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        init(mListView);
    }

    private void init(PullToRefreshListView refreshView) {
        // The (true, false) proxy targets only the header loading layout; the (false, true) proxy
        // below targets only the footer.
        ILoadingLayout startLabels = refreshView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在載入...");// 刷新时
        startLabels.setReleaseLabel("放開刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在載入...");// 刷新时
        endLabels.setReleaseLabel("放開刷新...");// 上拉达到一定距离时，显示的提示

        refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                // Subtracts 1 because the refreshable list places its header at position 0.
                // Tapping the first news row gives position 1, which maps to index 0.
                it.putExtra("id", mNewsBean.getLists().get(position - 1).getId());
                AppManager.getAppManager().startFragmentNextActivity(context, NewsDetailActivity.class, it);
            }
        });
        // 监听下拉事件
        refreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page is reset before reloading, so the request asks for the first
                        // page and the result replaces the list contents.
                        page = 1;
                        isRefresh = true;
                        initialData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isRefresh = true;
                        initMoreDate();
                    }
                });
    }


    private void initialData() {
        // The progress dialog is created and shown only while the inherited field is null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加載中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("p", page);
        try {
            // The user lookup chain throws when there is no logged-in user. The catch then opens
            // LoginActivity with tag 0 and finishes this screen.
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            this.finish();
        }
        mAsyncHttpClient.post(context, "http://api.patent-app.example:999/index.php/User/newslist", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Loading and refresh indicators are stopped before parsing, so they stop even if
                // the body turns out to be unusable.
                loadFinish();
                endFinish();
                System.out.println("================================= 公告页面response =========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    mNewsBean = new Gson().fromJson(response.toString(), NewsBean.class);
                    // The list is emptied before the result is checked, so an empty or failed
                    // response leaves no stale rows.
                    list_news.clear();
                    mNewsAdapter.notifyDataSetChanged();

                    // A result of "1" means success; any other value shows the server's message.
                    if ("1".equals(mNewsBean.getResult())) {
                        if (mNewsBean.getLists() == null || mNewsBean.getLists().size() == 0 || "".equals(mNewsBean.getLists())) {
                            Toasts.show("暫無更多內容");
                            // An empty first page hides the list view entirely.
                            mListView.setVisibility(View.GONE);

                        } else {
                            list_news.addAll(mNewsBean.getLists());
                            mListView.setAdapter(mNewsAdapter);
                            mNewsAdapter.notifyDataSetChanged();
                            mListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toasts.show(mNewsBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                endFinish();
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                endFinish();
                showErrorDialog(mContext);
            }

            // The handler uses this String variant when the body isn't JSON. It shows the timeout
            // dialog rather than the error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loadFinish();
                endFinish();
                showTimeoutDialog(mContext);
            }
        });
    }

    /**
     * Fetches the next page and appends it to the list; it does not clear the list the way
     * initialData does.
     */
    private void initMoreDate() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加載中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        params.put("p", ++page);
        System.out.println("============================ 公告列表 更多 url ==========" + "http://api.patent-app.example:999/index.php/User/newslist");
        mAsyncHttpClient.post(mContext, "http://api.patent-app.example:999/index.php/User/newslist", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                endFinish();
                System.out.println("============================ 公告列表 更多 response ==========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    // Replaces mNewsBean with this page's response only, while list_news keeps
                    // every page loaded so far.
                    mNewsBean = new Gson().fromJson(response.toString(), NewsBean.class);

                    if ("1".equals(mNewsBean.getResult())) {
                        if (mNewsBean.getLists() == null || mNewsBean.getLists().size() == 0 || "".equals(mNewsBean.getLists())) {
                            // An empty page shows a toast but leaves the list visible.
                            Toasts.show("暫無更多內容");
                        } else {
                            list_news.addAll(mNewsBean.getLists());
                            mNewsAdapter.notifyDataSetChanged();

                        }
                    } else {
                        Toasts.show(mNewsBean.getMessage());
                    }
                } else {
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
            public void onFailure(int statusCode, Header[] headers, String error_msg, Throwable throwable) {
                super.onFailure(statusCode, headers, error_msg, throwable);
                System.out.println("=========================== 分类列表 更多 statusCode =======" + statusCode + "===throwable,responseString======" + error_msg);
                loadFinish();
                endFinish();
                showTimeoutDialog(mContext);
            }
        });
    }

    @Override
    public void endFinish() {
        if (isRefresh) {
            mListView.onRefreshComplete();
        }
    }

}
