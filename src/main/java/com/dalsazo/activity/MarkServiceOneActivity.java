/*
 * Shows a trademark service detail page and lets the user order it or contact support. onCreate
 * reads the "product" id extra and posts it to the server. On result "1" the JSON parsed into
 * mProduct fills a list header and a DetailsOneAdapter. Scrolling fades the title bar from
 * transparent to white. The apply button posts the product id and user id, then starts
 * SurePayActivity with the order details, and the contact text opens the dialer. mProduct stays
 * null until the load succeeds, so both buttons return early before then.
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
import com.dalsazo.adapter.DetailsOneAdapter;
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

/**
 * 商标服务 第一页 yysq
 */
public class MarkServiceOneActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous callbacks can show dialogs, toasts and requests and
     * start activities.
     */
    Context context;
    /**
     * Set only in the load response of initData; null until then, which applySure and the contact
     * click check before use.
     */
    Product mProduct;
    /**
     * Last order response; on success it is handed to TaskSuccessInfo before leaving the page.
     */
    ApplyBean mApplyBean;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.button)
    LinearLayout title_button;


    /**
     * Scroll distance in px over which the title bar goes from transparent to opaque: 180dp minus
     * the status bar height, e.g. 540 - 72 = 468 at density 3.
     */
    private float mRecyclerFactor;
    /**
     * Running sum of every vertical scroll delta since the listener was added, so it tracks the
     * list's offset from the top; the title tap scrolls back by this amount.
     */
    private float totaldy;
    private List<DetailsBean> list;
    private Resources res;
    private LinearLayoutManager manager;
    /**
     * Stays 0 until the adapter reports the first item's height; while 0, the title tap and the
     * blue title colour do nothing.
     */
    private int item1 = 0;
    ImageView iv_product_image;
    TextView tv_product_title;
    TextView tv_product_content;
    TextView tv_product_money;
    /**
     * Product id from the intent, sent as "id" by both the load and the order request.
     */
    private String product;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;

    @BindView(R.id.btn_apply)
    Button btn_apply;
    /**
     * Kept in a field because onRequestPermissionsResult has no other way to get the number to
     * dial.
     */
    private String phone;
    @BindView(R.id.left)
    TextView left;
    ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mark_service_one);
        context = this;
        // Must follow setContentView so the @BindView fields resolve, and precede initTitle and
        // initListener, which use them.
        ButterKnife.bind(this);
        product = getIntent().getStringExtra("product");
        // initTitle runs first because it computes mRecyclerFactor, which the scroll listener and
        // the item height callback read.
        this.initTitle();
        this.initData();
        this.initListener();
    }


    private void initTitle() {
        res = getResources();
        // Alpha 0 lets the header image show through the title bar and status bar at the start.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
    }

    private void initListener() {
        // Taps are routed to this activity's onClick, which dispatches by view id.
        tv_contract_kf.setOnClickListener(this);
        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling by -totaldy brings the list back to its top.
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滚动的监听
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so totaldy grows as content moves up.
                totaldy += dy;
                // The title turns blue while the offset is still above the first item's bottom
                // (item height plus the fade distance).
                if (item1 != 0 && totaldy < item1) {
                    title.setTextColor(res.getColor(R.color.bules));
                }
                if (totaldy <= mRecyclerFactor) {
                    // Fraction of the fade distance scaled to 0–255; with mRecyclerFactor 468,
                    // totaldy 234 gives 127.5, so the bar stays translucent and the button hidden;
                    // totaldy 300 gives about 163, which shows the button and tints the status
                    // bar.
                    float alpha = (totaldy / mRecyclerFactor) * 255;

                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(MarkServiceOneActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(MarkServiceOneActivity.this, Color.argb((int) alpha, 255, 255, 255));
                    }
                    // The bar background uses the same alpha, so it fades in step with the status
                    // bar.
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past the fade distance the bar is fully white and the button stays visible.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initData() {

        // One DetailsBean of type 1 is the adapter's data list; the page content comes from the
        // urls passed alongside it.
        list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            DetailsBean db = new DetailsBean();
            db.setType(i + 1);
            list.add(db);
        }


        // A dialog is created only when the field is null, so an existing one is not shown again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", product);

        mAsyncHttpClient.post(context, "http://app.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                // An empty response body shows the error dialog instead of parsing.
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "yysqmProduct=======" + mProduct.toString());
                    // "1" means success: the urls are copied into a new list and the adapter is
                    // built; any other result shows the server's message.
                    if ("1".equals(mProduct.getResult())) {
                        List<Product.Urls> urls = new ArrayList<>();
                        urls.addAll(mProduct.getUrls());
                        setAdapter(list, urls);
                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }
            }

            // Failures with a JSON object or array body show the error dialog; the String-body
            // overload below shows the timeout dialog instead.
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });

    }


    /**
     * Builds the header view, fills it from mProduct, wraps the adapter so the header sits above
     * the items, and turns off pull refresh and load more because the page comes from one request.
     */
    private void setAdapter(List<DetailsBean> list, List<Product.Urls> urls) {
        recyclerView.setNestedScrollingEnabled(false);
        DetailsOneAdapter detailsAdapter = new DetailsOneAdapter(this, urls);
        detailsAdapter.setDataList(list);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(detailsAdapter);
        View head = View.inflate(this, R.layout.sbfw_details_head, null);
        iv_product_image = head.findViewById(R.id.iv_product_image);
        tv_product_title = head.findViewById(R.id.tv_product_title);
        tv_product_content = head.findViewById(R.id.tv_product_content);
        tv_product_money = head.findViewById(R.id.tv_product_money);

        // Must run after the four header views are found and needs mProduct set, which the load
        // callback guarantees.
        getItemData();

        mLRecyclerViewAdapter.addHeaderView(head);

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        detailsAdapter.setListener(new DetailsOneAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int one_type) {
                // Only a nonzero height for type 1001 counts; e.g. a 600px item with a 468px fade
                // gives item1 = 1068.
                if (height != 0 && one_type == 1001) {
                    item1 = (int) (height + mRecyclerFactor);
                }
            }
        });
    }


    private void getItemData() {
        // The banner path is relative and is prefixed with the server host.
        Glide.with(context).load("http://app.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
    }

    @OnClick(R.id.left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.left) {
            finish();
        }
    }

    /**
     * Orders the loaded product for the logged-in user, then moves to payment.
     */
    private void applySure() {
        if (mProduct == null) return; // the page has not loaded: nothing to apply for
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", product);
        // Any exception while reading the user id is treated as not logged in: the login screen
        // opens with tag 0 and this page closes.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }

        mAsyncHttpClient.post(context, "http://app.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On "1" the ApplyBean goes into the TaskSuccessInfo singleton, and
                    // SurePayActivity gets the order number, the product title as both names, the
                    // price and the time before this page closes.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum());
                        intent.putExtra("pantentName", tv_product_title.getText().toString());
                        intent.putExtra("yeWuName", tv_product_title.getText().toString());
                        intent.putExtra("price", mProduct.getLists().getPrice());
                        intent.putExtra("time",mApplyBean.getLists().getTime());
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

            // A non-JSON or missing body shows the timeout dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    //动态权限
    private final int REQUEST_CODE = 0x1001;

    /**
     * On API 23 and up, CALL_PHONE is checked first; if it is not granted, a request is made and
     * dialing continues in onRequestPermissionsResult; otherwise the dialer opens at once.
     */
    private void testCallPhone(String tel) {
        //版本判定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有权限
            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // 没有授权，申请权限。
                ActivityCompat.requestPermissions(MarkServiceOneActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                //已经授权了
                callPhone(tel);
            }
        } else {
            //版本低于6.0
            callPhone(tel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by testCallPhone is handled, using the number stored in phone.
        if (requestCode == REQUEST_CODE) {
            callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user.
     */
    private void callPhone(String tel) {
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                applySure();
                break;
            case R.id.tv_contract_kf:
                if (mProduct == null) break;
                // The number is read again from the loaded product before dialing.
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            // Opens the template PDF: the mould path is prefixed with the server host, and the
            // extra keys match those ModulePDFActivity reads.
            case R.id.tv_contract_module:
                Intent intent=new Intent();
                intent.putExtra("pdf_url","http://app.example:999"+mProduct.getLists().getMould());
                intent.putExtra("pdfTitle","技术交底模板");
                AppManager.getAppManager().startNextActivity(context,ModulePDFActivity.class,intent);
            default:
                break;
        }
    }
}
