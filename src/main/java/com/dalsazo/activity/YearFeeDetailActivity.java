/*
 * Shows one patent's details, fetched by the id passed in the starting intent, with the footer
 * button relabelled for paying annual fees. onCreate binds the views, then initView sets up the
 * title bar and buttons. initData then posts the id and fills the text views from the parsed
 * PantentDetailBean. The parsed bean and the response's year are kept in fields, and the
 * fee-payment click reads them, so that click does nothing until a response with a non-null lists
 * object has been parsed. The buy and sell buttons only open BuySaleActivity with a status code
 * and need no loaded data.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.PantentDetailBean;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class YearFeeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.item_tv_status)
    TextView item_tv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_fm)
    TextView tv_fm;
    @BindView(R.id.tv_ggNo)
    TextView tv_ggNo;
    @BindView(R.id.tv_ggDate)
    TextView tv_ggDate;
    @BindView(R.id.tv_appler)
    TextView tv_appler;
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    @BindView(R.id.btn_sale)
    TextView btn_sale;
    @BindView(R.id.btn_year_fee_manage)
    TextView btn_year_fee_manage;
    @BindView(R.id.tv_agency)
    TextView tv_agency;
    @BindView(R.id.tv_chaiyao)
    TextView tv_chaiyao;
    @BindView(R.id.btn_online_query)
    Button btn_online_query;

    private BGATitlebar mTitlebar;
    /**
     * id comes from the launching intent's "id" extra and is the only request parameter of
     * initData; status holds the last buy or sell code chosen in onClick.
     */
    private String id, status;

    /**
     * Null until initData parses its first response; onClick checks it and its lists before
     * reading the title, applicant and summary.
     */
    PantentDetailBean mPantentDetailBean;
    ResultBean mResultBean;

    Context context;
    /**
     * Stays 0 until a response with result "1" arrives, and is forwarded unchanged as the "year"
     * extra to PayFeeYearActivity.
     */
    private int year;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantent_detail);
        // Set before initData because the progress dialog, the request and the error dialogs all
        // use this context.
        context = this;
        transparencyBar(this);
        // Binding must follow setContentView and come before initView, which calls setters on the
        // bound buttons.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initData() {
        // The dialog is created and shown only while the inherited field is still null, so a later
        // call with the field already set shows nothing new.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加載中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/Patents/juhexq", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                endFinish();
                System.out.println("================================= 聚合专利详情  response =========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    mPantentDetailBean = new Gson().fromJson(response.toString(), PantentDetailBean.class);
                    // Only result "1" counts as success; any other value shows the server's
                    // message and leaves year and the views unchanged.
                    if ("1".equals(mPantentDetailBean.getResult())) {
                        if (mPantentDetailBean.getLists() == null) {
                            Toasts.show("暫無更多內容");
                        } else {
                            // The four checks run in sequence and are not exclusive, so the last
                            // matching keyword sets the label and colour; for example a type
                            // containing both 发明 and 国际 ends up as 国际 on the yellow background. If
                            // none match, tv_type keeps its earlier text and background.
                            if (mPantentDetailBean.getLists().getType().contains("发明")) {
                                tv_type.setText("发明");
                                tv_type.setBackgroundResource(R.drawable.btn_update_bule);
                            }
                            if (mPantentDetailBean.getLists().getType().contains("实用")) {
                                tv_type.setText("实用");
                                tv_type.setBackgroundResource(R.drawable.btn_update_orange);
                            }
                            if (mPantentDetailBean.getLists().getType().contains("外观")) {
                                tv_type.setText("外观");
                                tv_type.setBackgroundResource(R.drawable.btn_update_purple);
                            }
                            if (mPantentDetailBean.getLists().getType().contains("国际")) {
                                tv_type.setText("国际");
                                tv_type.setBackgroundResource(R.drawable.btn_update_yellow);
                            }
                            // Values are shown as returned, with fixed prefixes only on the
                            // number, date, inventor, publication and applicant lines; by Java
                            // string concatenation a null field after a prefix appears as the text
                            // null.
                            item_tv_status.setText(mPantentDetailBean.getLists().getLegalStatus());
                            tv_title.setText(mPantentDetailBean.getLists().getTitle());
                            tv_no.setText("申请号：" + mPantentDetailBean.getLists().getApplicationNumber());
                            tv_date.setText("申请日：" + mPantentDetailBean.getLists().getApplicationDate());
                            tv_fm.setText("发明人：" + mPantentDetailBean.getLists().getInventor());
                            tv_ggNo.setText("公告号：" + mPantentDetailBean.getLists().getPublicationNumber());
                            tv_ggDate.setText("公告日：" + mPantentDetailBean.getLists().getPublicationDate());
                            tv_appler.setText("申请人：" + mPantentDetailBean.getLists().getApplicant());  // 申请人/专利权人：
                            // Agent and agency are joined with two spaces into one line.
                            tv_agency.setText(mPantentDetailBean.getLists().getAgent() + "  " + mPantentDetailBean.getLists().getAgency());  // 代理人：
                            tv_chaiyao.setText(mPantentDetailBean.getLists().getSummary()); //摘要
                        }
                        // year is read whenever the result is "1", even when lists is null and
                        // nothing else was filled in.
                        year = mPantentDetailBean.getYear();
                    } else {
                        Toasts.show(mPantentDetailBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                loadFinish();
                showTimeoutDialog(context);
            }
        });
    }

    private void initView() {
        // The title bar is looked up directly rather than bound; its left button finishes the
        // current activity through AppManager.
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("专利详情");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        // The fee-management button is hidden, and the online-query button is relabelled for
        // paying the annual fee and serves as the payment entry handled in onClick.
        btn_year_fee_manage.setVisibility(View.GONE);
        btn_online_query.setText("缴纳年费");
        btn_buy.setOnClickListener(this);
        btn_sale.setOnClickListener(this);
        btn_year_fee_manage.setOnClickListener(this);
        btn_online_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_buy:
                // Buy sends status "1" and sell sends "2"; the same value is also stored in the
                // status field.
                status = "1";
                getBuySale(status);
                break;
            case R.id.btn_sale:
                status = "2";
                getBuySale(status);
                break;
            case R.id.btn_year_fee_manage:
                // Both data-dependent actions stop here until a response with a non-null lists
                // object has been parsed.
                if (mPantentDetailBean == null || mPantentDetailBean.getLists() == null) break;
                addFeeYear();
                break;
            case R.id.btn_online_query: // 在线缴纳年费
                if (mPantentDetailBean == null || mPantentDetailBean.getLists() == null) break;
                Intent intent = new Intent();
                // The "name" extra comes from the label text set in initData, not from the raw
                // type: a label of 发明 gives "1", and every other label, including any text the
                // view started with, gives "2".
                if ("发明".equals(tv_type.getText().toString().trim())) {
                    intent.putExtra("name", "1");
                } else {
                    intent.putExtra("name", "2");
                }
                // year may still be 0 if no response with result "1" arrived.
                intent.putExtra("year", year);
                intent.putExtra("names", mPantentDetailBean.getLists().getTitle());   // 专利名称
                intent.putExtra("user", mPantentDetailBean.getLists().getApplicant());   // 申请人
                intent.putExtra("content", mPantentDetailBean.getLists().getSummary());   // 摘要
                AppManager.getAppManager().startNextActivity(PayFeeYearActivity.class, intent);
                break;
        }
    }

    private void addFeeYear() {
        RequestParams params = new RequestParams();
        // If reading the logged-in user's id throws, the exception is swallowed and the request
        // goes out with only zid.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
        }
        // Relies on the guard in onClick having confirmed that the bean and its lists are
        // non-null.
        params.put("zid", mPantentDetailBean.getLists().getId()); //专利列表id

        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/Patents/jrnfgl", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadFinish();
                System.out.println("================================= 加入年费管理  response =========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
                    // A result of "1" shows a success toast; anything else shows the server's
                    // message.
                    if ("1".equals(mResultBean.getResult())) {
                        Toasts.show("成功");
                    } else {
                        Toasts.show(mResultBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }


    /**
     * Opens BuySaleActivity with the given status as the "status" extra; unlike the fee-payment
     * path, it passes this activity to startNextActivity.
     */
    private void getBuySale(String status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        AppManager.getAppManager().startNextActivity(this, BuySaleActivity.class, intent);
    }
}
