/*
 * Shows the detail page for one service item whose id arrives as the "product" intent extra. It
 * posts that id to the server, parses the JSON reply with Gson into a Product, and fills a header
 * plus three section rows in an LRecyclerView. The three title-bar labels act as section tabs: the
 * adapter reports each section's measured height, which becomes the cumulative offsets item1 to
 * item3, while a scroll listener keeps a running totaldy to highlight the current tab and fade the
 * title bar from translucent to white. The apply button posts an order with the logged-in user's
 * id and moves on to payment, and the contact button opens the dialer with the loaded product's
 * phone number.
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

public class MarkServiceDetailsActivity extends BaseActivity {

    /**
     * Header views are found by hand in setAdapter from the inflated header layout, not bound by
     * ButterKnife, so they stay null until the first successful load.
     */
    ImageView iv_product_image;
    TextView tv_product_title;
    TextView tv_product_content;
    TextView tv_product_money;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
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

    private LinearLayoutManager manager;
    private Resources res;
    /**
     * Scroll distance in pixels over which the title bar fades. It is 180dp minus the status bar
     * height, so at density 3 with a 72px status bar it is 540 - 72 = 468.
     */
    private float mRecyclerFactor;
    /**
     * Running sum of every dy passed to onScrolled, used as the current vertical offset. It
     * matches the real offset only when scrolling starts at the top and every movement is
     * reported.
     */
    private float totaldy;
    /**
     * item1 to item3 are cumulative section boundaries in pixels, filled by the adapter's height
     * callbacks. A value of 0 means not yet measured, and the tab clicks and highlighting skip
     * while it is still 0.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    /**
     * Three placeholder rows with types 1 to 3, one per section shown by DetailsAdapter.
     */
    private List<DetailsBean> list;
    Product mProduct;
    ApplyBean mApplyBean;
    Context context;
    /**
     * Item id from the intent. It picks the tab labels in initTitle and is sent as "id" in both
     * requests.
     */
    private String product;
    /**
     * Kept in a field so onRequestPermissionsResult can still dial after the permission prompt
     * returns.
     */
    private String phone;
    ValueCallback<Uri> mUploadMessage;
    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    private final int REQUEST_CODE = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mark_service);
        context = this;
        // Binding must come before initTitle and initListener, because both use the bound views.
        ButterKnife.bind(this);
        product = getIntent().getStringExtra("product");
        initTitle();
        initData();
        initListener();
    }

    private void initTitle() {
        res = getResources();
        // Alpha 0 makes the status bar fully see-through over the title bar at the start.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
        // Each id chooses its own three tab labels. An id matching no branch, including a missing
        // extra, keeps the layout's default texts.
        if ("17".equals(product)) {
            title.setText("变更材料");
            titlel.setText("变更流程");
            titler.setText("变更情况");
        } else if ("18".equals(product)) {
            title.setText("申请材料");
            titlel.setText("续展流程");
            titler.setText("续展优势");
        } else if ("27".equals(product) || "28".equals(product) || "29".equals(product) || "30".equals(product) || "31".equals(product) || "32".equals(product)) {
            title.setText("版权登记好处");
            titlel.setText("续展流程");
            titler.setText("登记材料明细");
        } else if ("8".equals(product)) {
            title.setText("业务介绍");
            titlel.setText("报告作用");
            titler.setText("所需材料");
        } else if ("9".equals(product) || "10".equals(product) || "12".equals(product)) {
            title.setText("业务介绍");
            titlel.setText("业务流程");
            titler.setText("所需材料");
        } else if ("24".equals(product)) {
            title.setText("申请材料");
            titlel.setText("补办流程");
            titler.setText("补办优势");
        } else if ("25".equals(product)) {
            title.setText("申请材料");
            titlel.setText("注销流程");
            titler.setText("注销优势");
        } else if ("26".equals(product)) {
            title.setText("申请材料");
            titlel.setText("变更流程");
            titler.setText("优势");
        }
    }

    private void initListener() {
        tv_contract_kf.setOnClickListener(this);

        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        // First tab: scrolling by -totaldy brings the list back to offset 0.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        // Second tab: both branches reduce to item1 - totaldy + 20, so the list lands 20px past
        // item1, inside the second tab's range. For example, totaldy 800 and item1 500 give -280,
        // ending at 520.
        titlel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item2 != 0) {
                    if (totaldy > item1) {
                        recyclerView.scrollBy(0, (int) -(totaldy - item1) + 20);
                    } else {
                        recyclerView.scrollBy(0, (int) (item1 - totaldy) + 20);
                    }
                }
            }
        });
        // Third tab: moves by item2 pixels relative to the current offset, not to an absolute
        // position.
        titler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item3 != 0) {
                    recyclerView.scrollBy(0, item2);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the offset, since the listener receives only per-event deltas.
                totaldy += dy;
                if (item1 != 0 || item2 != 0 || item3 != 0) {
                    // Offsets below item1 highlight the first tab, offsets between item1 and item2
                    // the second, and offsets above item2 the third. An offset exactly equal to
                    // item1 or item2 leaves the previous highlight in place.
                    if (totaldy < item1) {
                        title.setTextColor(res.getColor(R.color.bules));
                        titlel.setTextColor(res.getColor(R.color.gerys));
                        titler.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item1 && totaldy < item2) {
                        titlel.setTextColor(res.getColor(R.color.bules));
                        title.setTextColor(res.getColor(R.color.gerys));
                        titler.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item2) {
                        titler.setTextColor(res.getColor(R.color.bules));
                        title.setTextColor(res.getColor(R.color.gerys));
                        titlel.setTextColor(res.getColor(R.color.gerys));
                    }
                }
                // Alpha grows linearly with offset, so with a factor of 468, totaldy 234 gives
                // 127. That stays below 160: the tabs are hidden and the status bar stays
                // translucent. At 351 the alpha is 191, so the tabs show and the status bar is
                // tinted white at that alpha. Past the factor, the bar is solid white.
                if (totaldy <= mRecyclerFactor) {
                    //设置颜色
                    float alpha = (totaldy / mRecyclerFactor) * 255;
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(MarkServiceDetailsActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(MarkServiceDetailsActivity.this, Color.argb((int) alpha, 255, 255, 255));
                    }
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the section placeholders, then loads the item. The progress dialog is shown only when
     * none exists yet.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailsBean mDetailsBean = new DetailsBean();
            mDetailsBean.setType(i+1);
            list.add(mDetailsBean);
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", product);
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/Patents/index", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // endFinish runs on every outcome before the body is inspected.
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    mProduct = gson.fromJson(response.toString(), Product.class);
                    Log.d("Tag", "yysqmProduct=======" + mProduct.toString());
                    // A result of "1" means the server found the item. Any other result shows the
                    // server's message, and the list is never built.
                    if ("1".equals(mProduct.getResult())) {
                        List<Product.Urls> mUrls = new ArrayList<>();
                        // The urls are copied into a new list that the adapter receives alongside
                        // the three placeholders.
                        mUrls.addAll(mProduct.getUrls());
                        setAdapter(list, mUrls);
                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            // This overload is used when the failure body is not JSON, so it shows the timeout
            // dialog instead of the error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * Wraps DetailsAdapter in LRecyclerViewAdapter so the item header sits above the sections.
     * Pull-to-refresh and load-more are turned off because the content is a single fixed page.
     */
    private void setAdapter(List<DetailsBean> list, List<Product.Urls> mUrls) {
        recyclerView.setNestedScrollingEnabled(false);
        DetailsAdapter mDetailsAdapter = new DetailsAdapter(this, mUrls);
        mDetailsAdapter.setDataList(list);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mDetailsAdapter);
        View head = View.inflate(this, R.layout.sbfw_details_head, null);
        iv_product_image = head.findViewById(R.id.iv_product_image);
        tv_product_title = head.findViewById(R.id.tv_product_title);
        tv_product_content = head.findViewById(R.id.tv_product_content);
        tv_product_money = head.findViewById(R.id.tv_product_money);
        // Must run after the header views are found and before the header is added, because it
        // writes into those views.
        getItemData();
        lRecyclerViewAdapter.addHeaderView(head);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // Type 1001 is the first section, 1002 the second, and any other type the third. Each
        // boundary builds on the previous one, so they must arrive in that order. With a factor of
        // 468 and a first section of 600, item1 = 1068. A second section of 1500 on a 1080px-wide
        // screen then gives item2 = 1068 + 420 = 1488.
        mDetailsAdapter.setListener(new DetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int measuredHeight, int type) {
                // Height callbacks of 0 are ignored, so boundaries keep their previous values.
                if (measuredHeight != 0) {
                    if (type == 1001) {
                        item1 = (int) (measuredHeight + mRecyclerFactor);
                    } else if (type == 1002) {
                        item2 = item1 + (measuredHeight - DensityUtil.getWidth(MarkServiceDetailsActivity.this));
                    } else {
                        item3 = item2 + (measuredHeight);
                    }
                }
            }
        });
    }

    /**
     * Fills the header from mProduct's lists object, which must already be loaded. The banner path
     * is appended to the server base address and loaded by Glide.
     */
    private void getItemData() {
        Glide.with(context).load("http://app-server.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
    }

    /**
     * Wired by the view binding through a debouncing listener. The back arrow closes the page.
     */
    @OnClick(R.id.left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    /**
     * Handles the views registered with this activity as listener in initListener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                applySure();
                break;
            case R.id.tv_contract_kf:
                // The contact button does nothing until the item has loaded. After that, the
                // number is reread from the product on each tap.
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            // Opens the PDF viewer with the template's full address and a fixed title.
            case R.id.tv_contract_module:
                Intent intent = new Intent();
                intent.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
        }
    }

    /**
     * Places an order for the loaded item on behalf of the logged-in user.
     */
    private void applySure() {
        if (mProduct == null) return; // the page has not loaded: nothing to apply for
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        final RequestParams requestParams = new RequestParams();
        requestParams.put("id", product);
        try {
            // The user id comes from a chain of getters. Any exception there, such as when no user
            // is stored, sends the user to LoginActivity with tag 0 and closes this page without
            // posting.
            requestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/User/order", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    mApplyBean = gson.fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On success, the ApplyBean is stored in the TaskSuccessInfo singleton. The
                    // order number, item title (passed under two keys), price and time go to
                    // SurePayActivity, and this page finishes.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum());
                        intent.putExtra("pantentName", tv_product_title.getText().toString());
                        intent.putExtra("yeWuName", tv_product_title.getText().toString());
                        intent.putExtra("price", mProduct.getLists().getPrice());
                        intent.putExtra("time", mApplyBean.getLists().getTime());
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class, intent);
                        finish();
                    } else {
                        Toast.makeText(context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * android 6.0需要动态权限
     *
     * @param phone
     */
    private void testCallPhone(String phone) {
        // On API 23 and above without CALL_PHONE, it only requests the permission and returns.
        // Dialing then happens in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                return;
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to this activity's request code, using the phone number stored before the
        // prompt.
        switch (requestCode) {
            case REQUEST_CODE:
                callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
                break;
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL with a tel: URI opens the dialer prefilled with the number; the user still
        // has to press call.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

}
