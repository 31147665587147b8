/*
 * Shows the details page for one product whose id arrives in the "product" extra. It posts that id
 * to the server, parses the reply into a Product, and fills an LRecyclerView with four section
 * rows from SBZCDetailFourAdapter plus a header chosen by id. The title tabs, the scroll listener
 * and the adapter's height listener share the running offset totaldy and the section boundaries
 * item1–item4; together they highlight the current section, jump between sections and fade in the
 * title bar. For id "15" the header holds a form whose ID-card photos go through an album picker
 * or the camera and then ImageCutActivity, and come back as Base64 text in onNewIntent before
 * applySure posts the order. Other ids order through applySureOther, and a successful order opens
 * SurePayActivity and closes this page.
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
import com.dalsazo.adapter.SBZCDetailFourAdapter;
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
 * Implements the image selector's Callback so that a camera shot can be routed back here through
 * onCameraShot. Album picks arrive through onActivityResult instead.
 */
public class SBZCDetailsActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {

    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.button)
    LinearLayout title_button;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * Cumulative scroll offsets, in pixels, at which each of the four sections ends. Each stays 0
     * until the adapter reports a nonzero row height. While a value is 0 its tab click does
     * nothing, and while all four are 0 tab highlighting is skipped.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    private int item4 = 0;

    private boolean isRefresh = false;
    private boolean blockLoadingNetworkImage = false;

    private Handler handler = new Handler();

    private Resources res;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque white: 180dp minus
     * the status bar height. It is also added to the first section's height to get item1. At
     * density 3 with a 72px status bar it is 540 - 72 = 468.
     */
    private float mRecyclerFactor;

    /**
     * Four placeholder beans typed 1 to 4, one per section row the adapter draws.
     */
    private List<DetailsBean> list;

    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;
    @BindView(R.id.tv_contract_kf_)
    Button tv_contract_kf_;
    @BindView(R.id.btn_apply_)
    Button btn_apply_;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    @BindView(R.id.ll_no_moule)
    LinearLayout ll_no_moule;
    @BindView(R.id.ll_have_moule)
    LinearLayout ll_have_moule;
//15 商标  19，7，20，21，22，23
    ImageView iv_product_image;
    TextView tv_product_title, tv_product_content, tv_product_money;
    Context context;
    private ResultBean mResultBean;
    Product mProduct;
    /**
     * Read from the launching intent. It picks the tab labels, the header layout and the order
     * method, and is posted to the server as "id".
     */
    private String product;
    /**
     * Number the contact buttons dial. It is taken from the loaded product's tel, so it stays null
     * until the details reply has been handled.
     */
    private String phone;

    //**下面是商标注册变量***/

    RadioGroup rg_taocan_xz, rg_applyer_type;
    RadioButton rb_zzsq, rb_wtsq, rb_person, rb_qy;
    ImageView iv_id_card_z, iv_id_card_f;
    RelativeLayout rl_contant_look;
    EditText et_mark_namel, et_mark_hy;
    /**
     * Base64 of a 200x200 thumbnail of the front and back ID-card photos, filled in onNewIntent.
     * applySure will not post while either one is empty.
     */
    private String img_base64_idZ;
    private String img_base64_idF;
    private String path;
    private Bitmap bitmap;

    private String urls = "";
    String guanfei;
    String taocan;
    private boolean isAllGranted = false;
    private LinearLayoutManager manager;
    ApplyBean mApplyBean;
    /**
     * Same value as Activity.RESULT_OK, so the result checks in onActivityResult behave exactly as
     * the platform constant would.
     */
    public static final int RESULT_OK = -1; //标示请求成功的返回码
    /**
     * Which card the image handed back by ImageCutActivity belongs to, read from the "pathNow"
     * extra: 1 front, 2 back, -1 when the extra is absent.
     */
    private int pathNow = -1;
    private int openCall = -1;
    /**
     * Sum of every dy the scroll listener has received. It therefore equals the list's current
     * vertical offset, measured from where the list started at the top.
     */
    private float totaldy;
    /**
     * Posted as "taocan", and mapped back to the matching radio button label for the payment page.
     */
    private String TCType = "1";//套餐类型1-自主选择 2-委托申请，默认选中自主选择
    private String applyType = "1";//申请人类型1-个人，2-企业，默认选中个人


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sbzc);
        context = this;
        //绑定对象
        ButterKnife.bind(this);
        // The product id must be read before initTitle and initData, which branch on it and post
        // it. The bound views those methods use exist only after the bind call above.
        product = getIntent().getStringExtra("product");
        initTitle();
        initData();
        initListener();
        init();
    }

    private void init() {

        try {
            // When mContext is this activity, mCallback points back here, so a camera result in
            // onActivityResult reaches onCameraShot. If the cast throws, mCallback stays null and
            // camera shots are not forwarded.
            mCallback = (MultiImageSelectorFragment.Callback) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the status bar translucent over the title bar at alpha 0 and computes mRecyclerFactor.
     * It relabels the four tabs only for the listed ids; any other id keeps the labels from the
     * layout.
     */
    private void initTitle() {
        res = getResources();
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
        if ("19".equals(product) || "7".equals(product) ||
                "20".equals(product) || "21".equals(product) ||
                "22".equals(product) || "23".equals(product)) {
            title1.setText("业务介绍");
            title2.setText("服务流程");
            title3.setText("时间进度");
            title4.setText("所需材料");
        }else if ("12".equals(product) || "14".equals(product)){
            title1.setText("业务介绍");
            title2.setText("业务流程");
            title3.setText("时间进度");
            title4.setText("所需材料");
        }
    }

    /**
     * Contact and apply buttons share this activity's onClick. Each tab scrolls the list toward
     * its section, and the scroll listener keeps the tab colours and title bar opacity in step
     * with totaldy.
     */
    private void initListener() {
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply_.setOnClickListener(this);
        tv_contract_kf_.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item1 != 0) {
                    // Scrolling by minus the current offset brings the list back to offset 0, the
                    // top of the first section.
                    recyclerView.scrollBy(0, (int) -(totaldy));
                }
            }
        });

        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item2 != 0) {
                    // Both branches move the offset to item1 + 20, just past the boundary, so the
                    // listener's strict comparison highlights tab two. With item1 = 1000: from
                    // 1500 it scrolls by -480, and from 400 it scrolls by 620; both end at 1020.
                    if (totaldy > item1) {
                        recyclerView.scrollBy(0, (int) -(totaldy - item1) + 20);
                    } else {
                        recyclerView.scrollBy(0, (int) (item1 - totaldy) + 20);
                    }
                }
            }
        });

        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item3 != 0) {
                    recyclerView.scrollBy(0, item2);
                }
            }
        });

        title4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item4 != 0) {
                    recyclerView.scrollBy(0, item4);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulated before the checks below, so each callback compares against the
                // offset after this scroll step.
                totaldy = totaldy + (float) dy;

                // The ranges use strict comparisons. An offset exactly on a boundary, or past
                // item4, leaves the colours as they were. With item1 = 1000 and item2 = 2500, an
                // offset of 1800 highlights tab two.
                if (item1 != 0 || item2 != 0 || item3 != 0 || item4 != 0) {
                    if (totaldy < item1) {
                        title1.setTextColor(res.getColor(R.color.bules));
                        title2.setTextColor(res.getColor(R.color.gerys));
                        title3.setTextColor(res.getColor(R.color.gerys));
                        title4.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item1 && totaldy < item2) {
                        title1.setTextColor(res.getColor(R.color.gerys));
                        title2.setTextColor(res.getColor(R.color.bules));
                        title3.setTextColor(res.getColor(R.color.gerys));
                        title4.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item2 && totaldy < item3) {
                        title1.setTextColor(res.getColor(R.color.gerys));
                        title2.setTextColor(res.getColor(R.color.gerys));
                        title3.setTextColor(res.getColor(R.color.bules));
                        title4.setTextColor(res.getColor(R.color.gerys));
                    } else if (totaldy > item3 && totaldy < item4) {
                        title1.setTextColor(res.getColor(R.color.gerys));
                        title2.setTextColor(res.getColor(R.color.gerys));
                        title3.setTextColor(res.getColor(R.color.gerys));
                        title4.setTextColor(res.getColor(R.color.bules));
                    }
                }

                // Over the first mRecyclerFactor pixels, alpha = totaldy / mRecyclerFactor * 255.
                // With a factor of 468, an offset of 234 gives 127.5: the tab strip is hidden and
                // the status bar is translucent at 127. An offset of 351 gives 191.25: the strip
                // shows and the status bar is tinted white at 191. Past the factor the bar is
                // solid white.
                if (totaldy <= mRecyclerFactor) {
                    float alpha = totaldy / mRecyclerFactor * 255;
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(SBZCDetailsActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(SBZCDetailsActivity.this, Color.argb((int) alpha, 255, 255, 255));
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
     * Builds the placeholder rows, then posts the product id. The list is built only once the
     * reply's result is "1", so the page stays empty until then.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DetailsBean bean = new DetailsBean();
            bean.setType(i + 1);
            list.add(bean);
        }

        // A dialog is created and shown only when the inherited field is null. An earlier dialog
        // object that is still held suppresses the new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", product);
        mAsyncHttpClient.post(context, "http://api.service-host.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                // The layout with the module link is shown only when the reply has a non-empty
                // mould path; otherwise the alternative layout is shown.
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    if (TextUtils.isEmpty(mProduct.getLists().getMould())) {
                        ll_have_moule.setVisibility(View.GONE);
                        ll_no_moule.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_moule.setVisibility(View.GONE);
                        ll_have_moule.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(mProduct.getResult())) {
                        // Copies the reply's urls into a new list handed to the adapter. When the
                        // result is not "1", the server message is toasted instead.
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

            // A failure whose body is plain text shows the timeout dialog, while failures with
            // JSON bodies show the error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * Must run after mProduct is set, because the header fillers read it. It wraps the section
     * adapter so that a header can be added, turns off pull-to-refresh and load-more, and
     * registers the listener that fills item1–item4.
     */
    private void setAdapter(List<DetailsBean> detailsBeans, List<Product.Urls> urls) {
        recyclerView.setNestedScrollingEnabled(false);
        SBZCDetailFourAdapter mAdapter = new SBZCDetailFourAdapter(this, urls);
        mAdapter.setDataList(detailsBeans);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        // Id "15" gets the form header, the listed ids get the plain header, and any other id gets
        // no header.
        if ("15".equals(product)) {//商标申请
            View view = View.inflate(this, R.layout.sbzc_details_head, null);
            iv_product_image = view.findViewById(R.id.iv_product_image);
            tv_product_title = view.findViewById(R.id.tv_product_title);
            tv_product_content = view.findViewById(R.id.tv_product_content);
            tv_product_money = view.findViewById(R.id.tv_product_money);

            rg_taocan_xz = view.findViewById(R.id.rg_taocan_xz);
            rb_zzsq = view.findViewById(R.id.rb_zzsq);
            rb_wtsq = view.findViewById(R.id.rb_wtsq);
            rb_person = view.findViewById(R.id.rb_person);
            rb_qy = view.findViewById(R.id.rb_qy);
            rg_applyer_type = view.findViewById(R.id.rg_applyer_type);
            iv_id_card_z = view.findViewById(R.id.iv_id_card_z);
            iv_id_card_f = view.findViewById(R.id.iv_id_card_f);
            rl_contant_look = view.findViewById(R.id.rl_contant_look);
            et_mark_namel = view.findViewById(R.id.et_mark_name);
            et_mark_hy = view.findViewById(R.id.et_mark_hy);

            // Runs after the findViewById calls above, since it fills and wires those views.
            getItemData();
            lRecyclerViewAdapter.addHeaderView(view);

        } else if ("19".equals(product) || "7".equals(product) ||
                "20".equals(product) || "21".equals(product) ||
                "22".equals(product) || "23".equals(product) ||
                "14".equals(product) || "12".equals(product)) {//*其他专利申请

            View view = View.inflate(this, R.layout.sbfw_details_head, null);
            iv_product_image = view.findViewById(R.id.iv_product_image);
            tv_product_title = view.findViewById(R.id.tv_product_title);
            tv_product_content = view.findViewById(R.id.tv_product_content);
            tv_product_money = view.findViewById(R.id.tv_product_money);
            getItemDataOther();
            lRecyclerViewAdapter.addHeaderView(view);
        }
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        mAdapter.setListener(new SBZCDetailFourAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int itemType) {
                // Zero heights are ignored. Each boundary builds on the one before it, so the
                // values hold only if the types report in order 1001, 1002, 1003, then the rest.
                // For types 1002 and 1003, the value from DensityUtil.getWidth is subtracted from
                // the height. With heights 800 and 1400, a width of 1080 and a factor of 468:
                // item1 = 1268 and item2 = 1268 + 320 = 1588.
                if (height != 0) {
                    if (itemType == 1001) {
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (itemType == 1002) {
                        item2 = item1 + (height - DensityUtil.getWidth(SBZCDetailsActivity.this));
                    } else if (itemType == 1003) {
                        item3 = item2 + (height - DensityUtil.getWidth(SBZCDetailsActivity.this));
                    } else {
                        item4 = item3 + height;
                    }
                }
            }
        });
    }

    /**
     * Fills the plain header from the product's lists. The banner path is appended to the server's
     * base address and loaded with Glide, and phone is set for the contact buttons.
     */
    private void getItemDataOther() {
        //*非商标项目
        Glide.with(context).load("http://api.service-host.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText((mProduct.getLists().getContent()));
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
    }

    /**
     * Fills the form header the same way, then tracks the two radio groups in TCType and
     * applyType. The card images and the contract row are routed to this activity's onClick.
     */
    private void getItemData() {
        //*商标项目
        Glide.with(context).load("http://api.service-host.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_content.setText((mProduct.getLists().getContent()));
        tv_product_money.setText(mProduct.getLists().getPrice());
        phone = mProduct.getLists().getTel();
        rg_taocan_xz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_zzsq.getId()) {//自主申请
                    TCType = "1";
                } else if (checkedId == rb_wtsq.getId()) {//委托申请
                    TCType = "2";
                }
            }
        });
        rg_applyer_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_person.getId()) {//个人
                    applyType = "1";
                } else if (checkedId == rb_qy.getId()) {//企业
                    applyType = "2";
                }
            }
        });
        iv_id_card_z.setOnClickListener(this);
        iv_id_card_f.setOnClickListener(this);
        rl_contant_look.setOnClickListener(this);

    }

    /**
     * Bound by ButterKnife. The back button closes the page.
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
     * Checks the front photo, back photo, trademark name and industry in that order. The first one
     * missing is toasted and nothing is sent.
     */
    private void applySure() {
        if (TextUtils.isEmpty(img_base64_idZ)) {
            toast("请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_base64_idF)) {
            toast("请上传身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(et_mark_namel.getText().toString())) {
            toast("请输入商标名称");
            return;
        }
        if (TextUtils.isEmpty(et_mark_hy.getText().toString())) {
            toast("请输入行业");
            return;
        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        // Any exception while reading the logged-in user's id, such as a missing user bean, sends
        // the user to LoginActivity with tag 0 and closes this page.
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
        params.put("usertype", applyType);
        params.put("img1", img_base64_idZ);
        params.put("img2", img_base64_idF);
        params.put("hangye", et_mark_hy.getText().toString());
        params.put("name", et_mark_namel.getText().toString());
        params.put("taocan", TCType);
        mAsyncHttpClient.post(context, "http://api.service-host.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On result "1" the ApplyBean is kept in the TaskSuccessInfo singleton.
                    // SurePayActivity receives the order number, the trademark name, the labels of
                    // the chosen radio buttons, the price and the order time.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum()); //项目单号
                        intent.putExtra("pantentName", et_mark_namel.getText().toString());//商标名称
                        intent.putExtra("yeWuName", et_mark_namel.getText().toString());//服务名称
                        if ("1".equals(applyType)) {
                            intent.putExtra("pantentApply", rb_person.getText().toString());//申请人类型
                        } else {
                            intent.putExtra("pantentApply", rb_qy.getText().toString());//申请人类型
                        }
                        if ("1".equals(TCType)) {
                            intent.putExtra("taocanSelect", rb_zzsq.getText().toString());//套餐选择
                        } else {
                            intent.putExtra("taocanSelect", rb_wtsq.getText().toString());//套餐选择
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
     * On API 23 and up without CALL_PHONE, it only asks for the permission, and dialling happens
     * in onRequestPermissionsResult. Otherwise it dials at once.
     */
    private void testCallPhone(String phone) {
        // 大于等于23时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                // 申请CALL_PHONE权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE + 1); // the call's own request; REQUEST_CODE is the camera's
            } else {
                // 拥有权限执行操作
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in; the user still has to start the
     * call.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    /**
     * Request code for the camera permission. The phone permission uses REQUEST_CODE + 1, so the
     * two answers can be told apart.
     */
    private final int REQUEST_CODE = 0x1001;

    /**
     * setIntent keeps getIntent in step with the latest intent. The image location comes from
     * ImageCutActivity's static path and photo_name fields, both of which must be non-empty; the
     * intent supplies only "pathNow".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (TextUtils.isEmpty(ImageCutActivity.path) == false
                && TextUtils.isEmpty(ImageCutActivity.photo_name) == false) {
            pathNow = intent.getIntExtra("pathNow", -1);
            path = ImageCutActivity.path + ImageCutActivity.photo_name;
            System.out.println("===========选择的图片路径是" + path);
            bitmap = ImageTools.createThumbnail(path, 200, 200);

            if (pathNow == 1) {
                img_base64_idZ = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_id_card_z, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 2) {
                img_base64_idF = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_id_card_f, ImageLoaderOptions.get_face_Options());
            }

        }
    }


    /**
     * 点击加号的dialog显示时
     */
    private void dialogShow() {
        // Bottom sheet with album, camera and cancel options. clickNow must already name the card,
        // because the picked image is tagged from it later.
        final Dialog mDialog = new Dialog(mContext, R.style.recharge_pay_dialog);
        View dialogView = View.inflate(mContext, R.layout.layout_shop_mine_pic_dialog, null);
        mDialog.setCanceledOnTouchOutside(false);//点击屏幕之外不销毁dialog
        mDialog.setContentView(dialogView);
        mDialog.show();
        View.OnClickListener myOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 点击相册
                    case R.id.shop_mine_pic_ll_album:
                        //相册工具
                        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                        // Single-selection album without a camera tile. The paths come back to
                        // onActivityResult under REQUEST_IMAGE.
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        SBZCDetailsActivity.this.startActivityForResult(intent, REQUEST_IMAGE);
                        break;
                    // 点击拍照
                    case R.id.shop_mine_pic_ll_camera:
                        String[] permissions = new String[]{Manifest.permission.CAMERA};
                        // With the camera permission granted it shoots at once. Otherwise the
                        // answer arrives in onRequestPermissionsResult, which either shoots or
                        // sends the user to the settings page.
                        isAllGranted = checkPermissionGranted(permissions);
                        if (isAllGranted) {
                            photo();
                        } else {
                            // 申请授权。
                            ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CODE);
                        }
                        break;
                    // 点击取消
                    case R.id.shop_mine_pic_ll_cancel:
                        mDialog.dismiss();
                        break;
                }
                // Every option closes the dialog here, including after the picker or camera has
                // been started.
                mDialog.dismiss();
            }
        };
        LinearLayout dialog_album = dialogView.findViewById(R.id.shop_mine_pic_ll_album);
        LinearLayout dialog_camera = dialogView.findViewById(R.id.shop_mine_pic_ll_camera);
        LinearLayout dialog_cancel = dialogView.findViewById(R.id.shop_mine_pic_ll_cancel);
        dialog_album.setOnClickListener(myOnClickListener);
        dialog_camera.setOnClickListener(myOnClickListener);
        dialog_cancel.setOnClickListener(myOnClickListener);

        // Stretches the content to the full display width and pins the window to the bottom of the
        // screen.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.bottomMargin = 0;
        dialogView.setLayoutParams(layoutParams);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * For the call request it dials whatever the answer. For the camera request it shoots only if
     * every result is granted; an empty results array also leaves isAllGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE + 1) {
            callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
        }

        if (requestCode == REQUEST_CODE) {
            isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                photo();
            } else {
                // 弹出对话框引导用户去设置
                openAppDetails();
            }
        }
    }

    /**
     * Offers to open this app's system settings page, in a new task kept out of history and
     * recents. Cancel only closes the dialog.
     */
    private void openAppDetails() {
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

    /**
     * 拍照获取图片
     */
    private void photo() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(mContext);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mContext, mTmpFile));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null arguments throw. On API 24 and up a FileProvider content URI is used, because passing a
     * file URI to another app throws FileUriExposedException there. Older versions use the file
     * URI directly.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "dalsazo.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Album results open ImageCutActivity with the chosen paths and a tag taken from clickNow.
     * Camera results go through mCallback to onCameraShot, and a cancelled shot deletes its
     * temporary file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);//这里要Intent data
                    Intent i = new Intent();//搞新方法，由新页面去显示获取到的图片并点击取消、重新选择，确定拿到base64码
                    i.putStringArrayListExtra("path", mSelectPath);
                    // Only clickNow 1 or 2 adds a tag; any other value sends the paths untagged.
                    if (clickNow == 1) {
                        i.putExtra("tag", "iv_id_card_z");
                    } else if (clickNow == 2) {
                        i.putExtra("tag", "iv_id_card_f");
                    }
                    AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, i);
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (mTmpFile != null && mCallback != null) {
                        mCallback.onCameraShot(mTmpFile);
                    }
                } else {
                    if (mTmpFile != null && mTmpFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        mTmpFile.delete();
                    }
                }
                break;
        }
    }


    /**
     * The shot is appended to mSelectPath, so paths kept from an earlier album pick stay ahead of
     * it. clickNow values 3 to 8 map to other tags, though this page only sets 1 and 2.
     */
    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            Intent i = new Intent();
            if (mSelectPath == null) {
                mSelectPath = new ArrayList<String>();
            }
            mSelectPath.add(imageFile.getAbsolutePath());
            i.putStringArrayListExtra("path", mSelectPath);
            if (clickNow == 1) {
                i.putExtra("tag", "iv_id_card_z");
            } else if (clickNow == 2) {
                i.putExtra("tag", "iv_id_card_f");
            } else if (clickNow == 3) {
                i.putExtra("tag", "iv_front");
            } else if (clickNow == 4) {
                i.putExtra("tag", "iv_plan");
            } else if (clickNow == 5) {
                i.putExtra("tag", "iv_space");
            } else if (clickNow == 6) {
                i.putExtra("tag", "iv_left");
            } else if (clickNow == 7) {
                i.putExtra("tag", "iv_right");
            } else if (clickNow == 8) {
                i.putExtra("tag", "iv_upward");
            }
            AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, i);
        }
    }

    /**
     * Request codes that separate album results from camera results in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;//相册
    private static final int REQUEST_CAMERA = 100;//拍照
    ValueCallback<Uri> mUploadMessage;
    /**
     * Replaced by each album result and appended to by each camera shot.
     */
    private ArrayList<String> mSelectPath; //图片路径集合
    private MultiImageSelectorFragment.Callback mCallback;//拍照接口
    /**
     * Temporary file of the current photo, created in photo() and deleted when the shot is
     * cancelled.
     */
    private File mTmpFile;//拍照文件

    /**
     * Shared handler for every view registered with this listener. The null checks on mProduct
     * make the contact and module buttons do nothing until the details have loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_id_card_z:
                // clickNow is set before the dialog opens, so the returning image is matched to
                // this card.
                clickNow = 1;
                dialogShow();
                break;
            case R.id.iv_id_card_f:
                clickNow = 2;
                dialogShow();
                break;
            case R.id.rl_contant_look:
                Intent intentPDF = new Intent();
                // The contract row is registered only after the details load, so mProduct is set
                // here.
                intentPDF.putExtra("pdf_url", "http://api.service-host.example:999" + mProduct.getLists().getHetong());
                intentPDF.putExtra("pdfTitle", "商标注册合同");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intentPDF);
                break;
            case R.id.tv_contract_kf:
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                //**客服热线1
                testCallPhone(phone);
                break;
            case R.id.tv_contract_kf_:
                //**客服热线2
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent moduleIntent = new Intent();
                moduleIntent.putExtra("pdf_url", "http://api.service-host.example:999" + mProduct.getLists().getMould());
                moduleIntent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, moduleIntent);
                break;
            // This button orders through applySureOther for any id other than "15". The one below
            // does so only for the listed ids and ignores the rest.
            case R.id.btn_apply_:
                //**申请专利权1
                if ("15".equals(product)) {
                    applySure();
                } else {
                    applySureOther();
                }
                break;
            case R.id.btn_apply:
                //**申请专利权2
                if ("15".equals(product)) {
                    applySure();
                } else if ("19".equals(product) || "7".equals(product) ||
                        "20".equals(product) || "21".equals(product) ||
                        "22".equals(product) || "23".equals(product) ||
                        "14".equals(product) || "12".equals(product)) {
                    applySureOther();
                }
                break;

        }
    }

    /**
     * Sends only the product id and the user id, with no form checks. On success the header title
     * fills both name extras for SurePayActivity.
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
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        mAsyncHttpClient.post(context, "http://api.service-host.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent intent = new Intent();
                        intent.putExtra("num", mApplyBean.getLists().getNum()); //项目单号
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

    //-1还没点,1是身份证正面,2是身份证反面
    private int clickNow = -1;

    /**
     * Required by the selector callback interface; selections are handled in onActivityResult, so
     * this does nothing.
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
}
