/*
 * Shows one sale listing fetched from the server by the id passed in the launching intent.
 * onCreate reads the "me" flag and the id. initView wires the title bar's back action and, when
 * the flag is set, reveals the price and phone rows. getData posts the id with the shared async
 * HTTP client held by BaseActivity. On a response whose result is "1", setData fills the text rows
 * with labelled values and loads the first certificate image with Glide; any other result shows
 * the server's message as a toast.
 */
package com.dalsazo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.bean.SellDetailBean;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellDeailActivity extends AppCompatActivity {

    /**
     * Held so the network callback can pass this activity to Glide.with.
     */
    private Context mContext;
    private BGATitlebar mTitlebar;
    /**
     * True when the launching intent sent "me" as true; it decides whether price and phone are
     * shown.
     */
    private boolean isMe;

    @BindView(R.id.sell_deail_type)
    TextView sellDeailType;
    @BindView(R.id.sell_deail_title)
    TextView sell_deail_title;
    @BindView(R.id.sell_deail_price)
    TextView sellDeailPrice;
    @BindView(R.id.sell_deail_photo)
    TextView sellDeailPhoto;
    @BindView(R.id.sell_deail_jianjie)
    TextView sellDeailJianjie;
    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.sell_deail_zhengshu)
    ImageView sellDeailZhengshu;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_deail);
        ButterKnife.bind(this);
        mContext=this;
        // Read before initView, because initView uses it to choose which rows are visible.
        isMe = getIntent().getBooleanExtra("me", false);
        initView();
        id = getIntent().getStringExtra("id");
        // A missing or empty id shows a toast and finishes the activity.
        if (TextUtils.isEmpty(id)) {
            Toasts.show("详情为空");
            finish();
        }
        getData();
    }

    private void initView() {
        mTitlebar = findViewById(R.id.mTitleBar);
        mTitlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                finish();
            }
        });
        // Price and phone become visible only when me is true; otherwise they keep the visibility
        // set in the layout.
        if (isMe) {
            sellDeailPhoto.setVisibility(View.VISIBLE);
            sellDeailPrice.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The listing id is the only request parameter.
        params.put("id", id);
        // The request is asynchronous; the handler below receives the JSON object, or one of the
        // failure callbacks, later.
        BaseActivity.mAsyncHttpClient.post(this, "http://patent-api.example:999/index.php//Hangsale/detail", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("================================= 我的出售  response =========" + response.toString());
                // The JSON object is turned back into a string so Gson can map it onto
                // SellDetailBean; only a result of exactly "1" counts as success.
                if (!TextUtils.isEmpty(response.toString())) {
                    SellDetailBean bean = new Gson().fromJson(response.toString(), SellDetailBean.class);
                    if ("1".equals(bean.getResult()))
                    {
                        setData(bean.getInfo());
                    }
                    else {
                        Toasts.show(bean.getMessage());
                    }
                }
            }

            // Both failure overloads only call the superclass, so a failed request leaves the rows
            // at their layout defaults with no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void setData(SellDetailBean.InfoDTO bean) {
        // Each row gets a fixed Chinese label prefix before the value; the description row is set
        // to the raw content.
        sellDeailType.setText("专利类型："+bean.getTypetitle());
        sell_deail_title.setText("专利名称："+bean.getTitle());
        sellDeailPrice.setText("价格："+bean.getPrice());
        sellDeailPhoto.setText("咨询电话："+bean.getPhone());
        sellDeailJianjie.setText(bean.getContent());
        key.setText("技术关键词："+bean.getKeyword());
        // Only the first entry of cert_img is shown. Each entry is a path that is appended to the
        // server host to form the image URL that Glide loads into sellDeailZhengshu.
        if (bean.getCert_img().size() > 0) {
            Log.d("TAG", "专利Data: http://patent-api.example:999" + bean.getCert_img().get(0));
            Glide.with(mContext).load("http://patent-api.example:999" + bean.getCert_img().get(0)).into(sellDeailZhengshu);
        }
    }
}
