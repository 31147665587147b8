/*
 * Shows one patent product page and lets the user contact support, open a template document or
 * place an order. On every resume it posts a fixed id to the product endpoint, fills the banner,
 * title and description from the parsed Product, and then loads the product's detail page into the
 * bridge web view after a short delay. The parsed Product is kept in mProduct and read by the
 * click handler, which dials the product's phone number after a CALL_PHONE check, or opens
 * ModulePDFActivity with the template path. Ordering needs a logged-in user id; without one the
 * user is sent to login and this screen closes, and a successful order opens GJZLSQSuccessActivity
 * and finishes this screen.
 */
package com.dalsazo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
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
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.FitStateUI;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternationPatentActivity extends BaseActivity {
    private BGATitlebar mTitlebar;
    /**
     * Holds this activity, set in onCreate; it is the context for dialogs, Glide, toasts and the
     * HTTP requests.
     */
    Context context;
    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.tv_product_title)
    TextView tv_product_title;
    @BindView(R.id.tv_product_content)
    TextView tv_product_content;
    @BindView(R.id.mWebView)
    BridgeWebView mWebView;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.tv_contract_module)
    TextView tv_contract_module;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    /**
     * Last parsed order response; it is assigned and read only inside the order success callback.
     */
    ApplyBean mApplyBean;
    /**
     * Filled by the openFileChooser overloads in initView with the callback the web page hands
     * over.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Parsed product response; null until the first successful product request, which is why the
     * contact and template clicks check it first.
     */
    Product mProduct;
    /**
     * 是否刷新
     */
    private boolean isRefresh = false;

    /**
     * 加载完成后是否需要恢复网络图片加载
     */
    private boolean blockLoadingNetworkImage = false;

    /**
     * Created during construction on the main thread, so the delayed URL load posted in initView
     * runs on the UI thread where the web view may be touched.
     */
    private Handler handler = new Handler();

    /**
     * Absolute detail page URL; empty until a successful product response, and read only when the
     * delayed load task runs.
     */
    private String urls = "";
    /**
     * Sent with the CALL_PHONE request and matched in onRequestPermissionsResult, so results of
     * other permission requests are ignored.
     */
    private final int REQUEST_CODE = 0x1001;

    /**
     * Kept as a field so onRequestPermissionsResult can dial it after the user grants permission,
     * since that callback does not receive the number.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internation_patent);
        this.context = InternationPatentActivity.this;
        FitStateUI.transparencyBar((Activity) context);
        // Must follow setContentView so the @BindView fields can be found; the setOnClickListener
        // calls below would fail on null fields if they ran first.
        ButterKnife.bind(this);
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        // The activity itself is the listener for these three views; onClick routes by view id.
        tv_contract_kf.setOnClickListener(this);
        tv_contract_module.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so coming back from another screen
        // refetches the product and reloads the web view.
        getData();
    }

    //进入页面获取数据
    private void getData() {
        // 显示进度
        if (null == mProgressDialog) {
            // A dialog is created and shown only when none exists yet; every callback calls
            // endFinish before handling its result.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        // The same fixed id is sent by applySure, so the page and the order refer to the same
        // product.
        params.put("id", "4");
        // 请求接口
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();

                // An empty body skips parsing and shows the error dialog; otherwise the whole JSON
                // object is mapped onto Product by Gson.
                if (!TextUtils.isEmpty(response.toString())) {

                    // 解析数据
                    mProduct = new Gson().fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());

                    // Only a result of "1" fills the views; any other result shows the server's
                    // message as a toast, though mProduct has already been assigned.
                    if ("1".equals(mProduct.getResult())) {
                        //图片加载
                        Glide.with(context).load("http://patent-app.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
                        tv_product_title.setText(mProduct.getLists().getTitle());
                        tv_product_content.setText(mProduct.getLists().getContent());
                        // Stored so the contact click and the permission callback can dial it.
                        phone = mProduct.getLists().getTel();

                        // The response's url is used as a path on the same server as the request,
                        // so the server's base address is prefixed to it.
                        urls = "http://patent-app.example:999" + mProduct.getLists().getUrl();
                        // 接下来获取图文详情
                        if (urls.length() > 0) {
                            // initView runs after each successful response, so web view settings
                            // and the chrome client are applied again on every resume.
                            initView();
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
     * Configures the bridge web view, installs a chrome client that tracks load completion, and
     * schedules the detail URL to load 200 ms later.
     */
    private void initView() {
        mWebView.getSettings().setJavaScriptEnabled(true);// 启用支持javascript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);//缩放
        mWebView.getSettings().setDisplayZoomControls(false);//不显示缩放按钮

        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // Together with overview mode this lays the page out at its own viewport width and then
        // scales it to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Marks that network images must be unblocked once, when the first load reaches 100%.
        this.blockLoadingNetworkImage = true;
        // Answers JavaScript bridge calls that have no handler registered for them.
        mWebView.setDefaultHandler(new DefaultHandler());//这里也可以自定义Handler对象进行处理请求
        //覆写 WebChromeClient，在这里根据进度对 newProgress 进行判断，加载完成后的处理操作
        mWebView.setWebChromeClient(new WebChromeClient() {
            //The undocumented magic method override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The older chooser signatures ignore the accept type and capture hint and forward
                // to the single-argument version.
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Completion work runs only at exactly 100; intermediate progress values are
                // ignored.
                if (newProgress == 100) {
                    System.out.println("=======================" + "newProgress==" + newProgress + "==" + "常见问题" + " url = " + mWebView.getUrl() + "加载完成  ");
                    loadFinish();
                    //判断当前是否是刷新状态
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    // The flag is cleared right after unblocking, so later loads reaching 100% do
                    // not repeat this step.
                    if (InternationPatentActivity.this.blockLoadingNetworkImage) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        InternationPatentActivity.this.blockLoadingNetworkImage = false;
                    }
                }
            }
        });

        // urls is read when the task runs, not when it is posted, so it uses the value set just
        // before initView was called.
        Runnable loadUrlTask = new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(urls);
            }
        };
        handler.postDelayed(loadUrlTask, 200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One empty Intent is created per click; only the template branch fills and uses it.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.tv_contract_kf://联系客服
                // Until the product response has been parsed, tapping contact or template does
                // nothing.
                if (mProduct == null) break;
                // Reads the number again from the product rather than relying on the field, then
                // stores it for a possible permission callback.
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module://技术交底模板
                if (mProduct == null) break;
                // The template path from the product is prefixed with the server base address and
                // passed as the pdf_url extra, with a fixed title as pdfTitle.
                it.putExtra("pdf_url", "http://patent-app.example:999" + mProduct.getLists().getMould());
                it.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, it);
                break;
            case R.id.btn_apply://立即申请

                // Ordering does not depend on mProduct; it only needs the fixed id and the
                // logged-in user's id.
                applySure();
                break;
        }
    }

    //提交申请
    private void applySure() {
        // 显示进度
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", "4");
        try {
            // Any exception while reading the user id, such as no user being stored, sends the
            // user to LoginActivity with tag 0, finishes this screen and skips the request.
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());//用户	id
        } catch (Exception ex) {
            Intent it = new Intent(this, LoginActivity.class);
            it.putExtra("tag", 0);
            startActivity(it);
            this.finish();
            return;
        }

        // 请求接口
        mAsyncHttpClient.post(context, "http://patent-app.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {

                    // 解析数据
                    mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());

                    // A result of "1" opens the success screen and finishes this one; any other
                    // result shows the server's message as a toast.
                    if ("1".equals(mApplyBean.getResult())) {
                        AppManager.getAppManager().startNextActivity(context, GJZLSQSuccessActivity.class);
                        InternationPatentActivity.this.finish();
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
     * 检查拨打电话权限，必要时先申请权限
     */
    private void testCallPhone(String phone) {
        // Runtime permission checks apply only from Android 6.0 (API 23); older versions dial
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous; when permission is granted the dial happens later
                // in onRequestPermissionsResult using the stored phone field.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                //具有拨打电话权限的用户可以拨打电话
                callPhone(phone);
            }
        } else {
            //Android6.0 以下 ，不担心有权限问题
            callPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Checks the actual permission state again instead of reading grantResults; if it is
            // still denied nothing happens.
            int hasPermission = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {//具有拨打电话权限的用户可以拨打电话
                callPhone(phone);
            }
        }

    }

    //拨打电话
    private void callPhone(String phone) {
        // The number is appended to the tel: scheme, so "12345" becomes tel:12345 and a null
        // number becomes tel:null.
        Uri uri = Uri.parse("tel:" + phone);
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);//直接使用拨号页面
        // The dialer opens only when CALL_PHONE is granted; otherwise the click has no visible
        // effect.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

}
