/*
 * Implements an annual-fee calculator screen. The user picks a type, a year period and a late
 * month with radio groups, and the button posts those choices as coded parameters, then shows the
 * returned fee, late fee and total. Listeners on the four groups keep the strings zllx, jssq and
 * dzsj equal to the checked labels, and getCount maps those exact strings to numeric codes.
 * Choosing the type swaps which of the two period groups is visible and reloads jssq from it. The
 * views must be bound in onCreate before initView attaches the listeners.
 */
package com.dalsazo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.YearFeeCountBean;
import com.dalsazo.view.RadioGroup;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 年费计算器
 */

public class YearCountActivity extends BaseActivity {


    /**
     * The three result views are written only by the success callback in getCount, so they keep
     * the previous result until a new one arrives.
     */
    @BindView(R.id.tv_jaiofei_num)
    TextView tv_jaiofei_num;//缴费
    @BindView(R.id.tv_zhinajin_num)
    TextView tv_zhinajin_num;//滞纳
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;//总计

    @BindView(R.id.rg_zllx)
    android.widget.RadioGroup rg_zllx;//专利类型
    @BindView(R.id.rb_sywg)
    RadioButton rb_sywg;//实用外观
    @BindView(R.id.rb_jssq)
    RadioButton rb_jssq;//技术申请

    /**
     * Visible only when the type label is 发明; otherwise rg_ndqj_shiyong takes its place, and both
     * groups write the same jssq field.
     */
    @BindView(R.id.rg_ndqj)
    com.dalsazo.view.RadioGroup rg_ndqj;//年度期间（发明）
    @BindView(R.id.rb_13)
    RadioButton rb_13;
    @BindView(R.id.rb_46)
    RadioButton rb_46;
    @BindView(R.id.rb_79)
    RadioButton rb_79;
    @BindView(R.id.rb_1012)
    RadioButton rb_1012;
    @BindView(R.id.rb_1315)
    RadioButton rb_1315;
    @BindView(R.id.rb_1620)
    RadioButton rb_1620;

    @BindView(R.id.rg_dzsj)
    com.dalsazo.view.RadioGroup rg_dzsj;//滞纳时间
    @BindView(R.id.rb_0)
    RadioButton rb_0;//第0月
    @BindView(R.id.rb_1)
    RadioButton rb_1;//第1月
    @BindView(R.id.rb_2)
    RadioButton rb_2;//第2月
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rb_4)
    RadioButton rb_4;
    @BindView(R.id.rb_5)
    RadioButton rb_5;

    @BindView(R.id.rg_ndqj_shiyong)
    com.dalsazo.view.RadioGroup rg_ndqj_shiyong;//年度期间（实用/外观）
    @BindView(R.id.rb_shiyong_13)
    RadioButton rb_shiyong_13;//第1至3年
    @BindView(R.id.rb_shiyong_45)
    RadioButton rb_shiyong_45;//第4至5年
    @BindView(R.id.rb_shiyong_68)
    RadioButton rb_shiyong_68;//第6至8年
    @BindView(R.id.rb_shiyong_910)
    RadioButton rb_shiyong_910;//第9至10年

    @BindView(R.id.btn_count)
    Button btn_count;


    private BGATitlebar mTitlebar;//标题栏

    /**
     * Kept so the anonymous listeners and HTTP callbacks can build dialogs, toasts and intents
     * from this activity.
     */
    Context context;//上下文


    /**
     * These are used until a listener fires, and getCount compares these exact strings: 实用/外观
     * sends type 1, 第1-3年 sends ndqj 1 and 第0月 sends znsj 1.
     */
    String zllx = "实用/外观";//默认类型实用/外观
    String jssq = "第1-3年";//默认技术申请
    String dzsj = "第0月";//默认滞纳时间
    /**
     * Replaced by each parsed response, whatever its result code.
     */
    YearFeeCountBean mYearFeeCountBean;//数据bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_count);
        context = this;
        // Binding must follow setContentView, because it finds the ids in the inflated layout, and
        // precede initView, which puts listeners on the bound fields.
        ButterKnife.bind(this);
        setTransparent(this);
        initView();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("年费计算器");//设置标题
        // 设置标题栏的按钮及点击事件等的处理
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {//点击左边的按钮
                super.onClickLeftCtv();
                // The title bar's back button hands closing over to AppManager instead of calling
                // finish() here.
                AppManager.getAppManager().finishActivity();
            }
        });

        // The activity itself is the click listener, and onClick routes the button by its id.
        btn_count.setOnClickListener(this);

        //专利类型
        rg_zllx.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                // The checked button is read back from the group, so zllx holds its label, for
                // example 发明, which getCount then turns into type 2.
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = findViewById(radioButtonId);
                zllx = (String) rb.getText();

                // Exactly one period group is visible at a time; jssq takes the period checked in
                // the newly shown one.
                if("发明".equals(rb.getText())){
                    rg_ndqj.setVisibility(View.VISIBLE);
                    rg_ndqj_shiyong.setVisibility(View.GONE);
                }else{
                    rg_ndqj.setVisibility(View.GONE);
                    rg_ndqj_shiyong.setVisibility(View.VISIBLE);
                }
                for (RadioButton period : "发明".equals(rb.getText())
                        ? new RadioButton[]{rb_13, rb_46, rb_79, rb_1012, rb_1315, rb_1620}
                        : new RadioButton[]{rb_shiyong_13, rb_shiyong_45, rb_shiyong_68, rb_shiyong_910}) {
                    // If nothing in the newly shown group is checked, jssq keeps its old value,
                    // which can be a label from the group that was just hidden.
                    if (period.isChecked()) {
                        jssq = period.getText().toString();
                    }
                }
            }
        });

        //年度期间（发明）
        rg_ndqj.setOnCheckedChangeListener(new com.dalsazo.view.RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(com.dalsazo.view.RadioGroup group, int checkedId) {
                // Any id that matches none of the first five buttons falls through to rb_1620, so
                // this chain always assigns jssq.
                if (checkedId == rb_13.getId()){
                    jssq = rb_13.getText().toString();
                }else if (checkedId == rb_46.getId()){
                    jssq = rb_46.getText().toString();
                }else if (checkedId == rb_79.getId()){
                    jssq = rb_79.getText().toString();
                }else if (checkedId == rb_1012.getId()){
                    jssq = rb_1012.getText().toString();
                }else if (checkedId == rb_1315.getId()){
                    jssq = rb_1315.getText().toString();
                }else{
                    jssq = rb_1620.getText().toString();
                }
            }
        });

        //年度期间（实用）
        rg_ndqj_shiyong.setOnCheckedChangeListener(new com.dalsazo.view.RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(com.dalsazo.view.RadioGroup group, int checkedId) {
                // There is no else branch here, so an id matching none of the four buttons leaves
                // jssq unchanged.
                if (checkedId == rb_shiyong_13.getId()){
                    jssq = rb_shiyong_13.getText().toString();
                }else if (checkedId == rb_shiyong_45.getId()){
                    jssq = rb_shiyong_45.getText().toString();
                }else if (checkedId == rb_shiyong_68.getId()){
                    jssq = rb_shiyong_68.getText().toString();
                }else if (checkedId == rb_shiyong_910.getId()){
                    jssq = rb_shiyong_910.getText().toString();
                }
            }
        });

        //滞纳时间
        rg_dzsj.setOnCheckedChangeListener(new com.dalsazo.view.RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(com.dalsazo.view.RadioGroup group, int checkedId) {
                // As in rg_ndqj, an id matching none of rb_0 to rb_4 falls through to rb_5.
                if (checkedId == rb_0.getId()){
                    dzsj = rb_0.getText().toString();
                }else if (checkedId == rb_1.getId()){
                    dzsj = rb_1.getText().toString();
                }else if (checkedId == rb_2.getId()){
                    dzsj = rb_2.getText().toString();
                }else if (checkedId == rb_3.getId()){
                    dzsj = rb_3.getText().toString();
                }else if (checkedId == rb_4.getId()){
                    dzsj = rb_4.getText().toString();
                }else{
                    dzsj = rb_5.getText().toString();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {//点击
        // Only btn_count is handled; clicks on any other view routed here do nothing.
        switch (v.getId()){
            case R.id.btn_count://计算
                getCount();
                break;
        }

    }

    /**
     * 获取年费计算的数据
     */
    private void getCount() {
        // The dialog is created and shown only while mProgressDialog, a field from the superclass,
        // is still null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams mRequestParams = new RequestParams();
        // A missing user or id throws here and sends the user to login; no request is posted then.
        try {
            mRequestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }

        // Only the exact label 实用/外观 yields type 1; 发明 or any other text yields 2.
        if ("实用/外观".equals(zllx)){
            mRequestParams.put("type", "1");//实用/外观：1
        }else {
            mRequestParams.put("type", "2");//发明：2
        }

        //技术申请
        if ("第1-3年".equals(jssq)){
            // 第1-3年 begins both period lists, so it sends ndqj 1 for either type.
            mRequestParams.put("ndqj", "1");
        }else if ("第4-6年".equals(jssq)){
            mRequestParams.put("ndqj", "2");
        }else if ("第7-9年".equals(jssq)){
            mRequestParams.put("ndqj", "3");
        }else if ("第10-12年".equals(jssq)){
            mRequestParams.put("ndqj", "4");
        }else if ("第13-15年".equals(jssq)){
            mRequestParams.put("ndqj", "5");
        }else if ("第16-20年".equals(jssq)){
            mRequestParams.put("ndqj", "6");
        }else if ("第4-5年".equals(jssq)){
            // The 实用/外观 labels reuse the invention codes by position: 第4-5年 sends 2 like 第4-6年,
            // 第6-8年 sends 3 and 第9-10年 sends 4, while 5 and 6 come only from the invention list.
            mRequestParams.put("ndqj", "2");
        }else if ("第6-8年".equals(jssq)){
            mRequestParams.put("ndqj", "3");
        }else if ("第9-10年".equals(jssq)){
            // A jssq matching none of the nine labels sends no ndqj parameter at all.
            mRequestParams.put("ndqj", "4");
        }

        //滞纳时间
        if ("第0月".equals(dzsj)){
            // Each code is the month plus one, so 第0月 sends 1 and 第5月 sends 6. An unmatched dzsj
            // sends no znsj, and unlike type and ndqj the value is put as an int.
            mRequestParams.put("znsj", 1);
        }else if ("第1月".equals(dzsj)){
            mRequestParams.put("znsj", 2);
        }else if ("第2月".equals(dzsj)){
            mRequestParams.put("znsj", 3);
        }else if ("第3月".equals(dzsj)){
            mRequestParams.put("znsj", 4);
        }else if ("第4月".equals(dzsj)){
            mRequestParams.put("znsj", 5);
        }else if ("第5月".equals(dzsj)){
            mRequestParams.put("znsj", 6);
        }



        // The post is asynchronous. Each handler below first calls endFinish, then either fills
        // the result views or shows a dialog.
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/User/nfjsq", mRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                // The body is parsed with Gson into YearFeeCountBean. A result of "1" fills the
                // fee, late-fee and total views, and any other result shows the bean's message as
                // a short toast.
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    mYearFeeCountBean = gson.fromJson(response.toString(), YearFeeCountBean.class);
                    Log.d("Tag", "mYearFeeCountBean=======" + mYearFeeCountBean.toString());
                    if ("1".equals(mYearFeeCountBean.getResult())) {
                        tv_jaiofei_num.setText(mYearFeeCountBean.getNf());
                        tv_zhinajin_num.setText(mYearFeeCountBean.getZnj());
                        tv_total_num.setText(mYearFeeCountBean.getZj());
                    } else {
                        Toast.makeText(context, mYearFeeCountBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });

    }



    /**
     * Back runs the superclass handling and then finishes this activity directly, not through
     * AppManager as the title bar's button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
