/*
 * Shows a product detail page for product id "4": it loads the product from the server, fills a
 * scrolling list, and lets the user call, open a template PDF or place an order. onCreate binds
 * the views and registers the listeners, then posts the id; only a reply whose result is "1"
 * builds the list: a header holding the banner, title and text, plus three typed sections. The
 * adapter reports each section's height, which sets the boundaries item1..item3. A scroll listener
 * adds every scroll delta into totaldy, compares it with those boundaries to highlight one of
 * three title tabs, and fades the title bar in over mRecyclerFactor pixels. The call and template
 * buttons do nothing until mProduct has loaded; the apply button posts an order and passes its
 * details to SurePayActivity.
 */
package com.dalsazo.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.adapter.DetailsAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.DetailsBean;
import com.dalsazo.bean.Product;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.utils.DensityUtil;
import com.dalsazo.utils.StatusBarUtil;
import com.dalsazo.welcome.LoginActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCTDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.titlel)
    TextView titlel;
    @BindView(R.id.titler)
    TextView titler;

    @BindView(R.id.button)
    LinearLayout title_button;

    ImageView iv_product_image;
    TextView tv_product_title;
    TextView tv_product_content;
    /**
     * Number of pixels of scrolling over which the title bar fades from clear to opaque white;
     * initTitle sets it to 180dp minus the status bar height.
     */
    private float mRecyclerFactor;//切换的临界值

    Context context;
    private List<DetailsBean> list;

    Product mProduct;
    ApplyBean mApplyBean;

    private String phone;

    private Resources res;
    /**
     * item1, item2 and item3 are scroll offsets in the same pixel units as totaldy, taken from the
     * adapter's height callbacks; 0 means not yet reported, and while all three are 0 the tab
     * clicks and tab colouring have no effect.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;

    ValueCallback<Uri> mUploadMessage;
    /**
     * Links the CALL_PHONE request made in testCallPhone to the check in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE = 0x1001;
    String productId = "4"; // 国际专利 (PCT); DetailsActivity (发明专利) shows 1 on this page

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fmzl);
        context = this;
        ButterKnife.bind(this);

        // initTitle must run first because it sets res and mRecyclerFactor, which the scroll
        // listener and the height callback read.
        initTitle();

        initData();

        initListener();
    }

    private void initTitle() {
        res = getResources();
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        // For example, at density 3 with a 72px status bar this gives 540 - 72 = 468 pixels of
        // fade.
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);

    }

    private void initListener() {
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item1!=0){
                    // totaldy is the running sum of scroll deltas, so scrolling by its negative
                    // returns the list to the top.
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        titlel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item2!=0){
                    // Both branches land 20px past item1, so totaldy ends above item1 and the
                    // second tab becomes highlighted; for example, totaldy 1000 and item1 600 give
                    // a scroll of -400 + 20 = -380, ending at 620.
                    if(totaldy>item1){
                        recyclerView.scrollBy(0, (int) -(totaldy-item1)+20);
                    }else {
                        recyclerView.scrollBy(0, (int) (item1-totaldy)+20);
                    }
                }
            }
        });
        titler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item3!=0){
                    // The scroll is by item2 pixels from the current position, not to an absolute
                    // offset.
                    recyclerView.scrollBy(0, item2);
                }
            }
        });

        //透明度渐变
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list position is known only through this sum; it counts every dy since the
                // listener was attached and starts from 0.
                totaldy += dy;

                /*标题颜色切换*/
                if(item1 != 0 || item2 != 0 || item3 != 0){
                    // The comparisons are strict, so a totaldy exactly equal to item1 or item2
                    // leaves the tab colours as they were.
                    if(totaldy < item1){
                        title.setTextColor(res.getColor(R.color.bules));
                        titlel.setTextColor(res.getColor(R.color.gerys));
                        titler.setTextColor(res.getColor(R.color.gerys));
                    }else if(totaldy > item1 && totaldy < item2){
                        titlel.setTextColor(res.getColor(R.color.bules));
                        title.setTextColor(res.getColor(R.color.gerys));
                        titler.setTextColor(res.getColor(R.color.gerys));
                    }else if(totaldy>item2){
                        titler.setTextColor(res.getColor(R.color.bules));
                        title.setTextColor(res.getColor(R.color.gerys));
                        titlel.setTextColor(res.getColor(R.color.gerys));
                    }
                }

                /*上区间滑动渐变颜色渐变*/
                if (totaldy <= mRecyclerFactor) {
                    // Alpha grows linearly with scrolling; with a factor of 468, totaldy 234 gives
                    // 127.5. Below 160 the tab row is hidden and the status bar stays translucent,
                    // and from 160 upward the tabs show and the status bar is tinted white at that
                    // alpha.
                    float alpha = totaldy / mRecyclerFactor * 255;
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(PCTDetailsActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(PCTDetailsActivity.this, Color.argb((int) alpha, 255, 255, 255));
                    }

                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past the fade range the bar is fully opaque white and the tabs stay visible.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    private void initData() {
        // Three placeholder beans with types 1, 2 and 3 tell the adapter which section each row
        // draws.
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailsBean bean = new DetailsBean();
            bean.setType(i + 1);
            list.add(bean);

        }

        // The dialog is created and shown only when the field is still null.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PCTDetailsActivity.this.context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", productId);
        mAsyncHttpClient.post(context, "http://patent-api.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                // The body is parsed with Gson into Product; a result other than "1" shows the
                // server's message and leaves the list empty.
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    if ("1".equals(mProduct.getResult())) {
                        List<Product.Urls> mPhotos = new ArrayList<>();
                        mPhotos.addAll(mProduct.getUrls());
                        // The list is built only here, so mProduct is already set when getItemData
                        // reads it.
                        setAdapter(list, mPhotos);
                    } else {
                        Toast.makeText(PCTDetailsActivity.this.context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(PCTDetailsActivity.this.context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(PCTDetailsActivity.this.context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(PCTDetailsActivity.this.context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                // This failure variant, which receives a raw string, shows the timeout dialog
                // rather than the error dialog.
                showTimeoutDialog(PCTDetailsActivity.this.context);
            }
        });
    }

    private void setAdapter(List<DetailsBean> list, List<Product.Urls> mPhotos) {
        // The DetailsAdapter is wrapped in LRecyclerViewAdapter so the product header can sit
        // above the sections; pull-to-refresh and load-more are turned off because the page shows
        // one fixed reply.
        recyclerView.setNestedScrollingEnabled(false);
        DetailsAdapter adapter = new DetailsAdapter(PCTDetailsActivity.this, mPhotos);
        adapter.setDataList(list);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        View headView = View.inflate(this, R.layout.pct_details_head, null);
        iv_product_image = headView.findViewById(R.id.iv_product_image);
        tv_product_title = headView.findViewById(R.id.tv_product_title);
        tv_product_content = headView.findViewById(R.id.tv_product_content);
        //项目详情的数据处理
        getItemData();
        lRecyclerViewAdapter.addHeaderView(headView);

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        adapter.setListener(new DetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int flogs) {

                // A height of 0 is ignored, so an unmeasured section keeps its boundary at 0. Flag
                // 1001 sets item1, flag 1002 sets item2, and any other flag sets item3.
                if (height != 0) {
                    if (flogs == 1001) {
                        //上区间高度为 返回键 到 第一个item的标签 的距离   再加上一个渐变距离
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (flogs == 1002) {

                        // For example, item1 800, height 1500 and a screen width of 1080 give
                        // item2 = 800 + 420 = 1220.
                        item2 = item1 + (height - DensityUtil.getWidth(PCTDetailsActivity.this));
                    } else {
                        // item3 builds on item2, so it is correct only if the second section's
                        // callback arrives before the third's.
                        item3 = item2 + height;
                    }
                }
            }
        });

    }

    /**
     * 覆盖item的数据
     */
    private void getItemData() {
        // The server returns paths for the banner, so the host is prepended; the phone number is
        // kept in the phone field so the permission result can dial it later.
        Glide.with(context).load("http://patent-api.example:999" + mProduct.getLists().getBanner())
                .into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        phone = mProduct.getLists().getTel();
    }


    LinearLayoutManager manager;

    //计算总滚动距离
    private float totaldy;

    /**
     * The back arrow in the title bar closes this screen.
     */
    @OnClick({R.id.left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    /**
     * 申请
     */
    private void applySure() {
        // Uses the same dialog guard as initData.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PCTDetailsActivity.this.context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", productId);
        // Any exception while reading the logged-in user's id sends the user to LoginActivity with
        // tag 0, closes this screen and skips the order request.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        mAsyncHttpClient.post(context, "http://patent-api.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On success the bean is also stored in the TaskSuccessInfo singleton; the
                    // product title is passed under both name keys.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        // the pay screen reads the order from its extras, as the sibling product pages send them
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum());
                        intent.putExtra("pantentName", mProduct.getLists().getTitle());
                        intent.putExtra("yeWuName", mProduct.getLists().getTitle());
                        intent.putExtra("price", mApplyBean.getLists().getPrice());
                        intent.putExtra("time", mApplyBean.getLists().getTime());
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class, intent);
                    } else {
                        Toast.makeText(PCTDetailsActivity.this.context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(PCTDetailsActivity.this.context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(PCTDetailsActivity.this.context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showTimeoutDialog(PCTDetailsActivity.this.context);
            }
        });
    }

    /**
     * On Android M and above, if CALL_PHONE is missing, only a permission request is made here;
     * the dial then happens in onRequestPermissionsResult using the phone field, not this
     * argument.
     */
    private void testCallPhone(String phoneNumberStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkPermission != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                callPhone(phoneNumberStr);
            }
        } else {
            callPhone(phoneNumberStr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // The permission is checked again here instead of reading grantResults, and the stored
            // phone number is dialled.
            if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                callPhone(phone);

            }
        }
    }

    /**
     * Builds a tel: URI for ACTION_DIAL, which opens the dialer without calling; if CALL_PHONE is
     * not granted it returns without starting anything.
     */
    private void callPhone(String tel) {
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startActivity(intent);
    }

    /**
     * initListener routes the apply, contact and template views here; the contact button reads the
     * number again on each press.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                applySure();
                break;
            case R.id.tv_contract_kf:
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent intent = new Intent();
                // The template's server path gets the same host prefix as the banner.
                intent.putExtra("pdf_url", "http://patent-api.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
        }
    }
}
