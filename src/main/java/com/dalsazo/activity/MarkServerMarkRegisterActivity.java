/*
 * Shows one product fetched from the server, embeds its web page, lets the user attach front and
 * back ID-card photos, and posts an order. Each onResume runs getData; once the product arrives,
 * its fields fill the header and initWeb loads its page. Photos come from the gallery or camera,
 * go to ImageCutActivity tagged by clickNow, and come back through onNewIntent. There pathNow
 * picks which base64 field and ImageView to fill. applySure submits only when both images, the
 * name and the industry are present. clickNow, mSelectPath and mTmpFile are shared between the
 * dialog, onActivityResult and onCameraShot.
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
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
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
 * Implements the image-selector callback so that a camera result can be routed into onCameraShot,
 * the same path a fragment-hosted selector would use.
 */
public class MarkServerMarkRegisterActivity extends BaseActivity implements MultiImageSelectorFragment.Callback {

    Context context;
    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.tv_product_title)
    TextView tv_product_title;
    @BindView(R.id.tv_product_content)
    TextView tv_product_content;
    @BindView(R.id.tv_product_money)
    TextView tv_product_money;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    @BindView(R.id.rb_zzsq)
    RadioButton rb_zzsq;
    @BindView(R.id.rb_wtsq)
    RadioButton rb_wtsq;
    @BindView(R.id.rb_person)
    RadioButton rb_person;
    @BindView(R.id.rb_qy)
    RadioButton rb_qy;
    @BindView(R.id.rg_taocan_xz)
    RadioGroup rg_taocan_xz;
    @BindView(R.id.rg_applyer_type)
    RadioGroup rg_applyer_type;
    @BindView(R.id.iv_id_card_z)
    ImageView iv_id_card_z;
    @BindView(R.id.iv_id_card_f)
    ImageView iv_id_card_f;
    @BindView(R.id.rl_contant_look)
    RelativeLayout rl_contant_look;

    @BindView(R.id.et_mark_name)
    EditText et_mark_namel;
    @BindView(R.id.et_mark_hy)
    EditText et_mark_hy;

    Product mProduct;
    ApplyBean mApplyBean;
    /**
     * Both stay null until onNewIntent encodes a cropped photo into them, and applySure refuses to
     * submit while either is empty.
     */
    private String img_base64_idZ, img_base64_idF;
    /**
     * Sent as "taocan": "1" when rb_zzsq is checked, "2" for rb_wtsq; the default "1" covers the
     * case where the user never touches the group.
     */
    private String TCType = "1";
    /**
     * Sent as "usertype": "1" for rb_person, "2" for rb_qy, defaulting to "1".
     */
    private String applyType = "1";

    String guanfei;
    String taocan;


    /**
     * 0x1001 (4097) tags the camera permission request; the phone-call request uses REQUEST_CODE +
     * 1 (4098), so onRequestPermissionsResult can tell them apart.
     */
    private final int REQUEST_CODE = 0x1001;  //权限
    //拨打电话
    private String phone;
    private ResultBean mResultBean;

    /********************************************************************************************/

    private ArrayList<String> mSelectPath;

    /**
     * Request codes that let onActivityResult tell a gallery pick (1) from a camera shot (100).
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_CAMERA = 100;
    /**
     * Same value as Activity.RESULT_OK, and compared against resultCode in onActivityResult.
     */
    public static final int RESULT_OK = -1;


    private BGATitlebar mTitlebar;

    @BindView(R.id.mWebView)
    BridgeWebView mWebView;
    /**
     * Receives the page's file-chooser callback from the openFileChooser overloads in initWeb.
     */
    ValueCallback<Uri> mUploadMessage;

    private boolean isRefresh = false;

    /**
     * Set in initWeb and cleared at the first full page load, so setBlockNetworkImage(false) runs
     * once per initWeb call.
     */
    private boolean blockLoadingNetworkImage = false;
    /**
     * Created during construction on the UI thread, so runnables posted here, such as the delayed
     * loadUrl, run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Empty until a successful product response builds the page address from the server host and
     * the product's url field.
     */
    private String urls = "";

    private Bitmap bitmap;
    private String path;
    private boolean isAllGranted = false;

    /**
     * Which card slot the returning ImageCutActivity intent refers to: 1 front, 2 back, -1 when
     * the extra is missing.
     */
    private int pathNow = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_register2);
        context = this;
        // Binding must happen before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        setTransparent(this);
        initView();
        init();
    }



    private void init() {
        try {
            // Succeeds when mContext refers to this activity, since the class implements the
            // callback; if the cast throws, mCallback stays null and camera results are silently
            // dropped in onActivityResult.
            mCallback = (MultiImageSelectorFragment.Callback) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        /*标题栏设置*/
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // The back arrow closes the screen through AppManager rather than calling finish
                // directly.
                AppManager.getAppManager().finishActivity();
            }
        });

        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        // Keeps TCType in step with the checked option; ids other than the two buttons leave the
        // previous value.
        rg_taocan_xz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_zzsq.getId()) {
                    TCType = "1";
                } else if (checkedId == rb_wtsq.getId()) {
                    TCType = "2";
                }
            }
        });

        // Keeps applyType in step with the applicant type group in the same way.
        rg_applyer_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_person.getId()) {
                    applyType = "1";
                } else if (checkedId == rb_qy.getId()) {
                    applyType = "2";
                }
            }
        });
        iv_id_card_z.setOnClickListener(this);
        iv_id_card_f.setOnClickListener(this);
        rl_contant_look.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ImageCutActivity, the dialer or
        // settings, so the product and page are reloaded each time.
        getData();
    }

    private void getData() {
        // A dialog is only created when none exists, so repeated calls do not stack dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams requestParams = new RequestParams();
        // The product is requested with the fixed id "15"; applySure sends the same id with the
        // order.
        requestParams.put("id", "15");
        mAsyncHttpClient.post(context, "http://app.example:999/index.php/Patents/index", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    // The whole body is parsed into Product; a result of "1" means the lists
                    // object carries the display data, anything else shows the server's message.
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    if ("1".equals(mProduct.getResult())) {
                        // The banner field holds a server-relative path, so the host is prefixed
                        // before Glide loads it.
                        Glide.with(context).load("http://app.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
                        tv_product_title.setText(mProduct.getLists().getTitle());
                        tv_product_content.setText(mProduct.getLists().getContent());
                        tv_product_money.setText(mProduct.getLists().getPrice());
                        // The phone number is cached here but refreshed again from mProduct when
                        // the contact view is tapped.
                        phone = mProduct.getLists().getTel();
                        // Built as host plus the product's url field, then handed to initWeb for
                        // loading.
                        urls = "http://app.example:999" + mProduct.getLists().getUrl();
                        if (urls.length() > 0) {
                            initWeb();
                        }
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

            // This overload fires when the failure carries no JSON body, which is why it shows the
            // timeout dialog instead of the generic error.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });
    }

    /**
     * Called after each successful product load, so settings and the chrome client are reapplied
     * on every resume before the page reloads.
     */
    private void initWeb() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置编码格式
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSupportZoom(true);// 设置是否支持拖动变焦，默认支持
        mWebView.getSettings().setBuiltInZoomControls(false);// 设置显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false); //隐藏缩放按钮
        //设置加载图片
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        //设置是否支持 自适应网页大小
        mWebView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);

        blockLoadingNetworkImage = true;
        // DefaultHandler answers page bridge messages that have no registered handler name.
        mWebView.setDefaultHandler(new DefaultHandler());
        // The openFileChooser overloads carry no @Override because WebView reaches them by name on
        // older Android releases; all three end up only storing the callback.
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            /**
             * 选择完图系后执行的方法
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 percent, loadFinish runs and, the first time after initWeb, network
                // images are unblocked.
                if (newProgress == 100) {
                    System.out.println("=======================newProgress==" + newProgress + "==常见问题 url = " + mWebView.getUrl() + "加载完成  ");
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

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(urls);
            }
        };
        // The page load is deferred by 200 ms on the UI handler instead of starting inside
        // initWeb.
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the switch handles the ids wired up in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_apply:
                applySure();
                break;
            case R.id.tv_contract_kf:
                // Taps before the product has loaded do nothing, because the number and contract
                // path come from mProduct.
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                Intent intent = new Intent();
                // Opens ModulePDFActivity with the product's mould document, prefixed with the
                // server host like the banner.
                intent.putExtra("pdf_url", "http://app.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
            case R.id.iv_id_card_z:
                // clickNow records which card the upcoming photo is for; onActivityResult and
                // onCameraShot turn it into the "tag" extra for ImageCutActivity.
                clickNow = 1;
                dialogShow();
                break;
            case R.id.iv_id_card_f:
                clickNow = 2;
                dialogShow();
                break;

            case R.id.rl_contant_look:
                if (mProduct == null) break;
                Intent contractIntent = new Intent();
                // The contract PDF path from the product is made absolute and shown under a fixed
                // title.
                contractIntent.putExtra("pdf_url", "http://app.example:999" + mProduct.getLists().getHetong());
                contractIntent.putExtra("pdfTitle", "商标注册合同");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, contractIntent);
                break;
        }
    }

    private void applySure() {
        //判断证件是否 照上传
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
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", "15");
        requestParams.put("usertype", applyType);
        requestParams.put("img1", img_base64_idZ);
        requestParams.put("img2", img_base64_idF);
        requestParams.put("hangye", et_mark_hy.getText().toString());
        requestParams.put("name", et_mark_namel.getText().toString());
        requestParams.put("taocan", TCType);
        try {
            // The user id comes from the application's user bean; any exception while reading it,
            // such as no logged-in user, sends the user to LoginActivity with tag 0 and closes
            // this screen without posting.
            requestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        }catch (Exception e){
            Intent intentLogin = new Intent(context, LoginActivity.class);
            intentLogin.putExtra("tag", 0);
            startActivity(intentLogin);
            finish();
            return;
        }

        // The order carries both base64 images, the selected type values and the text fields as
        // form parameters.
        mAsyncHttpClient.post(context, "http://app.example:999/index.php/User/order", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // Result "1" opens the success screen and finishes this one; any other result
                    // keeps the form and shows the server message.
                    if ("1".equals(mApplyBean.getResult())) {
                        AppManager.getAppManager().startNextActivity(context, GJZLSQSuccessActivity.class);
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
     * 处理图库选择与相机拍照的返回结果
     * <p>
     * 　　requestCode 请求码，即调用startActivityForResult()传递过去的值
     * 　　resultCode 结果码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery pick is not used directly: the paths go to ImageCutActivity with a tag naming
        // the target card, and the cropped file is picked up later in onNewIntent.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Intent intent = new Intent();
                // If clickNow is neither 1 nor 2, the intent goes out without a tag.
                intent.putStringArrayListExtra("path", mSelectPath);
                if (clickNow == 1) {
                    intent.putExtra("tag", "iv_id_card_z");
                } else if (clickNow == 2) {
                    intent.putExtra("tag", "iv_id_card_f");
                }
                AppManager.getAppManager().startFragmentNextActivity(mContext, ImageCutActivity.class, intent);
            }

        } else if (requestCode == REQUEST_CAMERA) {
            // On success the temp file that photo() prepared is passed to mCallback, normally this
            // activity's onCameraShot; on cancel the empty temp file is deleted.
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

    private int openCall = -1;
    /**
     * Set to 1 or 2 by the ID-card clicks; stays -1 until one is tapped.
     */
    private int clickNow = -1;

    /**
     * From Android M on, CALL_PHONE is checked at runtime; if it is missing a request is made and
     * onRequestPermissionsResult dials afterwards, otherwise and on older versions it dials at
     * once.
     */
    private void testCallPhone(String number) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请授权，参数分别是上下文，权限，REQUEST_CODE是请求码
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE + 1); // the call's own request; REQUEST_CODE is the camera's
            } else {
                //拨打电话
                callPhone(number);
            }
        } else {
            //拨打电话
            callPhone(number);
        }

    }

    private void callPhone(String number) {
        // For example the number 4001234 becomes "tel:4001234"; ACTION_DIAL opens the dialer
        // prefilled with it and places no call itself.
        Uri data = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that started
        // the activity.
        setIntent(intent);
        // Proceeds only when ImageCutActivity's static path and photo_name are both set; their
        // concatenation is the cropped file.
        if (!TextUtils.isEmpty(ImageCutActivity.path) && !TextUtils.isEmpty(ImageCutActivity.photo_name)) {
            pathNow = intent.getIntExtra("pathNow", -1);
            path = ImageCutActivity.path + ImageCutActivity.photo_name;
            System.out.println("===========选择的图片路径是" + path);
            // A 200 by 200 thumbnail, not the full image, is what gets base64-encoded and sent as
            // img1 or img2.
            bitmap = ImageTools.createThumbnail(path, 200, 200);
            // pathNow 1 fills the front field and image, 2 the back; any other value, including
            // the default -1, changes neither.
            if (pathNow == 1) {
                img_base64_idZ = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_id_card_z, ImageLoaderOptions.get_face_Options());
            } else if(pathNow == 2){
                img_base64_idF = ImageTools.bitmapToBase64(bitmap);
                ImageLoader.getInstance().displayImage("file://" + path, iv_id_card_f, ImageLoaderOptions.get_face_Options());
            }
        }
    }

    private void dialogShow() {
        // A bottom sheet offering album, camera or cancel; touches outside it do not close it.
        final Dialog dialog = new Dialog(mContext, R.style.recharge_pay_dialog);
        View view = View.inflate(mContext, R.layout.layout_shop_mine_pic_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shop_mine_pic_ll_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.shop_mine_pic_ll_album:
                        //图库选择
                        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        // 设置模式 (单选)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                        startActivityForResult(intent, REQUEST_IMAGE);
                        break;
                    case R.id.shop_mine_pic_ll_camera:
                        //相机拍摄
                        String[] PERMISSION = {Manifest.permission.CAMERA};
                        // With the camera permission held, photo() starts at once; otherwise the
                        // request is sent with REQUEST_CODE and photo() is called from
                        // onRequestPermissionsResult if granted.
                        isAllGranted = checkPermissionGranted(PERMISSION);
                        if (isAllGranted) {
                            photo();
                        } else {
                            //进行权限请求
                            ActivityCompat.requestPermissions((Activity) mContext, PERMISSION, REQUEST_CODE);
                        }
                        break;
                }
                // Runs after every choice, so the sheet closes whichever option was tapped.
                dialog.dismiss();
            }
        };
        LinearLayout ll_album = view.findViewById(R.id.shop_mine_pic_ll_album);
        LinearLayout ll_Camera = view.findViewById(R.id.shop_mine_pic_ll_camera);
        LinearLayout cancel = view.findViewById(R.id.shop_mine_pic_ll_cancel);
        ll_album.setOnClickListener(listener);
        ll_Camera.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        // setContentView has already attached the view, so its layout params exist here;
        // stretching them to the screen width makes the sheet span the full width.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.bottomMargin = 0;
        view.setLayoutParams(lp);
        Window window = dialog.getWindow();
        // Anchors the dialog window to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE + 1) {
            callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
        }

        // 权限请求结果，并回调权限请求处理方法
        if (requestCode == REQUEST_CODE) {
            // Starts true and turns false at the first denied entry; an empty grant array leaves
            // it true.
            isAllGranted = true;
            // 查看结果用户是否同意。
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            // 全部同意则拍照
            if (isAllGranted) {
                photo();
            } else { //判断权限授权结果
                // 判断授不授权反馈的方式多种多样，需要根据实际情况来判断。
                openAppDetails();
            }
            return;
        }
    }

    /**
     * 获取权限申请 对话框
     */
    private void openAppDetails() {
        // Shows a prompt whose positive button opens this package's app-details settings screen,
        // from where the camera permission can be granted by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("上传头像需要照相机权限，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();

                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                intent.addCategory(Intent.CATEGORY_DEFAULT);

                intent.setData(Uri.parse("package:" + getPackageName()));

                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS launch the settings page outside
                // this task and keep it out of the back stack and the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    //调用照相机返回图片文件
    private File mTmpFile;
    private MultiImageSelectorFragment.Callback mCallback;

    /**
     * Only starts the camera when some app can handle ACTION_IMAGE_CAPTURE; otherwise a toast
     * reports no camera.
     */
    private void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mTmpFile = FileUtils.createTmpFile(mContext);
            // The full-size photo is written to mTmpFile through EXTRA_OUTPUT, and
            // onActivityResult later passes or deletes that same file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mContext, mTmpFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(mContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Throws NullPointerException if either argument is null.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From Android N on, a content URI from FileProvider is needed, and the
        // "dalsazo.fileprovider" authority must match a provider in the app manifest; earlier
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "dalsazo.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * The selector's per-image callbacks need no handling here, since picks arrive through
     * onActivityResult instead.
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
     * A null file is ignored; otherwise its path goes to ImageCutActivity with a tag chosen from
     * clickNow.
     */
    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            Intent intent = new Intent();
            // mSelectPath is reused, so after a gallery pick of [a] a camera shot b sends [a, b];
            // it is only created here when no list exists yet.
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
