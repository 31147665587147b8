/*
 * Shows the signed-in user's annual-fee list in a ListView and offers two buttons that open other
 * screens. Each time the fragment resumes, initialData posts the user's id to the server and Gson
 * parses the JSON reply into a FeeYearBean. A result of "1" with a non-empty list replaces
 * list_querys and installs a fresh adapter, while other replies show a toast. Failures end the
 * loading state and show an error or timeout dialog, and onClick routes the two buttons through
 * AppManager.
 */
package com.dalsazo.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.activity.YearCountActivity;
import com.dalsazo.activity.YearFeeOrderActivity;
import com.dalsazo.adapter.PantentFeeManageAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.FeeYearBean;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeManagerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * ButterKnife fills these fields in onViewCreated, which runs before onResume, so they are
     * already set when initialData's callback uses them.
     */
    @BindView(R.id.btn_fee_year_order)
    Button btn_fee_year_order;
    @BindView(R.id.btn_fee_year_count)
    Button btn_fee_year_count;
    @BindView(R.id.mListView)
    ListView mListView;


    /**
     * A new adapter is built on each successful load rather than the existing one being updated.
     */
    private PantentFeeManageAdapter mPantentFeeManageAdapter;
    private FeeYearBean mFeeYearBean;
    /**
     * Starts empty, and a successful reply reassigns it to the bean's own list instead of adding
     * items to it.
     */
    private List<FeeYearBean.Lists> list_querys = new ArrayList<>();


    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding has to come before the listener calls below, because both buttons are fields
        // that this call fills in.
        ButterKnife.bind(this, view);
        btn_fee_year_order.setOnClickListener(this);
        btn_fee_year_count.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from either opened screen reloads the fee list
        // from the server.
        initialData();
    }

    /**
     * 获取我的年费管理 更多 信息
     */
    private void initialData() {

        // A dialog is created and shown only while the shared field is null, so a repeat load does
        // not open another one while the field still holds a dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        // If the user bean or its lists are missing, the lookup throws and the exception is
        // swallowed, so the request is still sent, only without a uid parameter.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception mE) {

        }
        System.out.println(
                "============================ 我的年费管理 更多 url ==========" +
                        "http://app.example:999/index.php/Patents/nfgl");
        mAsyncHttpClient.post(getActivity(), "http://app.example:999/index.php/Patents/nfgl", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                System.out.println(
                        "============================ 我的年费管理 response ==========" +
                                response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson mGson = new Gson();
                    // Gson maps the reply onto FeeYearBean; result "1" marks success, and any
                    // other value shows the server's message instead.
                    mFeeYearBean = mGson.fromJson(
                            response.toString(), FeeYearBean.class);
                    if ("1".equals(mFeeYearBean.getResult())) {
                        // Any exception while checking or showing the list falls to the catch,
                        // which shows the server's message as a toast.
                        try {
                            // A null or empty list shows a no-content toast and leaves the
                            // previous list and adapter in place.
                            if (mFeeYearBean.getLists() == null
                                    || mFeeYearBean.getLists().size() == 0
                                    || "".equals(mFeeYearBean.getLists())) {
                                Toasts.show("暂无更多內容");

                            } else {
                                list_querys = mFeeYearBean.getLists();
                                System.out.println(
                                        "============================ mPatentQueryBean response ==========" +
                                                mFeeYearBean.getLists().toString());
                                System.out.println(
                                        "============================ list_querys response ==========" +
                                                list_querys.toString());
                                // A fresh adapter over the new list is set on the ListView, so
                                // rows from any earlier load are dropped.
                                mPantentFeeManageAdapter = new PantentFeeManageAdapter(getActivity(), list_querys);
                                mListView.setAdapter(mPantentFeeManageAdapter);
                                mPantentFeeManageAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception mE) {
                            Toasts.show(mFeeYearBean.getMessage());
                        }

                    } else {
                        Toasts.show(mFeeYearBean.getMessage());
                    }
                } else {
                    showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Both failure overloads that carry a JSON body end the loading state and show the
                // generic error dialog.
                loadFinish();
                endFinish();
                showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                endFinish();
                showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println(
                        "=========================== 分类列表 更多 statusCode =======" +
                                statusCode + "===throwable,responseString======" +
                                responseString);
                loadFinish();
                endFinish();
                // Only this plain-text failure overload shows the timeout dialog instead of the
                // error dialog.
                showTimeoutDialog(getActivity());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout attributes are not
        // turned into layout parameters from a container.
        return inflater.inflate(R.layout.fragment_fee_manager, null);
    }

    @Override
    public void onClick(View v) {
        // Each button opens its own activity through AppManager, and a click from any other view
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_fee_year_count:
                  AppManager.getAppManager().startFragmentNextActivity(getActivity(), YearCountActivity.class);

                break;
            case R.id.btn_fee_year_order:
                  AppManager.getAppManager().startFragmentNextActivity(getActivity(), YearFeeOrderActivity.class);

                break;

            default:
                break;
        }
    }
}
