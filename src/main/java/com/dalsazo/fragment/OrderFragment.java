/*
 * Shows the signed-in user's orders in a pull-to-refresh list that two drop-down menus filter by
 * service type and order state. getData posts the current type and state filters with the user id.
 * Its reply handler then fills the list with a fresh adapter, shows the empty-content layout, or
 * reports an error, and calls endFinish to close the progress dialog and any running pull refresh.
 * One PopupWindow and one ListView serve both menus: onClick puts in the type or state adapter and
 * records menuIndex, which the popup's item listener reads to decide which filter to change before
 * reloading. The list reloads on every onResume, every pull and every menu choice.
 */
package com.dalsazo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.activity.OorderDetailActivity;
import com.dalsazo.adapter.DingDanListAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.DingDanListBean;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tells the shared popup which menu it is showing: 0 for service type, 1 for order state.
     * onClick sets it and the popup item listener reads it.
     */
    private int menuIndex = 0;
    /**
     * True only while a load started by a pull gesture is running, so endFinish knows to call
     * onRefreshComplete.
     */
    private boolean isRefresh = false;
    /**
     * Each row is a map with the single key "name", which the SimpleAdapters map onto the row's
     * text view.
     */
    List<Map<String, String>> menuType;
    List<Map<String, String>> menuState;
    private String currentType;
    private String currentState;

    @BindView(R.id.supplier_list_order_type)
    LinearLayout supplier_list_order_type;  //服务类型
    @BindView(R.id.supplier_list_order_state)
    LinearLayout supplier_list_order_state;  //订单状态
    @BindView(R.id.supplier_list_order_type_tv)
    TextView typeTv;
    @BindView(R.id.supplier_list_order_state_tv)
    TextView stateTv;
    PopupWindow popMenu;
    ListView popListView;
    SimpleAdapter menuAdapterType;
    SimpleAdapter menuAdapterState;
    @BindView(R.id.ll_no_centent)  //没有内容
    LinearLayout ll_no_centent;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;


    private DingDanListBean mDingDanListBean;
    private DingDanListAdapter mDingDanListAdapter;
    private List<DingDanListBean.Lists> list_dingdan = new ArrayList<>();
    private int p = 1;
    private String tag = "";
    /**
     * Values posted as the "state" and "type" request params. The first ("all") entry of each menu
     * sets them to the empty string.
     */
    private String state = "";
    private String type = "";


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fills the bound view fields. This must run before the init calls below, which use
        // mListView, typeTv and stateTv.
        ButterKnife.bind(this,view);
        ButterKnife.bind(getActivity());
        mListView.setDividerPadding(5);

        // initListView needs mListView already bound, and initPopMenu builds its adapters over the
        // menu lists.
        initListView();
        initMenuData();
        initPopMenu();
        supplier_list_order_type.setOnClickListener(this);
        supplier_list_order_state.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent; the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_order,null);
    }

    private void initListView() {
        // Only pulling down from the top starts a refresh in this mode.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        init(mListView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after coming back from the order
        // detail screen.
        getData();
    }

   //加载刷新数据,上拉下拉刷新
    private void init(final PullToRefreshListView mPullRefreshListView) {

        // The (true, false) proxy changes only the top loading layout; the (false, true) proxy
        // below changes only the bottom one.
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");

        // 点击进入订单详情
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Click positions are one higher than indexes into list_dingdan, so clicking
                // position 1 opens the first order. The order's getNum value travels to the detail
                // screen as "code".
                intent.putExtra("code", list_dingdan.get(i - 1).getNum());
                AppManager.getAppManager().startNextActivity(OorderDetailActivity.class,intent);

            }
        });

        // 刷新
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before loading so that endFinish stops the pull animation when the reply
                // arrives.
                isRefresh = true;
                getData();
            }
        });
    }

    //获取我的订单
    private void getData() {
        // The dialog is created and shown only while the field is still null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams mRequestParams = new RequestParams();
        // If the user bean or its lists are missing, the exception is swallowed and the request
        // goes out without a uid.
        try {
            mRequestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        }catch (Exception e){}
        mRequestParams.put("type", type);
        mRequestParams.put("state", state);
        System.out.println("========================== state ==========="+state);
        mAsyncHttpClient.post(getActivity(), "http://api.example:999/index.php/User/morder", mRequestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (getView() == null) return; // the screen was left before the reply came
                endFinish();
                System.out.println("========================== 我的订单 response ===========" + response.toString());
                if (!TextUtils.isEmpty(response.toString())) {

                    // Parses the whole reply with Gson. A result of "1" counts as success; any
                    // other result has its message shown as a toast.
                    mDingDanListBean = new Gson().fromJson(response.toString(), DingDanListBean.class);
                    if ("1".equals(mDingDanListBean.getResult())) {

                        // A non-empty list replaces the previous contents completely. list_dingdan
                        // must be reassigned too, because item clicks index into it.
                        if (mDingDanListBean.getLists() != null && mDingDanListBean.getLists().size() != 0 && !"".equals(mDingDanListBean.getLists())) {
                            mListView.setVisibility(View.VISIBLE);
                            ll_no_centent.setVisibility(View.GONE);
                            list_dingdan = mDingDanListBean.getLists();
                            mDingDanListAdapter = new DingDanListAdapter(getActivity(), list_dingdan);
                            mListView.setAdapter(mDingDanListAdapter);
                            mDingDanListAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty list hides the list and shows the no-content layout
                            // instead.
                            mListView.setVisibility(View.GONE);
                            ll_no_centent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toasts.show(mDingDanListBean.getMessage());
                    }
                } else {
                    showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(getActivity());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(getActivity());
            }
        });
    }

    @Override
    public void endFinish() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (isRefresh) {
            isRefresh = false;
            mListView.onRefreshComplete();
        }
    }

    /**
     * The order of entries matters: the popup listener picks a row by position and then compares
     * its "name" text to choose the filter value.
     */
    private void initMenuData(){
        menuType = new ArrayList<>();
        // The first entry means all types; the other three map to type "1", "2" and "3" in the
        // popup listener.
        for(String temp: new String[]{"全部", "专利服务", "商标服务", "版权服务"}){
            Map<String, String> map = new HashMap<>();
            map.put("name",temp);
            menuType.add(map);
        }

        menuState = new ArrayList<>();
        for(String temp: new String[]{"全部", "未完成", "已完成"}){
            Map<String, String> map = new HashMap<>();
            map.put("name",temp);
            menuState.add(map);
        }

    }

    private void initPopMenu(){
        initMenuData();
        View menuView =  View.inflate(getActivity(), R.layout.popwin_supplier_list,null);
        // Full width, as tall as its content.
        popMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);// 设置可以点击
        // Gives the popup a background drawable so it can be dismissed by touching outside it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);
        // Dismissing puts both header labels back to the same color, undoing the highlight that
        // onClick set.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeTv.setTextColor(Color.parseColor("#5a5959"));
                stateTv.setTextColor(Color.parseColor("#5a5959"));
            }
        });

        popListView = menuView.findViewById(R.id.popwin_supplier_list_lv);
        // Tapping the bottom area of the popup closes it without choosing anything.
        menuView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();

            }
        });
        // Both adapters share one row layout and take turns on the single popListView.
        menuAdapterType = new SimpleAdapter(getActivity(), menuType, R.layout.item_listview_popwin, new String[]{"name"}, new int[]{R.id.listview_popwind_tv});
        menuAdapterState = new SimpleAdapter(getActivity(), menuState, R.layout.item_listview_popwin, new String[]{"name"}, new int[]{R.id.listview_popwind_tv});
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMenu.dismiss();
                // menuIndex routes the chosen row to the type filter (0) or the state filter (1).
                if(menuIndex == 0){
                    currentType = menuType.get(position).get("name");
                    typeTv.setText(currentType);
                    // For example, the second type row sets type to "1", and getData then posts
                    // type=1 with the current state.
                    if("专利服务".equals(currentType)){
                        type = "1";
                        getData();
                    }else if("商标服务".equals(currentType)){
                        type = "2";
                        getData();
                    }else if("版权服务".equals(currentType)){
                        type = "3";
                        getData();
                    }else{
                        // Choosing the first ("all") type row clears both filters and resets the
                        // state label, so it also drops any state filter.
                        type = "";
                        state = "";
                        stateTv.setText("订单状态");
                        getData();
                    }


                }else if(menuIndex == 1){
                    currentState = menuState.get(position).get("name");
                    stateTv.setText(currentState);
                    // The second state row sets state to "1", the third sets "2", and the first
                    // clears it.
                    if("未完成".equals(currentState)){
                        state = "1";
                        getData();
                    }else if("已完成".equals(currentState)){
                        state = "2";
                        getData();
                    }else{
                        state = "";
                        getData();
                    }
                }
            }
        });

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Each header click highlights its label, puts the matching menu into the shared popup and
        // records menuIndex. The item listener reads menuIndex only later, when a row is tapped.
        switch (v.getId()){
            case R.id.supplier_list_order_type:
                typeTv.setTextColor(Color.parseColor("#4A90E2"));
                popListView.setAdapter(menuAdapterType);
                // Drops the popup 2 pixels below the tapped header.
                popMenu.showAsDropDown(supplier_list_order_type,0,2);
                menuIndex = 0;
                break;
            case R.id.supplier_list_order_state:
                stateTv.setTextColor(Color.parseColor("#4A90E2"));
                popListView.setAdapter(menuAdapterState);
                popMenu.showAsDropDown(supplier_list_order_state,0,2);
                menuIndex = 1;
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initLayout() {
    }
}
