/*
 * Shows one product's details and web page, lets the user dial a support number, and submits an
 * order for that product. Each onResume posts id 14 to the product endpoint. A result of "1" fills
 * the image, title, content and price views, stores the phone number and loads the product page.
 * Any other result shows the server's message. The apply button posts the same id with the user's
 * id and, on "1", opens the success screen. Both requests share the base class's progress dialog
 * and HTTP client.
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

public class WXDBActivity extends BaseActivity {
    Context context;
    private BGATitlebar mTitlebar;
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

    @BindView(R.id.tv_product_money)
    TextView tv_product_money;

    @BindView(R.id.btn_apply)
    Button btn_apply;

    private boolean isRefresh = false;
    /**
     * Set while the web view is configured. The first load to reach 100 percent turns off
     * network-image blocking and clears this flag, so later loads skip that step.
     */
    private boolean blockLoadingNetworkImage = false;
    /**
     * Built while the activity is constructed on the main thread, so the delayed page load posted
     * to it runs there.
     */
    private Handler handler = new Handler();
    /**
     * Full page address: the base host plus the relative path from the product response.
     */
    private String urls = "";
    Product mProduct;
    ApplyBean mApplyBean;
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code that links the CALL_PHONE permission result back to the pending call.
     */
    private final int REQUEST_CODE = 0x1001;
    /**
     * Support number from the last accepted product response. It is reused when the permission
     * result arrives.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfjmba);
        context = this;
        FitStateUI.transparencyBar((Activity) context);
        // Runs after setContentView, because binding searches the window for the ids.
        ButterKnife.bind(this);
        setTransparent(this);
        initView();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setTitleText("无效答辩");
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        // Both listeners are the activity itself, so clicks arrive in onClick below and are told
        // apart by view id.
        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen requests the product again and
        // reconfigures the web view.
        getData();
    }

    private void getData() {
        // A dialog is created and shown only while the shared field is null. If one is still
        // referenced, no new dialog appears.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", "14");

        // The handler's callbacks run on the thread that created it, here the main thread, so
        // views are updated directly.
        mAsyncHttpClient.post(context, "http://api.example:999/index.php/Patents/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Called before parsing, so it is reached for both accepted and rejected results.
                endFinish();

                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    // The whole response object is serialized and reparsed by Gson into a Product.
                    mProduct = gson.fromJson(response.toString(), Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    // The result is compared as the string "1". Any other value, including null,
                    // falls through to the toast with the server's message.
                    if ("1".equals(mProduct.getResult())) {
                        // The banner path is relative, so it gets the host prefix before Glide
                        // loads it into the header image.
                        Glide.with(context)
                                .load("http://api.example:999" + mProduct.getLists().getBanner())
                                .into(iv_product_image);
                        tv_product_title.setText(mProduct.getLists().getTitle());
                        tv_product_content.setText(mProduct.getLists().getContent());
                        tv_product_money.setText(mProduct.getLists().getPrice());
                        phone = mProduct.getLists().getTel();

                        // urls always starts with the host, so its length is above zero and
                        // initWeb runs on every accepted response.
                        urls = "http://api.example:999" + mProduct.getLists().getUrl();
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

            // The three failure overloads cover a JSON array body, a JSON object body, and a
            // non-JSON body. Only the last shows the timeout dialog instead of the error dialog.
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
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                endFinish();
                showTimeoutDialog(context);
            }
        });
    }

    private void initWeb() {
        // Enables scripts and zoom without on-screen controls, then installs a progress listener
        // and loads urls after a delay.
        mWebView.getSettings().setJavaScriptEnabled(true);//与js交互
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);//显示或隐藏缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true); // 加载图片
        // These two together lay the page out at its own viewport width, then zoom out so it fits
        // the view.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        blockLoadingNetworkImage = true;


        // Installs DefaultHandler as the bridge's fallback for messages sent from the page.
        mWebView.setDefaultHandler(new DefaultHandler());
        //监听进度条
        mWebView.setWebChromeClient(new WebChromeClient() {


            // None of these overloads is marked @Override. Each stores the picker callback in
            // mUploadMessage, and the longer forms ignore the accept type and capture hint.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the report at 100 percent counts as a finished load.
                if (newProgress == 100) { //如果进度条走完了
                    System.out.println("=======================newProgress==" + newProgress + "==常见问题 url = " + mWebView.getUrl() + "加载完成  ");
                    loadFinish();
                    if (isRefresh) isRefresh = false;
                    //加载完成后恢复网络图片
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
        // The load is posted 200 ms later on the main-thread handler. Because initWeb runs after
        // each accepted response, each resume schedules another load.
        handler.postDelayed(runnable,200);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_contract_kf:
                // Nothing happens until a product response has been parsed into mProduct.
                if (mProduct == null) break;
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;
            case R.id.tv_contract_module:
                Intent intent = new Intent();
                // Passes the template's full address and a title to the PDF screen.
                intent.putExtra("pdf_url", "http://api.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;
            case R.id.btn_apply:
                applySure();
                break;
        }
    }

    private void applySure() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", "14");

        // Any exception while reading the user id counts as not logged in. The login screen opens
        // with tag 0, and this activity finishes before any request is sent.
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

                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    mApplyBean = gson.fromJson(response.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // On "1" the success screen opens and this activity finishes, so it is not
                    // resumed to reload the product.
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
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                showTimeoutDialog(context);
            }
        });
    }

    private void testCallPhone(String mPhone) {
        //运行时权限设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkcallPhonePermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

            if (checkcallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous and mPhone is not kept, so the later call reads the
                // phone field instead.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
            } else {
                callPhone(mPhone);
            }
        } else {
            callPhone(mPhone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permission instead of reading grantResults, so any result for this request
        // code that leaves CALL_PHONE granted starts the dial.
        if (requestCode == REQUEST_CODE && PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone(phone);
        }
    }

    /**
     * 打电话之前要注意权限
     *
     * @param mPhone
     */
    private void callPhone(String mPhone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Uri uri = Uri.parse("tel:" + mPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // Returns without starting the dialer unless CALL_PHONE is granted at this moment.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

}
