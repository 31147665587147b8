/*
 * Shows a product detail page for the id passed in the "product" extra. The page posts that id to
 * the server and maps the JSON reply onto Product; on result "1" it builds an LRecyclerView with
 * two fixed DetailsBean rows, plus a header filled from the product for certain ids. Scrolling
 * adds up totaldy, which drives the title-bar fade and which of the two title tabs is highlighted,
 * measured against row offsets the adapter reports back. For id "15" the header is a form: ID-card
 * images come from the album or the camera, pass through ImageCutActivity, and return in
 * onNewIntent as base64 strings that applySure posts with the form fields. The other listed ids
 * post only the ids through applySureOther. A successful order opens SurePayActivity and closes
 * this page.
 */
package com.dalsazo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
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
import com.dalsazo.adapter.SBZCDetailsAdapter;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.DetailsBean;
import com.dalsazo.bean.Product;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.utils.DensityUtil;
import com.dalsazo.utils.StatusBarUtil;
import com.dalsazo.utils.images.ImageLoaderOptions;
import com.dalsazo.view.imagecut.ImageTools;
import com.dalsazo.welcome.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import multi_image_selector.MultiImageSelectorActivity;
import multi_image_selector.MultiImageSelectorFragment;
import multi_image_selector.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能:商标注册
 */

public class SBZCDetailActivity extends BaseActivity implements MultiImageSelectorFragment.Callback{

    /**
     * Same object as the activity, kept so anonymous callbacks and dialogs can pass it where a
     * Context is needed.
     */
    Context context;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.button)
    LinearLayout title_button;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * Both offsets stay 0 until the adapter reports row heights in setAdapter. The tab clicks and
     * the highlight logic read 0 as "not measured yet", so they do nothing before the list has
     * laid out.
     */
    private int item1 = 0;//第一个条目的高度
    private int item2 = 0;//第二个条目的高度
    /**
     * Running sum of every dy passed to onScrolled, that is, the current vertical offset in pixels
     * from the top of the list. The scrollBy calls made by the title tabs also pass through
     * onScrolled, so the sum stays in step with them.
     */
    private float totaldy;//总距离

    private Resources res;
    private boolean isRefresh = false;
    private boolean blockLoadingNetworkImage = false;
    /**
     * product is the id from the launching intent and decides the header layout, the tab titles
     * and which submit method runs. phone is taken from the loaded product and is the number the
     * dial screen opens with, including after the permission answer.
     */
    private String product,phone;
    String guanfei,taocan;
    private Handler handler = new Handler();
    private LinearLayoutManager manager;
    private String urls = "";
    /**
     * Scroll distance in pixels over which the title bar fades in; initTitle computes it and the
     * scroll listener uses it.
     */
    private float mRecyclerFactor;
    /**
     * Stays null until the detail request returns JSON. It is assigned before the result code is
     * checked, so a reply whose result is not "1" still leaves it non-null.
     */
    Product mProduct;
    ApplyBean mApplyBean;
    private ResultBean mResultBean;
    ImageView iv_product_image, iv_id_card_z, iv_id_card_f;
    TextView tv_product_title, tv_product_content, tv_product_money;
    RadioButton rb_zzsq, rb_wtsq, rb_person, rb_qy;
    RadioGroup rg_taocan_xz, rg_applyer_type;
    RelativeLayout rl_contant_look;
    EditText et_mark_hy, et_mark_namel;

    private boolean isAllGranted = false;
    /**
     * Request code for the camera permission. The call-phone request uses REQUEST_CODE + 1, so
     * onRequestPermissionsResult can tell the two requests apart.
     */
    private final int REQUEST_CODE = 0x1001;
    /**
     * REQUEST_CAMERA and REQUEST_IMAGE are the startActivityForResult codes for the camera app and
     * the album picker, matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 1;
    private MultiImageSelectorFragment.Callback mCallback;
    /**
     * An album result replaces this list, while each camera shot appends to it. Several shots in a
     * row therefore send every earlier path along to ImageCutActivity as well.
     */
    private ArrayList<String> mSelectPath;//要上传的路径
    /**
     * Base64 of 200x200 thumbnails of the front and back ID-card images, set in onNewIntent.
     * applySure refuses to submit while either is empty.
     */
    private String img_base64_idZ, img_base64_idF;
    /**
     * pathNow comes back from ImageCutActivity (1 front, 2 back) and chooses which image field is
     * filled.
     */
    private int pathNow = -1;
    /**
     * Set by the ID-card clicks to 1 or 2 before the picker opens, and turned into the "tag" extra
     * sent to ImageCutActivity.
     */
    private int clickNow = -1;
    private int openCall = -1;
    private String path;
    private Bitmap bitmap;
    /**
     * Same value as Activity.RESULT_OK, so comparisons against resultCode behave as they would
     * with the platform constant.
     */
    public static final int RESULT_OK = -1;
    /**
     * Both default to "1" and are changed only by the radio listeners in getItemData. They are
     * sent as taocan and usertype, and they pick which radio label goes to the payment page.
     */
    private String TCType = "1", applyType = "1";
    /**
     * Output file for the camera app, created in photo(). It is handed on after a successful shot
     * and deleted when the camera returns anything else.
     */
    private File mTmpFile;

    ValueCallback<Uri> mUploadMessage;
    /**
     * Two fixed rows, with types 1 and 2, that the adapter renders beneath the header.
     */
    private List<DetailsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sbzcs);
        context = this;
        // Binding must happen before initTitle and initListener, which use the bound views.
        // product is read before initTitle because initTitle needs it to choose the tab titles.
        ButterKnife.bind(this);
        product = getIntent().getStringExtra("product");

        initTitle();
        // initData only starts the request; the list is built later in the network callback. So
        // initListener attaches the scroll listener to a list that is still empty.
        initData();
        initListener();
        init();
    }

    private void init() {
        try {
            // If the cast fails, the exception is only printed and mCallback stays null. In that
            // case onActivityResult drops camera shots instead of forwarding them.
            mCallback = (MultiImageSelectorFragment.Callback) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        res = getResources();
        // Called with alpha 0 here; the scroll listener raises the value as the page moves.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        // For example, if dp2px returns 540 for 180 dp and the status bar is 72 px tall, the title
        // bar reaches full opacity after 468 px of scrolling.
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);


        // These ids rename the two tabs; other ids keep the texts from the layout.
        if ("19".equals(product) || "7".equals(product) || "20".equals(product)
                || "21".equals(product) || "22".equals(product) || "23".equals(product)) {
            title1.setText("业务介绍");
            title2.setText("服务流程");
        }

    }

    private void initListener() {

        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

        //点击第一和第二个条目，跳转到相应的页面条目
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling by -totaldy returns the list to offset 0, the top of the header.
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item2 != 0) {
                    // Both branches land at item1 + 20 px. For example, with item1 = 600 and
                    // totaldy = 900 the call is scrollBy(0, -280); with totaldy = 200 it is
                    // scrollBy(0, 420). Either way the offset ends at 620.
                    if (totaldy > item1) {
                        recyclerView.scrollBy(0, (int) -(totaldy - item1) + 20);
                    } else {
                        recyclerView.scrollBy(0, (int) (item1 - totaldy) + 20);
                    }
                }
            }
        });

        //给recyclerview添加滑动监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so the sum falls back toward 0.
                totaldy += dy;

                //根据移动的位置和第一个、第二个条目的位置，设置选中标题的文字颜色
                if (item1 != 0 || item2 != 0) {
                    // Below item1 the first tab is blue; strictly between item1 and item2 the
                    // second one is. Exactly at item1, or at item2 and beyond, nothing changes, so
                    // the last highlight stays.
                    if (totaldy < item1) {
                        title1.setTextColor(res.getColor(R.color.bules));
                        title2.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item1 && totaldy < item2) {
                        title2.setTextColor(res.getColor(R.color.bules));
                        title1.setTextColor(res.getColor(R.color.gerys));
                    }
                }

                //根据移动的距离和高度动态设置顶部标题隐藏和显示的状态栏的透明度
                if (totaldy <= mRecyclerFactor) {
                    // scale runs from 0 to 1 across the fade range and alpha from 0 to 255. With a
                    // factor of 468, totaldy 234 gives alpha 127.5, which is under 160, so the tab
                    // buttons stay hidden and the status bar stays translucent. totaldy 300 gives
                    // about 163, which shows the buttons and passes white at that alpha to
                    // StatusBarUtil.setColor.
                    float scale = totaldy / mRecyclerFactor;
                    float alpha = (255 * scale);
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(SBZCDetailActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(SBZCDetailActivity.this, Color.argb((int) alpha, 255, 255, 255));
                    }
                    // The (int) cast truncates, so 127.5 becomes 127.
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    //设置顶部标题栏背景为白色
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Past the fade range the bar is set fully white and the tabs stay visible,
                    // with no further alpha math as scrolling continues.
                    title_button.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        // These rows exist before the request, so setAdapter can attach them whatever the server
        // returns.
        list = new ArrayList<DetailsBean>();
        for (int i = 0; i < 2; i++) {
            DetailsBean details = new DetailsBean();
            details.setType(i + 1);
            list.add(details);
        }
        // The dialog is created and shown only when none exists; every callback below calls
        // endFinish first.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", product);
        // The reply is mapped onto Product with Gson. Only result "1" builds the list; any other
        // result toasts the server message and leaves the page empty.
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    if ("1".equals(mProduct.getResult())) {
                        List<Product.Urls> href = new ArrayList<>();
                        // The urls are copied into a fresh list before being handed to the
                        // adapter.
                        href.addAll(mProduct.getUrls());
                        setAdapter(list, href);
                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    BaseActivity.showErrorDialog(context);
                }
            }

            // JSON error bodies, object or array, show the generic error dialog. The String
            // variant, used when the body is not JSON, shows the timeout dialog instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                BaseActivity.showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                BaseActivity.showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                BaseActivity.showTimeoutDialog(context);
            }
        });
    }

    /**
     * Runs only after a successful detail load, because the header setters read mProduct.
     */
    private void setAdapter(List<DetailsBean> mlist, List<Product.Urls> beans) {
        recyclerView.setNestedScrollingEnabled(false);
        SBZCDetailsAdapter adapter = new SBZCDetailsAdapter(this, beans);
        adapter.setDataList(mlist);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // Id "15" gets the form header with the ID-card pickers and radio groups, and the other
        // listed ids get the plain header. Any other id gets no header and shows only the two
        // rows.
        if ("15".equals(product)) {
            View headview = View.inflate(this, R.layout.sbzc_details_head, null);
            iv_product_image = headview.findViewById(R.id.iv_product_image);
            tv_product_title = headview.findViewById(R.id.tv_product_title);
            tv_product_content = headview.findViewById(R.id.tv_product_content);
            tv_product_money = headview.findViewById(R.id.tv_product_money);

            rg_taocan_xz = headview.findViewById(R.id.rg_taocan_xz);
            rb_zzsq = headview.findViewById(R.id.rb_zzsq);
            rb_wtsq = headview.findViewById(R.id.rb_wtsq);
            rb_person = headview.findViewById(R.id.rb_person);
            rb_qy = headview.findViewById(R.id.rb_qy);
            rg_applyer_type = headview.findViewById(R.id.rg_applyer_type);

            iv_id_card_z = headview.findViewById(R.id.iv_id_card_z);
            iv_id_card_f = headview.findViewById(R.id.iv_id_card_f);
            rl_contant_look = headview.findViewById(R.id.rl_contant_look);
            et_mark_namel = headview.findViewById(R.id.et_mark_name);
            et_mark_hy = headview.findViewById(R.id.et_mark_hy);

            // Must follow the findViewById calls above, since it writes to those views and
            // attaches listeners to them.
            getItemData();
            lRecyclerViewAdapter.addHeaderView(headview);
        } else if ("19".equals(product) || "7".equals(product) || "20".equals(product)
                || "21".equals(product) || "22".equals(product) || "23".equals(product)) {
            View headview = View.inflate(this, R.layout.sbfw_details_head, null);
            iv_product_image = headview.findViewById(R.id.iv_product_image);
            tv_product_title = headview.findViewById(R.id.tv_product_title);
            tv_product_content = headview.findViewById(R.id.tv_product_content);
            tv_product_money = headview.findViewById(R.id.tv_product_money);
            getItemDataOther();
            lRecyclerViewAdapter.addHeaderView(headview);
        }
        manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // Refresh and load-more are turned off; the page content comes from the single request in
        // initData.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // The adapter reports row heights. item1 is the first row's height plus the fade range;
        // item2 adds the second row's height minus the screen width from DensityUtil.getWidth. For
        // example, heights 800 and 1500 with a factor of 468 and a width of 1080 give item1 = 1268
        // and item2 = 1688.
        adapter.setListener(new SBZCDetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                if (height != 0) {
                    if (type == 1001) {
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (type == 1002) {
                        // item2 is built from item1, so it comes out as above only if the type
                        // 1001 report arrived first; otherwise item1 is still 0 here.
                        item2 = item1 + (height - DensityUtil.getWidth(SBZCDetailActivity.this));
                    }
                }
            }
        });
    }

    /**
     * Fills the plain header. The banner path from the server is appended to the server base
     * address and loaded with Glide, and the tel value is kept in phone.
     */
    private void getItemDataOther() {
        // 加载轮播图
        Glide.with(context).load("http://app-server.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
    }

    /**
     * Same header fill as getItemDataOther, plus the form listeners that exist only in the id "15"
     * layout.
     */
    private void getItemData() {
        // 加载轮播图
        Glide.with(context).load("http://app-server.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText(mProduct.getLists().getContent());
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
        // Checked ids are compared against the radio views found in the header; any other id
        // leaves the previous value.
        rg_taocan_xz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rb_zzsq.getId()) {
                    TCType = "1";
                } else if (checkedId == rb_wtsq.getId()) {
                    TCType = "2";
                }
            }
        });

        rg_applyer_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rb_person.getId()) {
                    applyType = "1";
                } else if (checkedId == rb_qy.getId()) {
                    applyType = "2";
                }
            }
        });
        // These clicks go to the activity's onClick, which sets clickNow or opens the contract.
        iv_id_card_z.setOnClickListener(this);
        iv_id_card_f.setOnClickListener(this);
        rl_contant_look.setOnClickListener(this);
    }

    /**
     * Handles only the back arrow, which closes the page.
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
     * The checks run in order, and the first empty field toasts and returns before any dialog or
     * request; the user id is read only afterwards.
     */
    private void applySure() {
        if(TextUtils.isEmpty(img_base64_idZ)){
            toast("请上传身份证正面照片");
            return;
        }
        if(TextUtils.isEmpty(img_base64_idF)){
            toast("请上传身份证反面照片");
            return;
        }
        if(TextUtils.isEmpty(et_mark_namel.getText().toString())){
            toast("请输入商标名称");
            return;
        }
        if(TextUtils.isEmpty(et_mark_hy.getText().toString())){
            toast("请输入行业");
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        // Any exception while reading the logged-in user's id is treated as being logged out.
        // LoginActivity opens with tag 0 and this page closes without sending.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        params.put("id", product);
        params.put("usertype",applyType);//用户类型，1为个人，2为企业
        params.put("img1",img_base64_idZ);//身份证正面
        params.put("img2",img_base64_idF);//身份证反面
        params.put("hangye",et_mark_hy.getText().toString());//行业
        params.put("name",et_mark_namel.getText().toString());//商标名称
        params.put("taocan",TCType);//套餐，1为自助申请，二为委托申请

        // Posts to the order endpoint; the form values and both base64 images travel as POST
        // parameters.
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On result "1" the ApplyBean is kept in the TaskSuccessInfo singleton. The
                    // payment page gets the order number, time and price, plus the labels of the
                    // selected radio buttons, and this page then finishes.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum());
                        intent.putExtra("pantentName", et_mark_namel.getText().toString());
                        intent.putExtra("yeWuName", et_mark_namel.getText().toString());
                        // The text shown on the checked radio button, not the "1"/"2" code, is
                        // what goes to the next page.
                        if ("1".equals(applyType)) {
                            intent.putExtra("pantentApply", rb_person.getText().toString());
                        } else {
                            intent.putExtra("pantentApply", rb_qy.getText().toString());
                        }
                        if("1".equals(TCType)){
                            intent.putExtra("taocanSelect", rb_zzsq.getText().toString());
                        }else{
                            intent.putExtra("taocanSelect", rb_wtsq.getText().toString());
                        }
                        intent.putExtra("price", mProduct.getLists().getPrice());
                        intent.putExtra("time", mApplyBean.getLists().getTime());
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class, intent);
                        finish();
                    } else {
                        Toast.makeText(context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    BaseActivity.showErrorDialog(context);
                }
            }

            // An array error body shows the generic error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                BaseActivity.showErrorDialog(context);
            }

            // A body that is not JSON shows the timeout dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                BaseActivity.showTimeoutDialog(context);
            }
        });
    }

    /**
     * 检测拨号权限是否打开，如果未打开则申请权限
     * 如果权限已经打开，直接进行拨号
     */
    private void testCallPhone(String phone) {
        //V23做权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime checks apply only from API 23; below that the dial screen opens directly.
            // Without the permission the request is sent, and dialing continues in
            // onRequestPermissionsResult.
            if (PermissionChecker.checkSelfPermission(
                    context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE + 1); // REQUEST_CODE is the camera's
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callPhone(String phone) {
        Uri data = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // setIntent makes getIntent return this newer intent. product was read in onCreate and is
        // not read again.
        setIntent(data);
        // ImageCutActivity hands its result through its static path and photo_name fields, and
        // both must be non-empty. The full file path is their concatenation; for example, "/pics/"
        // plus "a.jpg" gives "/pics/a.jpg".
        if (!TextUtils.isEmpty(ImageCutActivity.path) && !TextUtils.isEmpty(ImageCutActivity.photo_name)) {
            pathNow = data.getIntExtra("pathNow", -1);
            path = ImageCutActivity.path + ImageCutActivity.photo_name;
            System.out.println("===========选择的图片路径是" + path);
            //设置图片，真是路径；要上传的base64
            bitmap = ImageTools.createThumbnail(path, 200, 200);
            // The 200x200 thumbnail is what gets encoded for upload, while ImageLoader shows the
            // full file. pathNow values other than 1 or 2 change nothing.
            if (pathNow == 1) {
                img_base64_idZ = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_id_card_z, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 2) {
                img_base64_idF = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_id_card_f, ImageLoaderOptions.get_face_Options());
            }
        }
    }

    /**
     * 选择图片来源的提示框
     */
    private void dialogShow() {
        // Bottom sheet that lets the user pick the album or the camera. Outside touches are
        // ignored, so it closes only through its buttons.
        final Dialog dialog = new Dialog(mContext, R.style.recharge_pay_dialog);
        View dialogView = View.inflate(mContext, R.layout.layout_shop_mine_pic_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shop_mine_pic_ll_album:
                        // The selector opens in single-select mode without its own camera tile,
                        // and its result comes back under REQUEST_IMAGE.
                        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        startActivityForResult(intent, REQUEST_IMAGE);
                        break;
                    case R.id.shop_mine_pic_ll_camera:
                        String[] arrayStrings = new String[]{Manifest.permission.CAMERA};
                        // When CAMERA is missing, the request is sent with REQUEST_CODE and
                        // photo() runs later from the permission callback.
                        isAllGranted = checkPermissionGranted(arrayStrings);
                        if (isAllGranted) {
                            photo();
                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, arrayStrings, REQUEST_CODE);
                        }
                        break;
                    case R.id.shop_mine_pic_ll_cancel:
                        dialog.dismiss();
                        break;
                }
                // Every button closes the sheet once its action has started.
                dialog.dismiss();
            }
        };

        LinearLayout album, camera, cancel;
        album = dialogView.findViewById(R.id.shop_mine_pic_ll_album);
        camera = dialogView.findViewById(R.id.shop_mine_pic_ll_camera);
        cancel = dialogView.findViewById(R.id.shop_mine_pic_ll_cancel);

        album.setOnClickListener(listener);
        camera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        // 控制dialog弹出位置和大小
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // The content view is stretched to the full screen width in pixels and the window is
        // anchored to the bottom. The cast above relies on setContentView having given the view
        // margin layout params.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.bottomMargin = 0;
        dialogView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 权限结果接收回调
     *
     * @param requestCode  requestCode
     * @param permissions  permission
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE + 1) {
            callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
        }

        // For the camera request, isAllGranted becomes false at the first denied entry, and an
        // empty grantResults array leaves it true. Any other request code returns here.
        if (requestCode == REQUEST_CODE) {
            isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
        } else {
            return;
        }

        // A grant goes straight to the camera. A denial opens a dialog that leads to the system
        // settings.
        if (isAllGranted) {
            photo();
        } else {
            openAppDetails();
        }
    }

    /**
     * 前往设置界面
     */
    private void openAppDetails() {
        // The positive button opens this app's system details page. The flags start it in a new
        // task that stays out of history and recents. Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("上传头像需要照相机权限，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void photo() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity checks that some app handles image capture before the temp file is
        // created. Without one, only a toast appears and mTmpFile keeps its previous value.
        if (cameraIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(mContext);
            // The camera app writes the full image into mTmpFile through this Uri.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mContext, mTmpFile));
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From API 24 a content Uri from FileProvider is used, and the authority string given here
     * must match a provider declared in the manifest. Older versions get a file Uri. Null
     * arguments throw at once.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context.getApplicationContext(), "dalsazo.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album picks go straight to ImageCutActivity with the path list and a tag taken from
        // clickNow; a cancelled pick does nothing.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("path", mSelectPath);
                if (clickNow == 1) {
                    intent.putExtra("tag", "iv_id_card_z");
                } else if (clickNow == 2) {
                    intent.putExtra("tag", "iv_id_card_f");
                }
                //筛选完图片后跳转到 图片的裁剪界面
                AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, intent);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // A successful shot is routed through mCallback, which is skipped when the cast in
            // init failed. A non-OK result deletes the temp file if it exists.
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    if (mCallback != null) {
                        mCallback.onCameraShot(mTmpFile);
                    }
                }
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        }
    }

    /**
     * Required by MultiImageSelectorFragment.Callback. Selections reach this page through
     * onActivityResult instead, so these three stay empty.
     */
    @Override
    public void onSingleImageSelected(String path) {

    }

    @Override
    public void onImageSelected(String path) {

    }

    @Override
    public void onImageUnselected(String path) {

    }

    /**
     * 拍照返回的图片
     */
    @Override
    public void onCameraShot(File imageFile) {
        // A null file does nothing. The path is appended to mSelectPath and the whole list is sent
        // to ImageCutActivity. This class sets clickNow only to 1 or 2, and at -1 no tag is added.
        if (imageFile != null) {
            Intent intent = new Intent();
            if (mSelectPath == null) {
                mSelectPath = new ArrayList<>();
            }
            mSelectPath.add(imageFile.getAbsolutePath());
            intent.putStringArrayListExtra("path", mSelectPath);

            if (clickNow == 1) {
                intent.putExtra("tag", "iv_id_card_z");
            } else if (clickNow == 2) {
                intent.putExtra("tag", "iv_id_card_f");
            } else if (clickNow == 3) {
                intent.putExtra("tag", "iv_front");
            }else if (clickNow == 4) {
                intent.putExtra("tag", "iv_plan");
            }else if (clickNow == 5) {
                intent.putExtra("tag", "iv_space");
            }else if (clickNow == 6) {
                intent.putExtra("tag", "iv_left");
            }else if (clickNow == 7) {
                intent.putExtra("tag", "iv_right");
            }else if (clickNow == 8) {
                intent.putExtra("tag", "iv_upward");
            }
            AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, intent);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contract_kf:
                // Both product-dependent actions do nothing until the detail request has set
                // mProduct.
                if (mProduct == null) break;
                phone=mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            // Opens ModulePDFActivity with the mould path appended to the server base address.
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent intent=new Intent();
                intent.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class,intent);
                break;
            // Submission is routed by product id; ids outside both lists do nothing.
            case R.id.btn_apply:
                if ("15".equals(product)) {
                    applySure();
                } else if ("19".equals(product) || "7".equals(product) || "20".equals(product)
                        || "21".equals(product) || "22".equals(product) || "23".equals(product)) {
                    applySureOther();
                }
                break;
            // clickNow records which ID-card side was tapped before the picker opens, so the
            // album, camera and crop results know where the image goes.
            case R.id.iv_id_card_z:
                clickNow = 1;
                dialogShow();
                break;
            case R.id.iv_id_card_f:
                clickNow = 2;
                dialogShow();
                break;
            // Opens the contract PDF; this row exists only in the id "15" header.
            case R.id.rl_contant_look:
                Intent i = new Intent();
                i.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getHetong());
                i.putExtra("pdfTitle", "商标注册合同");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class,i);
                break;
        }
    }

    /**
     * Sends only the product id and the user id. The names passed to the payment page come from
     * the header title.
     */
    private void applySureOther() {
        if (mProduct == null) return; // the page has not loaded: nothing to apply for
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", product);
        // Handles a missing user the same way as applySure: LoginActivity opens and this page
        // closes.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }

        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On result "1" this stores the ApplyBean, opens the payment page with the
                    // order number, time, price and header title, and then finishes.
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
                    BaseActivity.showErrorDialog(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                BaseActivity.showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                BaseActivity.showTimeoutDialog(context);
            }
        });
    }


}
