/*
 * Shows a detail and order screen for one product: on creation it posts id 2 to the Patents
 * endpoint, parses the JSON into mProduct, and builds a list whose header shows the product's
 * banner, title, content, price and order form above three DetailsAdapter rows of types 1 to 3. A
 * scroll listener adds each delta to totaldy, fades the title bar to white over mRecyclerFactor
 * pixels, and colours one of three title tabs using the section offsets item1 to item3 that the
 * adapter reports through a height callback. The apply button posts the form to the order endpoint
 * and opens SurePayActivity on success, while other taps dial the product phone or open a PDF
 * screen. mProduct stays null until the first request succeeds.
 */
package com.dalsazo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实用新型专利 ——> 申请专利详情
 */
public class SYXXZLDetailsActivity extends BaseActivity {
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

    Context context;
    /**
     * Three placeholder rows with types 1, 2 and 3, built in initData before any request.
     */
    private List<DetailsBean> list;
    private LinearLayoutManager manager;
    private Resources res;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Running sum of every vertical scroll delta, so it tracks the list's scroll offset in pixels;
     * it starts at 0 and only the scroll listener changes it.
     */
    private float totaldy;
    @BindView(R.id.titlel)
    TextView titlel;
    @BindView(R.id.titler)
    TextView titler;
    @BindView(R.id.button)
    LinearLayout title_button;

    /**
     * Offsets where the list sections begin, filled by the adapter's height callback; 0 means not
     * yet measured, and each tab listener does nothing while its value is 0.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    /**
     * Parsed details response; null until the details request succeeds.
     */
    Product mProduct;
    /**
     * Kept as a field because the permission callback dials it after the request returns.
     */
    private String phone;
    /**
     * Scroll distance over which the title bar fades in: 180dp minus the status bar height, for
     * example 540 - 72 = 468 px on a 3x screen.
     */
    private float mRecyclerFactor;
    ApplyBean mApplyBean;
    //头部布局中的控件
    ImageView iv_product_image;
    /**
     * Header views, assigned in setAdapter once the header layout is inflated.
     */
    TextView tv_product_money, tv_product_title, tv_product_content;
    TextView tv_tv_xx_zlsqcns;
    EditText et_product_name, et_product_applicat, et_product_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initTitle must run before
        // initListener because the scroll listener reads res and mRecyclerFactor.
        setContentView(R.layout.layout_fmzls);
        this.context = this;
        ButterKnife.bind(this);
        initTitle();
        initData();
        initListener();

    }

    private void initTitle() {
        res = getResources();
        // Starts with a fully transparent status bar so the header image shows under the title
        // bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
    }

    private void initListener() {
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling back by the whole running offset returns the list to the top.
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        titlel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item2 != 0) {
                    // Both branches land at item1 + 20, just past the boundary, so the scroll
                    // listener's strict totaldy > item1 test marks this tab; e.g. totaldy 300,
                    // item1 900 scrolls by 620 to 920.
                    if (totaldy > item1) {
                        recyclerView.scrollBy(0, (int) -(totaldy - item1) + 20);
                    } else {
                        recyclerView.scrollBy(0, (int) (item1 - totaldy) + 20);
                    }

                }
            }
        });
        titler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item3 != 0) {
                    // Scrolls down by item2 pixels from wherever the list is now, not to a fixed
                    // offset.
                    recyclerView.scrollBy(0, item2);

                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totaldy += dy;
                if (item1 != 0 || item2 != 0 || item3 != 0) {
                    // At exactly item1 or item2 no branch matches and the tab colours stay as they
                    // were.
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
                if (totaldy <= mRecyclerFactor) {
                    // Alpha grows linearly with scroll; with mRecyclerFactor 468, totaldy 234
                    // gives 127 (below 160: tabs hidden, status bar translucent) and totaldy 300
                    // gives 163 (tabs shown, status bar tinted white at that alpha).
                    float alpha = (totaldy / mRecyclerFactor) * 255;
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(SYXXZLDetailsActivity.this,(int) alpha,titleBar);
                    }else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(SYXXZLDetailsActivity.this,Color.argb((int) alpha,255,255,255));


                    }
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past the fade distance the title bar stays opaque white with the tabs
                    // visible.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailsBean bean = new DetailsBean();
            bean.setType((i + 1));
            list.add(bean);
        }
        // A dialog is only created when the BaseActivity field holds none, so a dialog left over
        // from an earlier request suppresses this one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams mParams = new RequestParams();
        mParams.put("id", "2");
        mAsyncHttpClient.post(context, "http://api.example:999/index.php/Patents/index", mParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "实用新型专利  mProduct======="+mProduct.toString());
                    // A result of "1" means success; any other value shows the server's message
                    // and no list is built.
                    if ("1".equals(mProduct.getResult())) {
                        List<Product.Urls> mUrlsList =new ArrayList<>();
                        mUrlsList.addAll(mProduct.getUrls());
                        // Building the list here ensures getItemData, called inside setAdapter,
                        // never sees a null mProduct.
                        setAdapter(list, mUrlsList);
                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                // This failure path shows the timeout dialog rather than the error dialog.
                showTimeoutDialog(context);
            }
        });

    }

    private void setAdapter(List<DetailsBean> list, List<Product.Urls> mUrlsList) {

        // Wraps DetailsAdapter in an LRecyclerViewAdapter so a header view can be added above the
        // three rows; pull-to-refresh and load-more are turned off because the data arrives once.
        recyclerView.setNestedScrollingEnabled(false);

        DetailsAdapter adapter = new DetailsAdapter(this,mUrlsList);
        adapter.setDataList(list);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        //绑定头部布局
        @SuppressLint("InflateParams") View headerView = View.inflate(this, R.layout.syxxzl_details_head, null);
        iv_product_image = headerView.findViewById(R.id.iv_product_image);
        tv_product_money = headerView.findViewById(R.id.tv_product_money);
        tv_product_title = headerView.findViewById(R.id.tv_product_title);
        tv_product_content = headerView.findViewById(R.id.tv_product_content);
        tv_tv_xx_zlsqcns = headerView.findViewById(R.id.tv_tv_xx_zlsqcns);
        et_product_name = headerView.findViewById(R.id.et_product_name);
        et_product_applicat = headerView.findViewById(R.id.et_product_applicat);
        et_product_description = headerView.findViewById(R.id.et_product_description);
        // The activity's onClick handles this header link to open the commitment PDF.
        tv_tv_xx_zlsqcns.setOnClickListener(this);

        getItemData();
        mLRecyclerViewAdapter.addHeaderView(headerView);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        adapter.setListener(new DetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                // Zero heights are ignored so offsets stay unmeasured. item2 reads item1, so it is
                // only right when type 1001 reports before 1002; e.g. heights 800 and 2000 with
                // factor 468 and width 1080 give item1 1268 and item2 2188.
                if (height != 0) {
                    if (type == 1001) {
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (type == 1002) {
                        item2 = item1 + (height - DensityUtil.getWidth(SYXXZLDetailsActivity.this));
                    } else {
                        item3 = item2 + height;

                    }
                }
            }
        });
    }

    private void getItemData() {
        // Server paths in the response are relative, so the banner URL is the server base plus
        // that path; mProduct.getLists() must be non-null.
        Glide.with(context).load("http://api.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        phone = mProduct.getLists().getTel();
        tv_product_money.setText(mProduct.getLists().getPrice());
    }

    @OnClick({R.id.left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    private void applySure() {
        // Same dialog rule as initData: a new one is only shown when none is held.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams mParams = new RequestParams();
        mParams.put("id", "2");

        // Any exception while reading the user id, such as no logged-in user, sends the user to
        // LoginActivity with tag 0 and closes this screen without posting.
        try {
            mParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            // 未登录时跳转登录页
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        // Name, description and applicant come from the header form; price comes from the loaded
        // product.
        mParams.put("name", et_product_name.getText().toString());
        mParams.put("price", mProduct.getLists().getPrice());
        mParams.put("content", et_product_description.getText().toString());
        mParams.put("user", et_product_applicat.getText().toString());
        mAsyncHttpClient.post(context, "http://api.example:999/index.php/User/order", mParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    if ("1".equals(mApplyBean.getResult())) {
                        // The order bean is stored in the TaskSuccessInfo singleton before the
                        // extras are copied onto the intent for SurePayActivity.
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        //跳转去申请支付确认页面
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum());  //申请编号
                        intent.putExtra("pantentName", et_product_name.getText().toString()); //专利名称
                        intent.putExtra("yeWuName", "实用新型专利"); //业务名称
                        intent.putExtra("pantentApply", et_product_applicat.getText().toString()); //申请人
                        intent.putExtra("price", mApplyBean.getLists().getPrice()); //价格
                        intent.putExtra("time", mApplyBean.getLists().getTime()); //申请时间
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class, intent);
                    } else {
                        Toast.makeText(context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * 适配android 6.0权限拨打电话
     */
    private void testCallPhone(String numPhone) {
        // Below API 23 the permission is granted at install, so the call goes straight through;
        // otherwise a missing permission triggers a request whose answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                callPhone(numPhone);
            }
        } else {
            callPhone(numPhone);
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than read from grantResults, and the stored phone
        // field is dialled because the argument passed to testCallPhone is not available here.
        if (requestCode == REQUEST_CODE) {
            if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    private void callPhone(String numPhone) {
        // Opens the dialer with the number filled in; nothing starts when the permission is not
        // granted.
        Uri uri = Uri.parse("tel:" + numPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }

    }

    ValueCallback<Uri> mUploadMessage;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the phone permission
     * request.
     */
    private final int REQUEST_CODE = 0x1001;

    @Override
    public void onClick(View v) {
        // The activity is the listener for the two contact views, the apply button and the header
        // link; the first three do nothing while mProduct is null.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contract_kf:
                if (mProduct == null) break;
                // Refreshes the stored phone so a later permission callback dials the current
                // number.
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent intent = new Intent();
                intent.putExtra("pdf_url", "http://api.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
            case R.id.btn_apply:
                if (mProduct == null) break;
                applySure();
                break;
            // No null check is needed because this header view only exists after setAdapter, which
            // runs once mProduct is set.
            case R.id.tv_tv_xx_zlsqcns:
                Intent pledgeIntent = new Intent();
                pledgeIntent.putExtra("pdf_url", "http://api.example:999" + mProduct.getLists().getZlsqcns());
                pledgeIntent.putExtra("pdfTitle", "专利申请承诺书");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, pledgeIntent);
                break;
            default:
                break;
        }
    }
}
