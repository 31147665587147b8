/*
 * Shows one fixed service item, id "9". On every resume it posts to the Patents endpoint, parses
 * the JSON into Product with Gson, fills the image, title, content and price views, and loads the
 * item's page into a JavaScript-enabled BridgeWebView. The apply button posts the same id plus the
 * logged-in user's id to the order endpoint; on result "1" it opens GJZLSQSuccessActivity and
 * closes itself. The contact text dials the tel number from the last loaded Product, asking for
 * CALL_PHONE at run time on Android 6.0 and later. getData fills mProduct, phone and urls, and the
 * click handler, permission callback and delayed web load read those fields.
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

/**
 * **************************
 * 权利恢复
 * **************************
 */

public class QLHFActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null before that call.
     */
    @BindView(R.id.iv_product_image)
    ImageView iv_product_image;
    @BindView(R.id.tv_product_title)
    TextView tv_product_title;
    @BindView(R.id.tv_product_content)
    TextView tv_product_content;
    @BindView(R.id.tv_product_money)
    TextView tv_product_money;
    @BindView(R.id.mWebView)
    BridgeWebView mWebView;
    @BindView(R.id.tv_contract_kf)
    TextView tv_contract_kf;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    private BGATitlebar mTitlebar;
    Context context;
    Product mProduct;
    ApplyBean mApplyBean;
    private boolean isRefresh = false;
    /**
     * Tel number from the latest Product. onRequestPermissionsResult dials this field, not the
     * argument given to testCallPhone, so it must be set before testCallPhone runs.
     */
    private String phone;
    /**
     * True from initWeb until the first page reaches 100% progress. At that point network images
     * are unblocked once and the flag is cleared.
     */
    private boolean blockLoadingNetworkImage = false;//加载网络图片
    /**
     * Created while the activity is built on the main thread, so runnables posted here, such as
     * the delayed page load, also run there.
     */
    private Handler handler = new android.os.Handler();
    /**
     * Full page address that getData builds from the server host and the item's url path. The
     * delayed load in initWeb reads it later.
     */
    private String urls = "";

    /**
     * Receives the callback passed to any openFileChooser overload in initWeb.
     */
    ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfjmba);
        context = this;
        FitStateUI.transparencyBar((Activity) context);
        // Binding must follow setContentView, because the views are found in the inflated layout.
        // It must also precede initView, which sets listeners on tv_contract_kf and btn_apply.
        ButterKnife.bind(this);
        setTransparent(this);
        initView();
    }

    /**
     * Back on the title bar closes the screen through AppManager. The contact text and the apply
     * button both route to this activity's onClick.
     */
    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("权利恢复");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {

            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });
        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched on every resume rather than once in onCreate. Returning to this screen
        // therefore reloads the item and runs initWeb again.
        getData();
    }

    private void getData() {
        // A dialog is created and shown only while mProgressDialog is null; an existing instance
        // is not shown again here.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        // The item is fixed to id 9, and applySure sends the same id.
        params.put("id", "9");
        mAsyncHttpClient.post(context, "http://api.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (TextUtils.isEmpty(response.toString())) {
                    endFinish();
                    showErrorDialog(context);
                    return;
                }
                // Gson maps the whole response onto Product, and its nested lists object supplies
                // every display field used below.
                mProduct = new Gson().fromJson(response.toString(), Product.class);
                Log.d("Tag", "mProduct=======" + mProduct.toString());
                // result is compared as the string "1". Any other value, including null, shows the
                // server's message as a toast instead.
                if ("1".equals(mProduct.getResult())) {
                    Glide.with(context).load("http://api.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
                    tv_product_title.setText(mProduct.getLists().getTitle());
                    tv_product_content.setText(mProduct.getLists().getContent());
                    tv_product_money.setText(mProduct.getLists().getPrice());
                    phone = mProduct.getLists().getTel();
                    urls = "http://api.example:999" + mProduct.getLists().getUrl();
                    if (urls.length() > 0) {
                        initWeb();
                    }
                } else {
                    Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // The JSON-array and JSON-object failure overloads show the error dialog. The
                // String overload below shows the timeout dialog instead.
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });
    }

    /*H5*/
    private void initWeb() {
        // Configures the WebView and installs a chrome client that ends the loading state at 100%
        // progress. It then posts the load of urls to run 200 ms later on handler.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This flag does not block images by itself. It only records that
        // setBlockNetworkImage(false) has yet to be called.
        blockLoadingNetworkImage = true;
        // Sets the handler the bridge uses for messages from page JavaScript that name no handler.
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {//100时候加载完成
                    System.out.println("=======================" + ("newProgress==" + newProgress) + "==常见问题 url = " + mWebView.getUrl() + "加载完成  ");
                    loadFinish();//加载完成
                    if (isRefresh) {
                        isRefresh = false;
                    }
                    // Runs once per initWeb call: after the first completed load the flag is
                    // false, so later 100% events skip this block.
                    if (blockLoadingNetworkImage) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        blockLoadingNetworkImage = false;
                    }
                }
            }

            // The two- and three-argument forms drop the accept type and capture hint and forward
            // here, so every variant ends by storing the callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
        //开始加载(加一个延迟)
        Runnable mRunnableInitView = new Runnable() {
            public void run() {
                // urls is read when the runnable runs, not when it is posted, so a getData that
                // finishes within the 200 ms changes which page loads.
                mWebView.loadUrl(urls);
            }
        };
        handler.postDelayed(mRunnableInitView, 200);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contract_kf:
                // Nothing is dialed until getData has stored a Product. phone is refreshed before
                // the permission check because the permission callback reads the field.
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                Intent intent = new Intent();
                // The template path is joined to the host and passed, with a fixed title, as
                // extras to ModulePDFActivity.
                intent.putExtra("pdf_url", "http://api.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
            case R.id.btn_apply:
                applySure();
                break;
            default:
                break;
        }
    }


    /**
     * Posts an order for item 9 under the current user. The user id is looked up before any
     * request is sent.
     */
    private void applySure() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("id", "9");
        // Any exception while reading the user id, such as a missing user bean, sends the user to
        // LoginActivity with tag 0 and finishes this screen without sending the order.
        try {
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        mAsyncHttpClient.post(context, "http://api.example:999/index.php/User/order", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                endFinish();
                if (TextUtils.isEmpty(response.toString())) {
                    endFinish();
                    showErrorDialog(context);
                    return;
                }
                mApplyBean = new Gson().fromJson(response.toString(), ApplyBean.class);
                Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                // On result "1" the success screen opens and this one finishes. Otherwise the
                // server's message is shown as a toast and the user stays on this screen.
                if ("1".equals(mApplyBean.getResult())) {
                    AppManager.getAppManager().startNextActivity(context, GJZLSQSuccessActivity.class);
                    finish();
                } else {
                    Toast.makeText(context, mApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                endFinish();
                showErrorDialog(context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    //---------------------------------------------------打电话------------------------------------
    private final int REQUEST_CODE = 0x1001;

    /**
     * 检查权限后的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_CODE (0x1001, which is 4097) is handled. Instead of reading grantResults it
        // re-checks CALL_PHONE and dials the stored phone field, so a denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE: {
                if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phone);
                }
            }
            break;
        }
    }

    /**
     * 检查权限
     */
    private void testCallPhone(String phoneStr) {
        // Below Android 6.0 (API 23) it dials at once. From 6.0 on, if CALL_PHONE is missing it
        // requests the permission and leaves dialing to onRequestPermissionsResult.
        int sdk_version = Build.VERSION.SDK_INT;
        if (sdk_version >= Build.VERSION_CODES.M) {
            int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                callPhone(phoneStr);
            }
        } else {
            callPhone(phoneStr);
        }
    }

    private void callPhone(String phoneStr) {

        // A tel of "123" becomes "tel:123", and ACTION_DIAL opens the dialer with that number
        // filled in. The intent starts only when CALL_PHONE is granted; otherwise nothing happens.
        Uri data = Uri.parse("tel:" + phoneStr);
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

}
