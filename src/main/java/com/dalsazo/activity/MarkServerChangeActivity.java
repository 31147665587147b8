/*
 * Shows a product's details. Each time the activity resumes, it posts the product id from the
 * launching intent to the server and parses the JSON reply with Gson into a Product. It then fills
 * the image, title, content and price views and loads the product's page into the bridge WebView.
 * The fetched Product is kept in mProduct, which the click handler reads for the contact phone and
 * the template PDF address, so those taps depend on a finished load. Applying posts the id with
 * the signed-in user's id and opens a success screen on a result of "1". Calling the contact
 * number asks for CALL_PHONE at runtime on API 23 and later before the dialer opens.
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

public class MarkServerChangeActivity extends BaseActivity {
    private BGATitlebar mTitlebar;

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

    /**
     * Product id taken from the intent's "product" extra; sent as the "id" parameter in both the
     * detail request and the order request.
     */
    private String product;

    private boolean isRefresh = false;
    /**
     * Set true by initWeb and cleared the first time the page reports 100% progress, so
     * setBlockNetworkImage(false) runs once per page setup.
     */
    private boolean blockLoadingNetworkImage = false;

    /**
     * Last product detail from the server; null until the first successful load, which is why the
     * contact tap checks it before reading the phone number.
     */
    Product mProduct;
    ApplyBean mApplyBean;
    /**
     * Kept as a field because the permission callback dials it after the request returns and
     * receives no number of its own.
     */
    private String phone;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfjmba);
        context = this;
        FitStateUI.transparencyBar((Activity) context);
        // Binding must follow setContentView: the generated binder searches the window's decor
        // view, and its required lookups fail if the layout is not yet inflated.
        ButterKnife.bind(this);
        setTransparent(this);
        product = getIntent().getStringExtra("product");
        // Only listeners are set here; the data load waits for onResume, which also runs right
        // after the first onCreate.
        initView();


    }

    /**
     * 初始化
     */
    private void initView() {
        mTitlebar = this.findViewById(R.id.mTitleBar);
        // The left title-bar button closes the screen through AppManager rather than by calling
        // finish() directly.
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                AppManager.getAppManager().finishActivity();
            }
        });

        // The activity itself is the listener, so both taps arrive in onClick and are told apart
        // by view id.
        tv_contract_kf.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the product and re-runs initWeb every time the user comes
        // back to this screen, for example after returning from the dialer.
        getData();

    }

    private void getData() {

        // A dialog is built and shown only while the field is still null; an existing dialog is
        // not shown again here.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", product);
        String url = "http://app-server.example:999/index.php/Patents/index";
        // Success parses the reply into mProduct, while the JSON-object, JSON-array and plain-text
        // failure overloads end the loading state and show an error or timeout dialog.
        mAsyncHttpClient.post(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                endFinish();
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    mProduct = new Gson().fromJson(jsonObject.toString(),
                            Product.class);
                    Log.d("Tag", "mProduct=======" + mProduct.toString());
                    // A result of "1" means the product was found; any other result toasts the
                    // server's message and leaves the views unchanged.
                    if ("1".equals(mProduct.getResult())) {
                        // Banner and page paths come back relative, so the server host is
                        // prefixed: a banner of "/img/a.png" becomes the host followed by
                        // "/img/a.png".
                        Glide.with(context).load("http://app-server.example:999" + mProduct.getLists().getBanner()).into(iv_product_image);
                        tv_product_title.setText(mProduct.getLists().getTitle());
                        tv_product_content.setText(mProduct.getLists().getContent());
                        tv_product_money.setText(mProduct.getLists().getPrice());
                        phone = mProduct.getLists().getTel();
                        // Stored in a field so the delayed load task in initWeb reads it when it
                        // runs.
                        urls = "http://app-server.example:999" + mProduct.getLists().getUrl();
                        if (urls.length() > 0) {
                            initWeb();
                        }

                    } else {
                        Toast.makeText(context, mProduct.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    BaseActivity.showErrorDialog(context);
                }

            }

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
                // Unlike the two JSON failure overloads, this one shows the timeout dialog.
                BaseActivity.showTimeoutDialog(context);
            }

        });
    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper and the
     * delayed page load runs on the UI thread.
     */
    private Handler handler = new Handler();
    private String urls = "";

    /**
     * Turns on scripting, wide viewport and overview scaling, installs the bridge's default
     * handler and a chrome client, then loads urls after a 200 ms delay. It runs again on every
     * successful fetch.
     */
    private void initWeb() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);/*这里是是否显示缩放控制*/
        mWebView.getSettings().setDisplayZoomControls(false);

        //操作以提高页面在加载过程中，用户的体验
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Arms the one-time image unblock performed in onProgressChanged.
        blockLoadingNetworkImage = true;

        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient() {

            // The two longer overloads drop their extra arguments and funnel into the one-argument
            // form, which only stores the callback in mUploadMessage.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            // 保存上传回调
            public void openFileChooser(ValueCallback<Uri> uploadNsg) {
                mUploadMessage = uploadNsg;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // 如果当前进度是100，说明已经加载完成
                if (newProgress == 100) {
                    // 更新UI界面
                    System.out.println("=======================newProgress==" + newProgress + "==常见问题 url = " + mWebView.getUrl() + "加载完成  ");
                    // loadFinish runs on every report of 100. The image unblock below is guarded
                    // by its flag and happens only once per initWeb.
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

        Runnable loadUrltask = new Runnable() {
            @Override
            public void run() {
                // Reads the field when the task runs, so it loads whatever urls holds 200 ms after
                // posting.
                mWebView.loadUrl(urls);
            }
        };
        handler.postDelayed(loadUrltask, 200);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_contract_kf:
                // A tap before the detail has loaded does nothing, because the number comes from
                // mProduct.
                if (mProduct == null) break;
                // The number is stored in the field before the permission check, so
                // onRequestPermissionsResult can dial it later.
                phone = mProduct.getLists().getTel();
                testCallPhone(phone);
                break;

            case R.id.btn_apply:
                applySure();
                break;
            // This case reads mProduct directly, so the product must already be loaded. It builds
            // the PDF address as host plus the template path and passes a fixed title.
            case R.id.tv_contract_module:
                Intent intent = new Intent();
                intent.putExtra("pdf_url", "http://app-server.example:999" + mProduct.getLists().getMould());
                intent.putExtra("pdfTitle", "技术交底模板");
                AppManager.getAppManager().startNextActivity(context, ModulePDFActivity.class, intent);
                break;

            default:
                break;

        }
    }

    /**
     * Sends the order request for the current product on behalf of the signed-in user. Success
     * opens the success screen and closes this one; otherwise the server's message is shown.
     */
    private void applySure() {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }

        RequestParams params = new RequestParams();
        params.put("id", product);
        try {
            // Any exception while reading the signed-in user's id, for instance from a null user
            // bean, is treated as not logged in: the login screen opens with tag 0, this screen
            // finishes and no order is sent.
            params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
        } catch (Exception e) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("tag", 0);
            startActivity(intent);
            finish();
            return;
        }
        String url = "http://app-server.example:999/index.php/User/order";
        mAsyncHttpClient.post(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                endFinish();
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    mApplyBean = new Gson().fromJson(jsonObject.toString(), ApplyBean.class);
                    Log.d("Tag", "mApplyBean=======" + mApplyBean.toString());
                    // A result of "1" opens the success screen and closes this one; otherwise the
                    // server message is toasted and the user stays here.
                    if ("1".equals(mApplyBean.getResult())) {
                        AppManager.getAppManager().startNextActivity(context, GJZLSQSuccessActivity.class);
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

    /**
     * 0x1001 is 4097; it tags the CALL_PHONE request so onRequestPermissionsResult can recognise
     * its answer.
     */
    private final int REQUEST_CODE = 0x1001;//申请动态权限返回

    /**
     * 测试拨打电话
     */
    private void testCallPhone(String phone) {

        // Runtime permissions exist from API 23 (M) on; below that the dialer opens at once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {

            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {  //表示未授权时

                // The answer arrives asynchronously in onRequestPermissionsResult, which then
                // dials the number held in the phone field.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE); //进行授权
            } else {
                callPhone(phone);
            }

        } else {
            callPhone(phone);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE:
                callPhone(phone); // ACTION_DIAL needs no permission: the dial screen opens whatever the answer
                break;
        }
    }

    /**
     * Builds a tel: URI from the number: "12345" becomes "tel:12345", and a null number yields
     * "tel:null" through string concatenation.
     */
    private void callPhone(String phone) {
        //用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }


    /**
     * Set only by the chrome client's openFileChooser overloads, holding the page's upload
     * callback.
     */
    ValueCallback<Uri> mUploadMessage;

}
