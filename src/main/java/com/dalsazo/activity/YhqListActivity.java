/*
 * Shows a paged list of YHJBean.ListsDTO entries for the logged-in user in a RecyclerView inside a
 * SmartRefreshLayout. Every request goes through addData, which posts the user id and the current
 * page. On success it clears the list for page 1, or appends for later pages, before notifying the
 * adapter. The page field is the only paging state: onResume and pull-to-refresh reset it to 1,
 * and load-more increments it first. Because onResume runs after onCreate and on every return to
 * the screen, the list reloads from page 1 each time the activity becomes visible.
 */
package com.dalsazo.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.YhqListAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.YHJBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YhqListActivity extends BaseActivity {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    private BGATitlebar mTitlebar;
    private YhqListAdapter adapter;
    /**
     * 1-based page number sent as "p"; it decides in the response handler whether results replace
     * or extend the list.
     */
    private int page = 1;
    /**
     * Handed to the adapter and then mutated in place, followed by notifyDataSetChanged.
     */
    private List<YHJBean.ListsDTO> yhjData=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        addData();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        // mContext is the inherited context used for the layout manager, the adapter, the request
        // and the dialogs.
        recyView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new YhqListAdapter(mContext, yhjData);
        recyView.setAdapter(adapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the handler sees the new value and
                // appends.
                page++;
                addData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                addData();
            }
        });
    }

    private void addData() {
        RequestParams params = new RequestParams();
        // The user id is read without a guard, unlike the try block around the same lookup in
        // YearFeeDetailActivity.addFeeYear.
        params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        params.put("p", page); //页码

        mAsyncHttpClient.post(YhqListActivity.this, "http://patent-app.example:999/index.php//User/yhjlist", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("================================= 优惠券列表  response =========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    YHJBean yhjBean = new Gson().fromJson(response.toString(), YHJBean.class);
                    if ("1".equals(yhjBean.getResult())) {
                        // Clearing only on page 1 makes a refresh replace the list while load-more
                        // appends; for example, page 3 adds its entries after pages 1 and 2.
                        if (page==1){
                            yhjData.clear();
                        }
                        if (yhjBean.getLists()!=null){
                            yhjData.addAll(yhjBean.getLists());
                            // Ends the load-more animation after 300 ms as successful with more
                            // data possible; a null lists passes true as the last argument
                            // instead, marking that there is no more data.
                            smartRefresh.finishLoadMore(300, true, false);
                        }else {
                            smartRefresh.finishLoadMore(300, true, true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toasts.show(yhjBean.getMessage());
                    }
                }
                // Runs after every successful HTTP response, even when the result is not "1", so
                // the refresh header always closes.
                smartRefresh.finishRefresh(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Every failure closes both the refresh and load-more indicators as failed before
                // showing a dialog.
                smartRefresh.finishRefresh(false);
                smartRefresh.finishLoadMore(false);
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                smartRefresh.finishRefresh(false);
                smartRefresh.finishLoadMore(false);
                showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A string-bodied failure shows the timeout dialog rather than the generic error
                // dialog.
                super.onFailure(statusCode, headers, responseString, throwable);
                smartRefresh.finishRefresh(false);
                smartRefresh.finishLoadMore(false);
                showTimeoutDialog(mContext);
            }
        });
    }
}
