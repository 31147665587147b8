/*
 * Shows the details and order form for one product (requested with id "3"), lets the user attach
 * up to eight photos, and submits them as an order. initData posts for the product and, on a
 * result of "1", setAdapter builds the list and inflates a header form that getViewItem and
 * getItemData wire up and fill from mProduct. Scrolling adds up in totaldy, which is compared
 * against the item1..item3 thresholds reported by the adapter to highlight one of three title tabs
 * and to fade the title bar in. A photo slot tap records clickNow, gets an image from the album or
 * camera, passes it through ImageCutActivity, and comes back through onNewIntent, where pathNow
 * picks which base64 field and view to fill. applySure then sends the form, the packages read from
 * TaskSuccessInfo and the eight images, and on success opens SurePayActivity.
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
 * Implements the picker fragment callback so that camera results can be routed through mCallback
 * into onCameraShot. init casts mContext to this type, and onActivityResult uses the callback only
 * when that cast worked.
 */
public class WGZLDetailsActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {
    /**
     * Request code for the album picker; onActivityResult tells its result apart from
     * REQUEST_CAMERA by this value.
     */
    private static final int REQUEST_IMAGE = 1;
    private Context context;
    private Resources res;
    private List<DetailsBean> list;
    private LinearLayoutManager manager;
    /**
     * Scroll distance in pixels over which the title bar fades from clear to white; set in
     * initTitle and also added to the first section height to form item1.
     */
    private float mRecyclerFactor;

    //t图片信息信息
    private String img_base64_idZ;
    /**
     * Together with img_base64_idZ above, these eight fields hold base64 text of 200x200
     * thumbnails. onNewIntent fills them by pathNow slot 1..8, and applySure sends them as img1,
     * img2 and pic1..pic6. A slot the user never filled stays null.
     */
    private String img_base64_idF;
    private String img_base64_zst;
    private String img_base64_fst;
    private String img_base64_ltt;
    private String img_base64_zuost;
    private String img_base64_yst;
    private String img_base64_yangst;
    //申请信息数据
    private String applyType;
    /**
     * Service number dialled by callPhone; taken from mProduct in getItemData and read again
     * before each call.
     */
    private String phone;
    /**
     * Running total of every dy passed to onScrolled, so it tracks the list's vertical offset
     * since the list was set up; both the tab highlighting and the tab jumps read it.
     */
    private float totaldy;

    //解析返回数据的实体类
    private Product mProduct;
    //申请后的实体类
    private ApplyBean mApplyBean;

    //是否已经允许了相机拍照权限
    private boolean isAllGranted = false;
    /**
     * Request code for the camera capture, checked in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Request code used when asking for the camera permission; onRequestPermissionsResult answers
     * it with photo() or the settings dialog.
     */
    private final int REQUEST_CODE = 0x1001;

    /**
     * Holds the thumbnail last made in onNewIntent, before it is base64-encoded into one of the
     * image fields.
     */
    private Bitmap bitmap;

    /**
     * Target file passed to the camera app; it is handed to onCameraShot on success and deleted
     * when the capture is cancelled.
     */
    private File mTmpFile;
    /**
     * Paths handed to ImageCutActivity. An album result replaces this list, while onCameraShot
     * appends to whatever it already holds.
     */
    private ArrayList<String> mSelectPath;
    /*判断是第几个图片被点了*/
    private int pathNow = -1;
    /**
     * 判断是哪个被点击了
     */
    private int clickNow =-1;
    /**
     * 判断是哪个被点击了  是否打电话
     */
    private int openCall =-1;
    //控制item位置
    private int item1 = 0;
    /**
     * With item1 above and item3 below: scroll offsets in pixels that mark where the three
     * sections start. Each stays 0 until the adapter reports a nonzero height, and each tab click
     * is ignored while its threshold is 0.
     */
    private int item2 = 0;
    private int item3 = 0;

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.left)
    TextView left;
    /**
     * Row holding the three tabs; it is shown only once the title bar is opaque enough (alpha 160
     * or more) or fully past the fade distance.
     */
    @BindView(R.id.button)
    LinearLayout title_button;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlel)
    TextView titlel;
    @BindView(R.id.titler)
    TextView titler;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    /**
     * Views from the header form. They are assigned only in getViewItem, which runs only after a
     * successful product load, so they stay null until then.
     */
    private ImageView iv_product_image;
    private TextView tv_product_title;
    private TextView tv_product_money;
    private TextView tv_product_content;
    private TextView tv_tv_xx_zlsqcns;
    private EditText et_product_name;
    private LinearLayout ll_guanfeijianmian;
    private LinearLayout ll_taocan;
    private ImageView iv_shilitu;
    private TextView tv_caocan_select;
    private TextView tv_guanfei_select;
    private RadioGroup rg_applyer;
    private RadioButton rb_person;
    private RadioButton rb_complany;
    private ValueCallback<Uri> mUploadMessage;
    private ImageView iv_front_id;
    private ImageView iv_reverse_id;
    private ImageView iv_front;
    private ImageView iv_plan;
    private ImageView iv_space;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_upward;
    String taocan;
    String guanfei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fmzl);
        context = this;
        ButterKnife.bind(this);

        initTitle();
        initData();
        initListener();
        init();
    }

    /**
     * If mContext can't be cast to the callback, the exception is caught and mCallback stays null,
     * and camera results are then skipped in onActivityResult.
     */
    private void init() {
        try {
            mCallback = ((MultiImageSelectorFragment.Callback) mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        res = getResources();
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.drawable.back);
        // For example, at density 3 a 180dp height is 540px; minus a 72px status bar this gives a
        // fade distance of 468px.
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
    }

    private void initListener() {
        // These views share this activity as their listener; onClick below tells them apart by
        // view id.
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        //设置点击事件
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scrolls back by the whole accumulated offset, which returns the list to its top.
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) (-totaldy));
                }
            }
        });
        titlel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item2 != 0) {
                    // Both branches land the list at item1 + 20. For example, with totaldy 900 and
                    // item1 600 it scrolls by -280 to reach 620; with totaldy 100 it scrolls by
                    // +520. The extra 20 puts the offset strictly past item1 so the second tab
                    // takes the highlight.
                    if(totaldy>item1){
                        recyclerView.scrollBy(0, (int) (-(totaldy - item1))+20);
                    }else {
                        recyclerView.scrollBy(0, (int) (item1 - totaldy) + 20);
                    }
                }
            }
        });
        titler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item3 != 0) {
                    // scrollBy is relative, so the offset ends at totaldy + item2; only from the
                    // top does this land exactly on item2.
                    recyclerView.scrollBy(0, item2);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports the distance it actually moved, so at the ends of the list
                // no dy is added beyond what was scrolled.
                totaldy += dy;
                //判断当前的
                if (item1 != 0 || item2 != 0 || item3 != 0) {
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
                // Alpha grows in proportion to the offset. With a factor of 468, an offset of 234
                // gives scale 0.5 and alpha 127, which hides the tabs and keeps the status bar
                // translucent. An offset of 400 gives alpha of about 218, which shows the tabs and
                // tints the status bar white.
                if (totaldy <= mRecyclerFactor) {
                    float scale = totaldy / mRecyclerFactor;
                    float alpha = 255 * scale;
                    if (alpha < 160) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(WGZLDetailsActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(WGZLDetailsActivity.this, Color.argb((int) alpha, 255, 255, 255));
                    }
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // Past the fade distance the bar is fully white and the tabs stay shown.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 填充Data
     */
    private void initData() {
        // Three placeholder entries of type 1, 2 and 3, one per section; the adapter renders them
        // and reports their heights back through the listener in setAdapter.
        list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailsBean mDetailsBean = new DetailsBean();
            mDetailsBean.setType(i + 1);
            list.add(mDetailsBean);
        }
        // A dialog is created and shown only when mProgressDialog is null. Each success and
        // failure path below calls endFinish first.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        // Product id "3"; applySure sends the same id with the order.
        params.put("id", "3");
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    // A result of "1" marks success. Only then is the list built, and with it the
                    // header that reads from mProduct; any other result shows the server message
                    // and leaves the list empty.
                    if (("1").equals(mProduct.getResult())) {
                        List<Product.Urls> mUrlList = new ArrayList<>();
                        // The adapter gets its own list, filled from the product's urls.
                        mUrlList.addAll(mProduct.getUrls());
                        setAdapter(list, mUrlList);

                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Must run after mProduct is set, because getItemData reads it while the header is being
     * built.
     */
    private void setAdapter(List<DetailsBean> list, List<Product.Urls> mUrlList) {
        // Nested scrolling is off, so the list handles its own scrolling and onScrolled sees every
        // dy.
        recyclerView.setNestedScrollingEnabled(false);
        DetailsAdapter mAdapter = new DetailsAdapter(this, mUrlList);
        mAdapter.setDataList(list);
        LRecyclerViewAdapter mLAdapter = new LRecyclerViewAdapter(mAdapter);
        //添加头部文件
        View mHeadView = View.inflate(this, R.layout.wgzl_details_head, null);
        // The header views have to be found before getItemData writes into them, and both happen
        // before the header is attached.
        getViewItem(mHeadView);
        getItemData();
        mLAdapter.addHeaderView(mHeadView);

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mLAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Turns the section heights into cumulative offsets. Type 1001 gives item1 = height +
        // mRecyclerFactor; type 1002 gives item2 = item1 + height minus DensityUtil.getWidth; any
        // other type gives item3 = item2 + height. For example, with a factor of 468, heights of
        // 1200 and 2000 and a width of 1080, item1 is 1668 and item2 is 2588. Each value builds on
        // the one before, so the reports are expected in section order.
        mAdapter.setListener(new DetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                // A zero height is ignored, which leaves that threshold at 0 and its tab click
                // disabled.
                if (height != 0) {

                    if (type == 1001) {
                        item1 = (int) (height + mRecyclerFactor);
                    } else if (type == 1002) {
                        item2 = item1 + (height - DensityUtil.getWidth(WGZLDetailsActivity.this));
                    } else {
                        item3 = item2 + height;
                    }
                }
            }
        });
    }


    /*
    绑定头部布局
     */
    private void getViewItem(View view) {
        iv_product_image = view.findViewById(R.id.iv_product_image);
        tv_product_title = view.findViewById(R.id.tv_product_title);
        tv_product_money = view.findViewById(R.id.tv_product_money);
        tv_product_content = view.findViewById(R.id.tv_product_content);
        tv_tv_xx_zlsqcns = view.findViewById(R.id.tv_tv_xx_zlsqcns);
        et_product_name = view.findViewById(R.id.et_product_name);
        tv_tv_xx_zlsqcns.setOnClickListener(this);
        ll_guanfeijianmian = view.findViewById(R.id.ll_guanfeijianmian);
        ll_taocan = view.findViewById(R.id.ll_taocan);
        iv_shilitu = view.findViewById(R.id.iv_shilitu);
        tv_caocan_select = view.findViewById(R.id.tv_caocan_select);
        tv_guanfei_select = view.findViewById(R.id.tv_guanfei_select);
        et_product_name = view.findViewById(R.id.et_product_name);
        rg_applyer = view.findViewById(R.id.rg_applyer);
        rb_person = view.findViewById(R.id.rb_person);
        rb_complany = view.findViewById(R.id.rb_complany);
        iv_front_id = view.findViewById(R.id.iv_front_id);
        iv_reverse_id = view.findViewById(R.id.iv_reverse_id);
        iv_front = view.findViewById(R.id.iv_front);
        iv_plan = view.findViewById(R.id.iv_plan);
        iv_space = view.findViewById(R.id.iv_space);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        iv_upward = view.findViewById(R.id.iv_upward);
        //供点击事件用
        ll_taocan.setOnClickListener(this);
        ll_guanfeijianmian.setOnClickListener(this);
        iv_shilitu.setOnClickListener(this);
        tv_tv_xx_zlsqcns.setOnClickListener(this);
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        tv_tv_xx_zlsqcns.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        iv_front_id.setOnClickListener(this);
        iv_reverse_id.setOnClickListener(this);
        iv_front.setOnClickListener(this);
        iv_plan.setOnClickListener(this);
        iv_space.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_upward.setOnClickListener(this);
    }

    private void getItemData() {
        // The banner field is a path, so the server base is put in front of it.
        Glide.with(context).load("http://patent-app.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
        tv_product_title.setText(mProduct.getLists().getTitle());
        tv_product_money.setText(mProduct.getLists().getPrice());
        tv_product_content.setText(mProduct.getLists().getContent());
        phone = mProduct.getLists().getTel();
        // Person is checked by default, so applyType starts at "1" to match; the listener then
        // keeps it at "1" for person and "2" for company.
        rb_person.setChecked(true);
        applyType = "1";
        rg_applyer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_person.getId()) {
                    applyType = "1";
                } else if (checkedId == rb_complany.getId()) {
                    applyType = "2";
                }
            }
        });
    }

    /**
     * The back arrow closes this screen.
     */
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

    /**
     * Builds and sends the order from the header form and the stored images. On success it stores
     * the reply in TaskSuccessInfo and opens the payment screen.
     */
    private void applySure() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", "3");
        // Any exception while reading the logged-in user's id sends the user to LoginActivity with
        // tag 0 and closes this screen before anything is sent.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        params.put("price", mProduct.getLists().getPrice());
        params.put("name", et_product_name.getText().toString());
        params.put("usertype", applyType);
        // The meal code is picked by matching the label on screen against three fixed texts (codes
        // 1 to 3). A label that matches none, such as the "请选择" placeholder, sends no meal value.
        // The fee code below works the same way with four texts.
        if ("自助申请".equals(tv_caocan_select.getText().toString().trim())) {
            params.put("meal", "1");
        } else if ("急速申请".equals(tv_caocan_select.getText().toString().trim())) {
            params.put("meal", "2");
        } else if ("规避风险审核".equals(tv_caocan_select.getText().toString().trim())) {
            params.put("meal", "3");
        }
        if ("85%减缴".equals(tv_guanfei_select.getText().toString().trim())) {
            params.put("fee", "1");
        } else if ("75%减缴".equals(tv_guanfei_select.getText().toString().trim())) {
            params.put("fee", "2");
        } else if ("申请减缴备案".equals(tv_guanfei_select.getText().toString().trim())) {
            params.put("fee", "3");
        } else if ("不减缴".equals(tv_guanfei_select.getText().toString().trim())) {
            params.put("fee", "4");
        }
        // The slot-to-key mapping follows the pathNow numbering in onNewIntent: slots 1 and 2 go
        // to img1 and img2, and slots 3 to 8 go to pic1..pic6.
        params.put("img1", img_base64_idZ);
        params.put("img2", img_base64_idF);
        params.put("pic1", img_base64_zst);
        params.put("pic2", img_base64_fst);
        params.put("pic3", img_base64_ltt);
        params.put("pic4", img_base64_zuost);
        params.put("pic5", img_base64_yst);
        params.put("pic6", img_base64_yangst);

        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On result "1" the bean is stored in the TaskSuccessInfo singleton, and the
                    // order number, price, time and the typed name (sent under two keys) go to
                    // SurePayActivity as extras.
                    if (("1").equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("num", mApplyBean.getLists().getNum());
                        mIntent.putExtra("pantentName", et_product_name.getText().toString());
                        mIntent.putExtra("yeWuName", "外观专利");
                        mIntent.putExtra("pantentApply", et_product_name.getText().toString());
                        mIntent.putExtra("price", mApplyBean.getLists().getPrice());
                        mIntent.putExtra("time", mApplyBean.getLists().getTime());
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class, mIntent);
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

            // This failure overload shows the timeout dialog; the JSONArray overload above shows
            // the error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showTimeoutDialog(context);
            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.iv_shilitu:
                AppManager.getAppManager().startNextActivity(context, SLTActivity.class);
                break;
            case R.id.ll_taocan:
                // The chosen package is not read from an activity result, and onActivityResult has
                // no branch for code 0. It is picked up from TaskSuccessInfo when onNewIntent
                // runs.
                AppManager.getAppManager().startActivityForResult(SelectActivity.class, 0);
                break;
            case R.id.ll_guanfeijianmian:
                AppManager.getAppManager().startNextActivity(context, SelectGFActivity.class);
                break;
            case R.id.tv_contract_kf:
                // Before the product loads there is no number to call, so the tap is ignored; the
                // template and apply cases use the same guard.
                if (mProduct == null) break;
                // Marks that a call is pending, so a later grant of the phone permission dials at
                // once.
                openCall = 1;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);

                break;
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent mintent = new Intent();
                mintent.putExtra("pdf_url", "http://patent-app.example:999" + mProduct.getLists().getMould());
                mintent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, mintent);
                break;
            case R.id.tv_tv_xx_zlsqcns:
                Intent pledgeIntent = new Intent();
                pledgeIntent.putExtra("pdf_url", "http://patent-app.example:999" + mProduct.getLists().getZlsqcns());
                pledgeIntent.putExtra("pdfTitle", "专利申请承诺书");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, pledgeIntent);
                break;
            case R.id.btn_apply:
                if (mProduct == null) break;
                applySure();
                break;
            case R.id.iv_front_id:
                // clickNow records which of the eight photo slots (1 to 8) was tapped. It becomes
                // the tag sent to the crop screen and must be set before dialogShow, because the
                // album and camera results read it later.
                clickNow = 1;
                dialogShow();
                break;
            case R.id.iv_reverse_id:
                clickNow = 2;
                dialogShow();
                break;
            case R.id.iv_front:
                clickNow = 3;
                dialogShow();
                break;
            case R.id.iv_plan:
                clickNow = 4;
                dialogShow();
                break;
            case R.id.iv_space:
                clickNow = 5;
                dialogShow();
                break;
            case R.id.iv_left:
                clickNow = 6;
                dialogShow();
                break;
            case R.id.iv_right:
                clickNow = 7;
                dialogShow();
                break;
            case R.id.iv_upward:
                clickNow = 8;
                dialogShow();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出上传图片的菜单
     */
    private void dialogShow() {
        // Bottom sheet offering album, camera or cancel for the slot chosen in clickNow.
        final Dialog dialog = new Dialog(mContext, R.style.recharge_pay_dialog);
        View mView = View.inflate(mContext, R.layout.layout_shop_mine_pic_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mView);
        dialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shop_mine_pic_ll_album: {
                        // Single-image mode without the picker's own camera tile; the result comes
                        // back under REQUEST_IMAGE.
                        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                    break;
                    case R.id.shop_mine_pic_ll_camera: {
                        // Opens the camera straight away if the permission is already held;
                        // otherwise asks for it with REQUEST_CODE, and onRequestPermissionsResult
                        // continues from there.
                        String[] permissions = {Manifest.permission.CAMERA};
                        isAllGranted = checkPermissionGranted(permissions);
                        if (isAllGranted) {
                            photo();
                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CODE);
                        }
                    }
                    break;
                    case R.id.shop_mine_pic_ll_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                // The sheet closes after any choice, including cancel, so the dismiss inside the
                // cancel case is repeated here.
                dialog.dismiss();
            }
        };

        LinearLayout shop_mine_pic_ll_album = mView.findViewById(R.id.shop_mine_pic_ll_album);
        LinearLayout shop_mine_pic_ll_camera = mView.findViewById(R.id.shop_mine_pic_ll_camera);
        LinearLayout shop_mine_pic_ll_cancel = mView.findViewById(R.id.shop_mine_pic_ll_cancel);

        shop_mine_pic_ll_album.setOnClickListener(onClickListener);
        shop_mine_pic_ll_camera.setOnClickListener(onClickListener);
        shop_mine_pic_ll_cancel.setOnClickListener(onClickListener);

        //设置对话框的宽度，在底部和有边距的dialog
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.bottomMargin = 0;
        mView.setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String path = null;

        super.onNewIntent(intent);
        try {
            if (TaskSuccessInfo.getInstance().getTaocan().length() > 0) {
                tv_caocan_select.setText(TaskSuccessInfo.getInstance().getTaocan());
            } else {
                tv_caocan_select.setText("请选择");
            }
        } catch (Exception e) {
            tv_caocan_select.setText("请选择");
        }
        try {
            if (TaskSuccessInfo.getInstance().getGuanfei().length() > 0) {
                tv_guanfei_select.setText(TaskSuccessInfo.getInstance().getGuanfei());
            } else {
                tv_guanfei_select.setText("请选择");
            }
        } catch (Exception e) {
            tv_guanfei_select.setText("请选择");
        }
        // Stores the new intent so that later getIntent calls return it.
        setIntent(intent);

        // The crop screen leaves its output in the static path and photo_name fields. pathNow
        // picks the slot, and a missing extra gives -1, which matches no slot, so an intent from
        // the package picker leaves every image as it was.
        if (!TextUtils.isEmpty(ImageCutActivity.path) && !TextUtils.isEmpty(ImageCutActivity.photo_name)) {
            pathNow = intent.getIntExtra("pathNow", -1);
            path = ImageCutActivity.path + ImageCutActivity.photo_name;
            System.out.println("===========选择的图片路径是" + path);
            // The file is reduced to a 200x200 thumbnail before encoding, so the upload is sized
            // by that thumbnail, not by the original photo.
            bitmap = ImageTools.createThumbnail(path, 200, 200);
            if (pathNow == 1) {
                img_base64_idZ = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_front_id, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 2) {
                img_base64_idF = ImageTools.bitmapToBase64(bitmap);

                ImageLoader.getInstance().displayImage("file://" + path, iv_reverse_id, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 3) {
                img_base64_zst = ImageTools.bitmapToBase64(bitmap);

                ImageLoader.getInstance().displayImage("file://" + path, iv_front, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 4) {
                img_base64_fst = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_plan, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 5) {
                img_base64_ltt = ImageTools.bitmapToBase64(bitmap);

                ImageLoader.getInstance().displayImage("file://" + path, iv_space, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 6) {
                img_base64_zuost = ImageTools.bitmapToBase64(bitmap);

                ImageLoader.getInstance().displayImage("file://" + path, iv_left, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 7) {
                img_base64_yst = ImageTools.bitmapToBase64(bitmap);

                ImageLoader.getInstance().displayImage("file://" + path, iv_right, ImageLoaderOptions.get_face_Options());
            } else if (pathNow == 8) {
                img_base64_yangst = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_upward, ImageLoaderOptions.get_face_Options());
            }
        }
    }

    // 调用系统打电话功能
    private static final int CALL_PHONE_PERMISSION_GRANT = 4098; // not REQUEST_CODE (0x1001), the camera's
    /**
     * On API 23 and above, dials only if CALL_PHONE is already granted; otherwise it asks for it,
     * and the dial happens in onRequestPermissionsResult. Older versions dial directly.
     */
    private void testCallPhone(String phone) {
        //6.0动态权限申请
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 进行权限请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        CALL_PHONE_PERMISSION_GRANT);
            }else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //用户点击打电话后同意
        if (openCall > -1) {
            if (requestCode == CALL_PHONE_PERMISSION_GRANT) {
                if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) { // 权限允许
                        callPhone(phone);
                }
            }
        }


        // The camera goes ahead only if every requested permission was granted; any refusal leads
        // to the dialog that points to the app settings.
        if (requestCode == REQUEST_CODE) {
            isAllGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                photo();
                return;
            }
            openAppDetails();
        }
    }

    /**
     * Opens this app's system settings page in a new task, so the user can grant the camera
     * permission by hand.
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
     * 打电话功能
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. It is started only when
        // CALL_PHONE is granted, so without that permission the tap does nothing.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }
    /**
     * 相机拍照
     */
    private void photo() {
        // Checks that some app can take the photo, then creates a temp file for it to write into;
        // the result comes back under REQUEST_CAMERA.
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
     * On API 24 and above a content URI is built through FileProvider with the
     * "dalsazo.fileprovider" authority, which must match a provider declared in the manifest.
     * Older versions use a plain file URI.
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
     * Has the same value as Activity.RESULT_OK, so the comparisons below behave as they would with
     * the framework constant.
     */
    public static final int RESULT_OK = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the picker is expected to return data holding the selected paths.
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("path", mSelectPath);
                if (clickNow == 1) {
                    intent.putExtra("tag", "iv_front_id");
                } else if (clickNow == 2) {
                    intent.putExtra("tag", "iv_reverse_id");
                } else if (clickNow == 3) {
                    intent.putExtra("tag", "iv_front");
                } else if (clickNow == 4) {
                    intent.putExtra("tag", "iv_plan");
                } else if (clickNow == 5) {
                    intent.putExtra("tag", "iv_space");
                } else if (clickNow == 6) {
                    intent.putExtra("tag", "iv_left");
                } else if (clickNow == 7) {
                    intent.putExtra("tag", "iv_right");
                } else if (clickNow == 8) {
                    intent.putExtra("tag", "iv_upward");
                }
                AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, intent);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null && mCallback != null) {
                    mCallback.onCameraShot(mTmpFile);
                }
            } else {
                // Cancelling the capture removes the empty temp file.
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        }
    }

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
     * Set in init from mContext; stays null if that cast fails.
     */
    private MultiImageSelectorFragment.Callback mCallback;

    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            Intent intent = new Intent();
            if (mSelectPath == null) {
                mSelectPath = new ArrayList<>();
            }
            mSelectPath.add(imageFile.getAbsolutePath());
            intent.putStringArrayListExtra("path", mSelectPath);

            if (clickNow == 1) {
                intent.putExtra("tag", "iv_front_id");
            } else if (clickNow == 2) {
                intent.putExtra("tag", "iv_reverse_id");
            } else if (clickNow == 3) {
                intent.putExtra("tag", "iv_front");
            } else if (clickNow == 4) {
                intent.putExtra("tag", "iv_plan");
            } else if (clickNow == 5) {
                intent.putExtra("tag", "iv_space");
            } else if (clickNow == 6) {
                intent.putExtra("tag", "iv_left");
            } else if (clickNow == 7) {
                intent.putExtra("tag", "iv_right");
            } else if (clickNow == 8) {
                intent.putExtra("tag", "iv_upward");
            }

            AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, intent);

        }
    }

}
