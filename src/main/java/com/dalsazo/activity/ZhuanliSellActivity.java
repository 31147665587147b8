/*
 * Shows the member's sell listings for one of four types, picked by radio buttons, and lets them
 * open a listing or add one. Each list refresh comes from getData, which is called on every resume
 * and on every radio click. getData posts the user id, the current type and the isself flag. A
 * result of "1" replaces the shared list's contents and tells the adapter to redraw; any other
 * result shows the server message. Tapping a row opens SellDeailActivity with that row's id and
 * isMe. The title bar's left button finishes the screen and its right button opens
 * AddSellActivity.
 */
package com.dalsazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.SellAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.SellBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanliSellActivity extends BaseActivity {
    /**
     * Not bound by ButterKnife; looked up by id in initView.
     */
    BGATitlebar mTitlebar;
    @BindView(R.id.ra_group)
    RadioGroup raGroup;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.sell_ry)
    RecyclerView sellRy;
    private SellAdapter sellAdapter;
    /**
     * The same instance is handed to the adapter, so it must only be mutated in place, never
     * reassigned, or the adapter and click positions would see a stale list.
     */
    private ArrayList<SellBean.ListsDTO> list=new ArrayList<SellBean.ListsDTO>() ;
    /**
     * One of "1" to "4", set by the radio buttons; "1" until one is clicked.
     */
    private  String type="1";
    /**
     * The member's own listings (MySellActivity sets it): sent as isself "1", prices shown and
     * the detail opened with "me".
     */
    protected boolean isMe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanli_sell);
        // Must run before initView, which uses raGroup and sellRy.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume refreshes the list after returning from AddSellActivity or a
        // listing's detail.
        getData();

    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();

                AppManager.getAppManager().startFragmentNextActivity(ZhuanliSellActivity.this, AddSellActivity.class);
            }
        });
        raGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        sellRy.setLayoutManager(manager);
        // The adapter gets isMe once here, so isMe must already hold its value when onCreate runs
        // initView.
        sellAdapter=new SellAdapter(this,list,isMe);
        sellRy.setAdapter(sellAdapter);
        sellAdapter.setClick(new SellAdapter.Click() {
            @Override
            public void addclick(int position) {
                Intent intent=new Intent(mContext,SellDeailActivity.class);
                // Positions index the same list the adapter shows, so a tapped row maps to its own
                // listing.
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("me",isMe);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4})
    public void onclick(View view) {
        // Each button sets its type and refetches, e.g. radio_3 sends type "3".
        switch (view.getId()) {
            case R.id.radio_1:
                type="1";
                getData();
                break;
            case R.id.radio_2:
                type="2";
                getData();
                break;
            case R.id.radio_3:
                type="3";
                getData();
                break;
            case R.id.radio_4:
                type="4";
                getData();
                break;
            default:
                break;
        }
    }
    private void getData(){
        RequestParams  params=new RequestParams();
        // Assumes a logged-in user; getUserBean() or getLists() returning null throws here.
        params.put("uid",MyApplication.getInstance().getUserBean().getLists().getId());
        params.put("type",type);
        // "isself" is "0" here, "1" for the member's own listings (MySellActivity).
        params.put("isself",isMe?"1":"0");
        System.out.println("================================= 我的出售  params =========" + params.toString());
        // The request is asynchronous; the list keeps its old rows until a successful response
        // arrives.
        mAsyncHttpClient.post(ZhuanliSellActivity.this, "http://api.patent.example:999/index.php//Hangsale/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("================================= 我的出售  response =========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {
                    // Gson maps the whole response body onto SellBean.
                    SellBean bean = new Gson().fromJson(response.toString(), SellBean.class);
                    if ("1".equals(bean.getResult())) {
                        // Clearing first makes each response replace the rows rather than append
                        // to them; addAll throws if the lists field is null.
                        list.clear();
                        list.addAll(bean.getLists());
                        sellAdapter.notifyDataSetChanged();
                    } else {
                        // The previous rows stay visible when the server refuses.
                        Toasts.show(bean.getMessage());
                    }
                }

            }
            // Both failure handlers only call super, so a failed request leaves the list unchanged
            // and shows nothing.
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

}
