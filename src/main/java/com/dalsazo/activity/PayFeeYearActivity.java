/*
 * Lets the user choose annual fee years for one item and submit an order for the selected total.
 * onCreate reads the intent extras and creates the HTTP client. onResume calls getData on every
 * return, which posts the item id, parses the reply into YearFeeBean and fills the list through
 * FeeManagePayAdapter. The adapter's checked-change callback is the only place money is set, and
 * surePay refuses to post until it has been. surePay sends the order with the user id from
 * MyApplication and, on result "1", stores the reply in TaskSuccessInfo and opens SurePayActivity.
 * Both requests share one ProgressDialog that loadFinish dismisses.
 */
package com.dalsazo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.FeeManagePayAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.YearFeeBean;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//缴年费
public class PayFeeYearActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView iv_close; //返回键
    @BindView(R.id.ck_all_select)
    CheckBox ck_all_select;  //全选
    @BindView(R.id.tv_money)
    TextView tv_money; //费用
    @BindView(R.id.mListView)
    ListView mListView; //展示的年费管理list
    @BindView(R.id.btn_sure_pay)
    Button btn_sure_pay; //确认缴费
    @BindView(R.id.tv_is_all)
    TextView tv_is_all; //全选字样
    private YearFeeBean mYearFeeBean; // 我的年费管理实体
    /**
     * Starts empty and is replaced as a whole by the server's list on each load that returns rows,
     * never appended to.
     */
    private List<YearFeeBean.Lists> list_querys = new ArrayList<>();
    private FeeManagePayAdapter mFeeManagePayAdapter;
    /**
     * Read from the "name" extra and sent as "id" to both endpoints; the values "1" and "2" also
     * choose the business label and whether content is sent.
     */
    private String productId;
    ApplyBean mApplyBean;
    private String patentName;
    /**
     * Applicant text from the "user" extra, forwarded both to the order endpoint and to
     * SurePayActivity.
     */
    private String user;
    /**
     * Selected total as text, written only by the adapter callback; it stays null until the first
     * selection change, which surePay treats as nothing chosen.
     */
    private String money;
    Context context;
    /**
     * Row index from the "year" extra, 0 when absent; it goes to the adapter and is the list
     * position scrolled to after loading.
     */
    private int year;
    /**
     * 进度框
     */
    public ProgressDialog mProgressDialog;
    /**
     * Value of the "content" extra, sent with the order only when productId is "2".
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee_year);
        ButterKnife.bind(this);
        context = this;
        // The extras are read once here, so every reload in onResume posts the same id.
        productId = getIntent().getStringExtra("name");
        patentName = getIntent().getStringExtra("names");
        user = getIntent().getStringExtra("user");
        content = getIntent().getStringExtra("content");
        year = getIntent().getIntExtra("year", 0);
        // Must exist before onResume calls getData, which posts through it.
        mAsyncHttpClient = new AsyncHttpClient();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to this screen; a load that returns rows builds a
        // new adapter each time.
        getData();
    }

    public AsyncHttpClient mAsyncHttpClient;

    //我的年费管理
    private void getData() {
        // The dialog is created and shown only while the field is null; loadFinish dismisses it
        // but keeps the object, so later loads reuse it without showing it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("id", productId);
        System.out.println("============================ 我的年费管理年金额 更多 url ==========" + "http://patent-app.example:999/index.php/Patents/zlnf");
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/Patents/zlnf", mRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                System.out.println("============================ 我的年费管理年金额 response ==========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    mYearFeeBean = new Gson().fromJson(response.toString(), YearFeeBean.class);
                    // Results "1" and "2" both count as success here; any other result shows the
                    // server's message instead.
                    if ("1".equals(mYearFeeBean.getResult()) || "2".equals(mYearFeeBean.getResult())) {
                        // A null or empty list shows the no-content toast and leaves any earlier
                        // adapter on the list.
                        if (mYearFeeBean.getLists() == null || mYearFeeBean.getLists().size() == 0 || "".equals(mYearFeeBean.getLists())) {
                            Toasts.show("暫無更多內容");
                        } else {
                            list_querys = mYearFeeBean.getLists();
                            System.out.println("============================ mYearFeeBean response ==========" + mYearFeeBean.getLists().toString());
                            mFeeManagePayAdapter = new FeeManagePayAdapter(context, list_querys, year);
                            mFeeManagePayAdapter.setOnGoodsCheckedChangeListener(new FeeManagePayAdapter.OnGoodsCheckedChangeListener() {
                                @SuppressLint("StringFormatMatches")
                                @Override
                                public void onGoodsCheckedChange(int selectPosition, double selectPrice) {
                                    //这里设置顶部统计金额
                                    tv_money.setText(String.format(getString(R.string.total), selectPrice));
                                    // Stored as text from String.valueOf(double), so a total of
                                    // 1200.0 becomes "1200.0"; surePay sends this string as the
                                    // price.
                                    money = String.valueOf(selectPrice);
                                }
                            });
                            mListView.setAdapter(mFeeManagePayAdapter);
                            mFeeManagePayAdapter.notifyDataSetChanged();
                            // Scrolls to the row whose index equals year; with the default of 0
                            // this is the top row.
                            setListViewPos(year);
                        }
                    } else {
                        Toasts.show(mYearFeeBean.getMessage());
                    }
                }
            }

            // All three failure overloads only dismiss the dialog and show the user no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray response) {
                super.onFailure(statusCode, headers, e, response);
                loadFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                loadFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                super.onFailure(statusCode, headers, responseString, e);
                System.out.println("=========================== 分类列表 更多 statusCode =======" + statusCode + "===throwable,responseString======" + responseString);
                loadFinish();
            }
        });
    }

    //根据年份做列表滑动
    private void setListViewPos(int indexPos) {
        // FROYO is API level 8, where smoothScrollToPosition first exists; older devices jump with
        // setSelection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mListView.smoothScrollToPosition(indexPos);
        } else {
            mListView.setSelection(indexPos);
        }
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        ck_all_select.setOnClickListener(this);
        btn_sure_pay.setOnClickListener(this); //确认缴费
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                PayFeeYearActivity.this.finish();
                break;
            case R.id.ck_all_select:
                // The checkbox changes only this label here; any selecting of rows is left to the
                // adapter.
                if (ck_all_select.isChecked()) {
                    tv_is_all.setText("取消");
                } else {
                    tv_is_all.setText("全选");

                }
                break;
            case R.id.btn_sure_pay://确认缴费
                surePay();
                break;

        }
    }

    //确认缴费
    private void surePay() {
        // Null or empty money means no selection callback has fired yet, so nothing is posted.
        if (TextUtils.isEmpty(money)) {
            Toasts.show("请选择缴纳年份");
        } else {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("加载中...");
                mProgressDialog.show();
            }
            RequestParams mRequestParams = new RequestParams();
            mRequestParams.put("id", productId);
            // Any exception in this lookup chain sends the user to LoginActivity and closes this
            // screen without posting the order.
            try {
                mRequestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
            } catch (Exception e) {
                Intent start = new Intent(context, LoginActivity.class);
                start.putExtra("tag", 0);
                startActivity(start);
                finish();
                return;
            }
            if ("2".equals(productId)) {
                mRequestParams.put("content", content);
            }
            // price is the adapter's last reported total, not recomputed from the rows here.
            mRequestParams.put("price", money);
            mRequestParams.put("name", patentName);
            mRequestParams.put("user", user);
            mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/User/order", mRequestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadFinish();
                    if (!TextUtils.isEmpty(response.toString())) {
                        mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                        Log.d("Tag", "mPayfeeApplyBean=======" + response.toString());
                        // Only "1" proceeds here; unlike getData, a result of "2" counts as
                        // failure and shows the message.
                        if ("1".equals(mApplyBean.getResult())) {
                            // The full reply goes into the TaskSuccessInfo singleton as well as
                            // into the selected extras set below.
                            TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                            //跳转到确定支付界面
                            Intent start = new Intent();
                            start.putExtra("num", mApplyBean.getLists().getNum());
                            start.putExtra("pantentName", patentName);
                            // Any productId other than "1", including "2", gets the second
                            // business label.
                            if ("1".equals(productId)) {
                                start.putExtra("yeWuName", "发明专利");
                            } else {
                                start.putExtra("yeWuName", "实用新型");
                            }
                            start.putExtra("pantentApply", user);
                            start.putExtra("price", mApplyBean.getLists().getPrice());
                            start.putExtra("time", mApplyBean.getLists().getTime());
                            AppManager.getAppManager().startNextActivity(PayFeeYearActivity.this.context, SurePayActivity.class, start);
                        } else {
                            Toast.makeText(context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        loadFinish();
                    }
                }

                // Unlike getData, only the array and string failure overloads are overridden here,
                // and both just dismiss the dialog.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray response) {
                    super.onFailure(statusCode, headers, e, response);
                    loadFinish();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                    super.onFailure(statusCode, headers, responseString, e);
                    loadFinish();
                }
            });
        }
    }

    //结束加载框
    protected void loadFinish() {
        // The null check covers a call made before any dialog exists; dismiss leaves the field set
        // for reuse.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }


    //弹出框
    public static AlertDialog mAlertDialog;
}
