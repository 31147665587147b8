/*
 * Collects a product order for the fixed product id 3 and submits it. onResume posts to the
 * product endpoint, parses the reply into a Product, fills the header views and loads the
 * product's page into the BridgeWebView. The user picks a package and a fee option in
 * SelectActivity, and those picks return through TaskSuccessInfo in onNewIntent. Tapping one of
 * eight image slots stores a slot number in clickNow and opens a bottom dialog for album or
 * camera; the chosen file goes to ImageCutActivity, whose result comes back in onNewIntent and
 * fills the matching base64 field. applySure checks the form, posts the order and, on success,
 * passes the ApplyBean to SurePayActivity.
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
import android.graphics.Bitmap;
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
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ApplyBean;
import com.dalsazo.bean.Product;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.utils.images.ImageLoaderOptions;
import com.dalsazo.view.imagecut.ImageTools;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import multi_image_selector.MultiImageSelectorActivity;
import multi_image_selector.MultiImageSelectorFragment;
import multi_image_selector.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MultiImageSelectorFragment.Callback so that a finished camera shot can reach
 * onCameraShot. That happens through mCallback, which init() fills by casting mContext. If that
 * cast throws, mCallback stays null and onActivityResult skips the shot.
 */
public class WGZLActivity extends BaseActivity implements MultiImageSelectorFragment.Callback{
    /**
     * Set to this in onCreate and used for dialogs, HTTP posts, toasts and navigation throughout.
     */
    Context context;
    @BindView(R.id.mWebView)
    BridgeWebView mWebView;
    /**
     * Filled by the one-argument openFileChooser in the WebChromeClient that initUrl installs.
     */
    ValueCallback<Uri> mUploadMessage;
    private BGATitlebar mTitlebar;
    private boolean isRefresh = false;
    /**
     * Set by initUrl and cleared after the first 100% progress report, so
     * setBlockNetworkImage(false) runs once per initUrl call.
     */
    private boolean blockLoadingNetworkImage = false;
    /**
     * Runs the delayed loadUrl that initUrl posts.
     */
    private Handler handler = new Handler();
    /**
     * Host prefix plus the product's url path, rebuilt on each successful getData; it stays empty
     * until then.
     */
    private String urls = "";
    /**
     * Stays null until the first successful getData, which is why the PDF and phone cases in
     * onClick break out early while it is null.
     */
    Product mProduct;
    ApplyBean mApplyBean;
    /**
     * Taken from the product's tel in getData and read again at click time before dialing, so the
     * latest server value is used.
     */
    private String phone;
    String taocan;
    String guanfei;

    /**
     * ButterKnife.bind must run after setContentView and before initView and initData, because
     * both attach listeners to the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgzl);
        context = this;
        ButterKnife.bind(this);
        setTransparent(this);
        initView();
        initData();
        init();
    }

    /**
     * Wires the title bar's back button and the applicant radio group, and routes all eight image
     * slots to onClick.
     */
    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        // setChecked runs before the listener below is attached, so it fires no callback.
        // applyType therefore has to be set by hand on the next line.
        rb_person.setChecked(true);
        applyType = "1";
        // Maps the checked button to applyType: person gives "1" and company gives "2". applySure
        // sends this value as usertype.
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

        // Each of these slots sets a distinct clickNow value, 1 to 8, in onClick before the picker
        // dialog opens.
        iv_front_id.setOnClickListener(this);
        iv_reverse_id.setOnClickListener(this);
        iv_front.setOnClickListener(this);
        iv_plan.setOnClickListener(this);
        iv_space.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_upward.setOnClickListener(this);
    }

    /**
     * If mContext is not a MultiImageSelectorFragment.Callback, the ClassCastException is printed
     * and mCallback keeps its null default.
     */
    private void init(){
        try {
            mCallback = (MultiImageSelectorFragment.Callback) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, including the return from SelectActivity, ImageCutActivity or the
     * camera. Each return re-posts the product request and, on success, reconfigures and reloads
     * the web page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // A dialog is created and shown only when none exists yet; when mProgressDialog is already
        // set, this call neither creates nor shows one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        // The product id is fixed at 3, and applySure sends the same id with the order.
        params.put("id", "3");
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                endFinish();
                if (!TextUtils.isEmpty(object.toString())) {
                    // Gson maps the whole JSON reply onto Product; getResult, getMessage and
                    // getLists are read from that object below.
                    mProduct = new Gson().fromJson(object.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    // A result of "1" means success. Any other value shows the server's message as
                    // a toast and leaves the views and the web page unchanged.
                    if ("1".equals(mProduct.getResult())) {
                        // Banner, url and the PDF fields are paths relative to the server root, so
                        // each one is prefixed with the host before use.
                        Glide.with(context).load("http://app-server.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
                        tv_product_title.setText(mProduct.getLists().getTitle());
                        tv_product_content.setText(mProduct.getLists().getContent());
                        phone = mProduct.getLists().getTel();
                        urls = "http://app-server.example:999" + mProduct.getLists().getUrl();
                        if (urls.length() > 0){
                            initUrl();
                        }
                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    showErrorDialog(context);
                }

            }

            // The two JSON-bodied failures show the error dialog. The String-bodied overload below
            // covers bodies that are not JSON or replies with no body, and shows the timeout
            // dialog instead.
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
     * Reapplies the WebView settings and the chrome client on every successful getData, then
     * queues the page load.
     */
    private void initUrl(){
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSupportZoom(true); //支持缩放
        mWebView.getSettings().setBuiltInZoomControls(false);// 不使用内置缩放控件
        mWebView.getSettings().setDisplayZoomControls(false); //不显示缩放控件
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Wide viewport plus overview mode lay the page out at its own declared width and then
        // zoom it out to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        blockLoadingNetworkImage = true;
        // DefaultHandler receives bridge messages from the page that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {

            // The WebView calls these openFileChooser overloads by reflection rather than as
            // declared overrides. Both multi-argument forms forward to the one-argument form, so
            // every variant ends in the same place.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            // 只保存回调，不打开选择器
            public void openFileChooser(ValueCallback<Uri> mUploadMessage) {
                WGZLActivity.this.mUploadMessage = mUploadMessage;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can report 100 more than once for a single load. The
                // blockLoadingNetworkImage guard keeps the image unblocking to the first report.
                if(newProgress == 100){
                    System.out.println("=======================newProgress=="+newProgress+"=="+"常见问题 url = "+mWebView.getUrl()+"加载完成  ");
                    loadFinish();
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    if (blockLoadingNetworkImage) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        blockLoadingNetworkImage = false;
                    }
                }
            }
        });
        // The load is posted through handler and runs 200 ms later, after the current response
        // callback has returned. Two quick successes queue two loads of whatever urls holds when
        // each one runs.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(urls);
            }
        };
        handler.postDelayed(task, 200);
    }


    /**
     * Sends the package, fee, sample image, PDF, phone and submit views to onClick.
     */
    private void initData() {
        ll_taocan.setOnClickListener(this);
        ll_guanfeijianmian.setOnClickListener(this);
        iv_shilitu.setOnClickListener(this);
        tv_tv_xx_zlsqcns.setOnClickListener(this);
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        tv_tv_xx_zlsqcns.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    /**
     * Called when this activity is brought back with a new intent. It refreshes both selections
     * from the TaskSuccessInfo singleton and picks up a cropped image.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // If getTaocan() returns null, length() throws and the catch shows "请选择". applySure
            // treats that placeholder the same as an empty selection.
            if (TaskSuccessInfo.getInstance().getTaocan().length() > 0) {
                tv_caocan_select.setText(TaskSuccessInfo.getInstance().getTaocan());
            } else {
                tv_caocan_select.setText("请选择");
            }
        }catch (Exception e){
            tv_caocan_select.setText("请选择");
        }
        try {
            if (TaskSuccessInfo.getInstance().getGuanfei().length() > 0) {
                tv_guanfei_select.setText(TaskSuccessInfo.getInstance().getGuanfei());
            } else {
                tv_guanfei_select.setText("请选择");
            }
        }catch (Exception e){
            tv_guanfei_select.setText("请选择");
        }
        // Stores the new intent, so later getIntent calls see it instead of the one the activity
        // was created with.
        setIntent(intent);
        // Reads ImageCutActivity's static path and photo_name directly, and proceeds only when
        // both are non-empty.
        if (!TextUtils.isEmpty(ImageCutActivity.path) && !TextUtils.isEmpty(ImageCutActivity.photo_name)) {
            // pathNow uses the same numbering as clickNow in onClick. For example, 3 fills
            // img_base64_zst and shows the file in iv_front. The default -1 matches no slot, so
            // the thumbnail is built but stored nowhere.
            pathNow = intent.getIntExtra("pathNow", -1);
            path = ImageCutActivity.path + ImageCutActivity.photo_name;
            System.out.println("===========选择的图片路径是" + path);
            // The string that gets encoded and later uploaded comes from the bitmap returned by
            // createThumbnail(path, 200, 200), not from the file itself.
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

    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.tv_product_title)
    TextView tv_product_title;
    @BindView(R.id.tv_product_content)
    TextView tv_product_content;

    @BindView(R.id.et_product_name)
    EditText et_product_name;
    @BindView(R.id.ll_taocan)
    LinearLayout ll_taocan;
    /**
     * The text of this view is the package selection state: onNewIntent writes it, and applySure
     * validates it and maps it to meal.
     */
    @BindView(R.id.tv_caocan_select)
    TextView tv_caocan_select;
    @BindView(R.id.ll_guanfeijianmian)
    LinearLayout ll_guanfeijianmian;
    /**
     * Holds the fee selection text. applySure maps this text to the fee code 1 to 4.
     */
    @BindView(R.id.tv_guanfei_select)
    TextView tv_guanfei_select;
    @BindView(R.id.iv_shilitu)
    ImageView iv_shilitu;
    @BindView(R.id.rb_person)
    RadioButton rb_person;
    @BindView(R.id.rb_complany)
    RadioButton rb_complany;
    @BindView(R.id.rg_applyer)
    RadioGroup rg_applyer;

    @BindView(R.id.iv_front_id)
    ImageView iv_front_id;
    @BindView(R.id.iv_reverse_id)
    ImageView iv_reverse_id;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_plan)
    ImageView iv_plan;
    @BindView(R.id.iv_space)
    ImageView iv_space;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_upward)
    ImageView iv_upward;
    @BindView(R.id.tv_tv_xx_zlsqcns)
    TextView tv_tv_xx_zlsqcns;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    /**
     * BaseActivity's onClick runs first, and then this switch handles the ids declared here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_taocan:
                // The chosen package is read back from TaskSuccessInfo in onNewIntent.
                // onActivityResult has cases only for REQUEST_IMAGE and REQUEST_CAMERA.
                AppManager.getAppManager().startActivityForResult(SelectActivity.class, 0);
                break;
            case R.id.ll_guanfeijianmian:
                // Fee selection opens the same SelectActivity without asking for a result; its
                // choice also surfaces in onNewIntent.
                AppManager.getAppManager().startNextActivity(context, SelectActivity.class);
                break;
            case R.id.iv_shilitu:
                AppManager.getAppManager().startNextActivity(context, SLTActivity.class);
                break;
            case R.id.tv_tv_xx_zlsqcns:
                if (mProduct == null) break;
                Intent i = new Intent();
                i.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getZlsqcns());
                i.putExtra("pdfTitle", "专利申请承诺书");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, i);
                break;
            case R.id.tv_contract_kf:
                if (mProduct == null) break;
                // openCall is set to 1 before dialing, so onRequestPermissionsResult knows a call
                // is pending if the permission prompt appears.
                openCall = 1;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                if (mProduct == null) break;
                Intent moduleIntent = new Intent();
                moduleIntent.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getMould());
                moduleIntent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, moduleIntent);
                break;
            // clickNow records which slot the next image is for. onActivityResult and onCameraShot
            // turn it into the tag string sent to ImageCutActivity.
            case R.id.iv_front_id:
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
            case R.id.btn_apply:
                applySure();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom-anchored dialog with album, camera and cancel rows. The click handler shared
     * by all three rows captures mDialog so it can close it.
     */
    private void dialogShow() {
        final Dialog mDialog = new Dialog(mContext, R.style.recharge_pay_dialog);
        View view = View.inflate(mContext, R.layout.layout_shop_mine_pic_dialog, null);
        // Outside taps are ignored, so the user must pick a row or cancel.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shop_mine_pic_ll_album:
                        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        // select mode: single
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        // The result arrives in onActivityResult under REQUEST_IMAGE and is then
                        // forwarded to ImageCutActivity.
                        startActivityForResult(intent, REQUEST_IMAGE);
                        break;
                    case R.id.shop_mine_pic_ll_camera:
                        String[] permissions ={Manifest.permission.CAMERA};
                        // When the camera permission is missing, it is requested with
                        // REQUEST_CODE, and onRequestPermissionsResult then calls photo() or
                        // openAppDetails().
                        isAllGranted = checkPermissionGranted(permissions);
                        if (isAllGranted) {
                            photo();
                        }else {
                            ActivityCompat.requestPermissions((Activity)mContext, permissions, REQUEST_CODE);
                        }
                        break;
                    case R.id.shop_mine_pic_ll_cancel:
                        mDialog.dismiss();
                        break;
                }
                // This shared dismiss closes the dialog after every row, including after the album
                // or camera activity has been started.
                mDialog.dismiss();
            }
        };
        LinearLayout ll_album = view.findViewById(R.id.shop_mine_pic_ll_album);
        LinearLayout ll_camera = view.findViewById(R.id.shop_mine_pic_ll_camera);
        LinearLayout ll_cancel = view.findViewById(R.id.shop_mine_pic_ll_cancel);
        ll_album.setOnClickListener(click);
        ll_camera.setOnClickListener(click);
        ll_cancel.setOnClickListener(click);
        // The content view already has layout params from setContentView. The cast to
        // MarginLayoutParams allows both its width and its bottom margin to be set.
        ViewGroup.MarginLayoutParams params =(ViewGroup.MarginLayoutParams)
                view.getLayoutParams();
        //布局自适应
        params.width = getResources().getDisplayMetrics().widthPixels;
        //去除边界间隙
        params.bottomMargin = 0;
        view.setLayoutParams(params);
        Window window = mDialog.getWindow();
        // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    private ResultBean mResultBean;

    /**
     * Validates the form in a fixed order and toasts the first failure, then builds and posts the
     * order. For example, an empty name stops at the first check even if no images are set.
     */
    private void applySure() {
        if (TextUtils.isEmpty(et_product_name.getText().toString())) {
            toast("请输入专利名称");
            return;
        }
        // The "请选择" placeholder set in onNewIntent counts as no selection, just as empty text
        // does.
        if (TextUtils.isEmpty(tv_caocan_select.getText().toString()) || "请选择".equals(tv_caocan_select.getText().toString())) {
            toast("请选择套餐");
            return;
        }
        if (TextUtils.isEmpty(tv_guanfei_select.getText().toString()) || "请选择".equals(tv_guanfei_select.getText().toString())) {
            toast("请选择官费减免");
            return;
        }
        if (TextUtils.isEmpty(rb_person.getText().toString()) && TextUtils.isEmpty(rb_complany.getText().toString())) {
            toast("请选择申请人");
            return;
        }
        // Both identity images, slots 1 and 2, must be encoded before the six product images,
        // slots 3 to 8, are checked.
        if (TextUtils.isEmpty(img_base64_idZ) || TextUtils.isEmpty(img_base64_idF)) {
            toast("请上传身份证照片");
            return;
        }
        if (TextUtils.isEmpty(img_base64_fst) || TextUtils.isEmpty(img_base64_ltt) || TextUtils.isEmpty(img_base64_yangst)
                || TextUtils.isEmpty(img_base64_yst) || TextUtils.isEmpty(img_base64_zst) || TextUtils.isEmpty(img_base64_zuost)) {
            toast("请上传产品图片");
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", "3");
        // If any step of the user lookup chain throws, for example on a null user bean, the form
        // is abandoned: LoginActivity opens with tag 0 and this activity finishes.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        }catch (Exception e){
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        params.put("name", et_product_name.getText().toString());
        params.put("usertype", applyType);
        // Maps the package label to a meal code from 1 to 3; a label that matches none of them
        // sends no meal at all. For example, "急速申请" gives meal "2".
        if("自助申请".equals(tv_caocan_select.getText().toString().trim())){
            params.put("meal", "1");
        }else if("急速申请".equals(tv_caocan_select.getText().toString().trim())){
            params.put("meal", "2");
        }else if("规避风险审核".equals(tv_caocan_select.getText().toString().trim())){
            params.put("meal", "3");
        }
        // Maps the fee label to a fee code from 1 to 4, for example "75%减缴" gives "2"; an
        // unmatched label sends no fee.
        if("85%减缴".equals(tv_guanfei_select.getText().toString().trim())){
            params.put("fee", "1");
        }else if("75%减缴".equals(tv_guanfei_select.getText().toString().trim())){
            params.put("fee", "2");
        }else if("申请减缴备案".equals(tv_guanfei_select.getText().toString().trim())){
            params.put("fee", "3");
        }else if("不减缴".equals(tv_guanfei_select.getText().toString().trim())){
            params.put("fee", "4");
        }
        // img1 and img2 carry slots 1 and 2. pic1 to pic6 carry slots 3 to 8 in order: zst, fst,
        // ltt, zuost, yst, yangst.
        params.put("img1", img_base64_idZ);
        params.put("img2", img_base64_idF);

        params.put("pic1", img_base64_zst);
        params.put("pic2", img_base64_fst);
        params.put("pic3", img_base64_ltt);
        params.put("pic4", img_base64_zuost);
        params.put("pic5", img_base64_yst);
        params.put("pic6", img_base64_yangst);
        mAsyncHttpClient.post(context, "http://app-server.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                endFinish();
                if (!TextUtils.isEmpty(object.toString())) {
                    mApplyBean = new Gson().fromJson(object.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On success the bean is stored in the TaskSuccessInfo singleton before
                    // SurePayActivity starts, which hands the order over to that screen.
                    if ("1".equals(mApplyBean.getResult())) {
                        TaskSuccessInfo.getInstance().setmApplyBean(mApplyBean);
                        AppManager.getAppManager().startNextActivity(context, SurePayActivity.class);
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
     * Request code for the camera permission. The phone permission uses REQUEST_CODE + 1 so that
     * onRequestPermissionsResult can tell the two apart.
     */
    private final int REQUEST_CODE = 0x1001;

    /**
     * Below Android 6.0 permissions are granted at install time, so the number is dialed directly.
     * From 6.0 on, a missing permission starts a request, and the dial continues in
     * onRequestPermissionsResult.
     */
    private void testCallPhone(String phone){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0+
            int checkSelfPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE + 1); // the call's own request; REQUEST_CODE is the camera's
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }
    }

    /**
     * Handles both permission requests. The phone branch re-checks the permission instead of
     * reading grantResults. The camera branch calls photo() only if every result is granted, and
     * an empty grantResults leaves isAllGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (openCall > -1 && requestCode == REQUEST_CODE + 1) {
            if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
        //当拒绝时,引导用户手动开启权限
        if (requestCode == REQUEST_CODE) {
            isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                photo();
            }else {
                openAppDetails();
            }
        }
    }

    /**
     * 打开 App 详情页
     * */
    private void openAppDetails() {
        // Explains why the camera permission is needed; the positive button opens this package's
        // system app details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("上传头像需要照相机权限，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen opens in its own task and is kept out of the back history
                // and the recents list.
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
     * Opens the dialer with a tel: URI for the given number. If CALL_PHONE is not granted, the
     * method returns without starting anything and without telling the user.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /********************************************调用相机********************************************/
    @Override
    public void onImageSelected(String path) {

    }

    /**
     * The selection callbacks are empty here; picked images arrive through onActivityResult and
     * camera shots through onCameraShot.
     */
    @Override
    public void onImageUnselected(String path) {

    }

    /**
     * Forwards a finished camera shot to ImageCutActivity with the same slot tag that the album
     * path uses.
     */
    @Override
    public void onCameraShot(File mTmpFile) {
        if(mTmpFile != null){
            Intent data = new Intent();
            if (mSelectPath == null) {
                mSelectPath = new ArrayList<>();
            }
            // mSelectPath is appended to, not reset, so it can still hold an earlier album
            // selection ahead of this shot; the newest path is always last.
            mSelectPath.add(mTmpFile.getAbsolutePath());
            data.putStringArrayListExtra("path", mSelectPath);
            if (clickNow == 1){
                data.putExtra("tag", "iv_front_id");
            }else if (clickNow == 2){
                data.putExtra("tag", "iv_reverse_id");
            }else if (clickNow == 3){
                data.putExtra("tag", "iv_front");
            }else if (clickNow == 4){
                data.putExtra("tag", "iv_plan");
            }else if (clickNow == 5){
                data.putExtra("tag", "iv_space");
            }else if (clickNow == 6){
                data.putExtra("tag", "iv_left");
            }else if (clickNow == 7){
                data.putExtra("tag", "iv_right");
            }else if (clickNow == 8){
                data.putExtra("tag", "iv_upward");
            }
            AppManager.getAppManager().startFragmentNextActivity(mContext,ImageCutActivity.class,data);
        }
    }

    /**
     * This field hides Activity.RESULT_OK and has the same value, -1, so the comparisons in
     * onActivityResult behave as with the platform constant.
     */
    public static final int RESULT_OK = -1;
    /**
     * Request codes for the camera intent and the image picker, told apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 1;
    private ArrayList<String> mSelectPath;
    private MultiImageSelectorFragment.Callback mCallback;
    /**
     * The file the camera writes to. photo() sets it, and onActivityResult either passes it on or
     * deletes it.
     */
    private File mTmpFile;

    /**
     * pathNow comes from the intent that ImageCutActivity sends back; clickNow is the slot last
     * tapped. Both use 1 to 8 for the same slots, and -1 means none.
     */
    private int pathNow = -1;
    private int clickNow = -1;
    /**
     * Stays -1 until the phone row is tapped, and is never reset afterwards.
     */
    private int openCall = -1;
    private String path;
    private Bitmap bitmap;
    private String img_base64_idZ;//身份证正面
    private String img_base64_idF;//身份证反面

    private String img_base64_zst;//整体图设计图
    private String img_base64_fst;//俯视图设计图
    private String img_base64_ltt;//立体图设计图
    private String img_base64_zuost;//左视图设计图
    private String img_base64_yst;//右视图设计图
    private String img_base64_yangst;//仰视图设计图
    /**
     * Either "1" for a person or "2" for a company; it is set in initView and sent as usertype.
     */
    private String applyType;
    /**
     * Shared between the camera row in dialogShow and the REQUEST_CODE branch of
     * onRequestPermissionsResult.
     */
    private boolean isAllGranted = false;

    /**
     * 拍照
     */
    private void photo() {
        // The capture intent starts only when some app can handle it; otherwise the user gets a
        // no-camera toast.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            mTmpFile = FileUtils.createTmpFile(mContext);
            // EXTRA_OUTPUT makes the camera app write the full image into mTmpFile. mTmpFile is
            // kept in a field so onActivityResult can find or delete the file.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mContext, mTmpFile));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取7.0的Uri
     * */
    private static Uri getUriForFile(Context context, File file) {
        // A null context or file throws immediately instead of building a URI.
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
     * REQUEST_IMAGE forwards the picked path with the slot tag. REQUEST_CAMERA passes the shot to
     * mCallback on success and otherwise deletes the temp file, so a cancelled capture leaves no
     * empty file behind.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The picker's result list replaces mSelectPath, so a later camera shot
                    // appends to this list.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("path", mSelectPath);
                    if (clickNow == 1){
                        intent.putExtra("tag", "iv_front_id");
                    }else if (clickNow == 2){
                        intent.putExtra("tag", "iv_reverse_id");
                    }else if (clickNow == 3){
                        intent.putExtra("tag", "iv_front");
                    }else if (clickNow == 4){
                        intent.putExtra("tag", "iv_plan");
                    }else if (clickNow == 5){
                        intent.putExtra("tag", "iv_space");
                    }else if (clickNow == 6){
                        intent.putExtra("tag", "iv_left");
                    }else if (clickNow == 7){
                        intent.putExtra("tag", "iv_right");
                    }else if (clickNow == 8){
                        intent.putExtra("tag", "iv_upward");
                    }
                    AppManager.getAppManager().startFragmentNextActivity(mContext,ImageCutActivity.class,intent);
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Nothing happens after a successful shot if mCallback is null, that is, if
                    // the cast in init() failed.
                    if (mTmpFile != null && mCallback != null) {
                        mCallback.onCameraShot(mTmpFile);
                    }
                } else {
                    if (mTmpFile != null && mTmpFile.exists()) {
                        mTmpFile.delete();
                    }
                }
                break;
        }
    }

    @Override
    public void onSingleImageSelected(String path) {

    }

    /********************************************调用相机********************************************/

}
