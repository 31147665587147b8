/*
 * A screen that collects a sale listing and posts it as a form to a backend endpoint: title,
 * price, phone, description, keyword, a category picked from a spinner, and one cropped picture.
 * Views are bound in onCreate, and the spinner listener keeps the category code in type. The
 * picture picker callback, or onActivityResult for request code 1, keeps the cropped file path in
 * picUrl and shows a preview. Tapping the submit view runs addData, which reads both of these
 * fields along with the text inputs. A reply whose result is "1" closes the screen, and any other
 * reply shows the server's message.
 */
package com.dalsazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dalsazo.R;
import com.dalsazo.app.BaseActivity;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.ResultBean;
import com.dalsazo.utils.GlideEngine;
import com.dalsazo.view.imagecut.ImageTools;
import com.dalsazo.view.titlebar.BGATitlebar;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSellActivity extends AppCompatActivity {

    private Context mContext;
    @BindView(R.id.mTitleBar)
    BGATitlebar mTitleBar;
    @BindView(R.id.spin)
    Spinner spinner;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.lin_pic)
    LinearLayout lin_pic;
    @BindView(R.id.ivCertImg)
    ImageView ivCertImg;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    @BindView(R.id.btTijiao)
    TextView btTijiao;
    /**
     * Local path of the cropped picture. It stays null until a picture is chosen, and addData
     * refuses to submit while it is empty.
     */
    private String picUrl;
    /**
     * Category code sent to the server, one more than the spinner position. It keeps its initial 0
     * only until the spinner reports a selection.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sell);
        // Binding must happen before any bound view is touched, which includes the title bar
        // delegate just below and the spinner in initView.
        ButterKnife.bind(this);
        mContext = this;
        // The left title-bar button closes the screen without submitting anything.
        mTitleBar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                finish();
            }
        });

        initView();
    }

    private void initView() {
        // Entries come from the plantes string-array resource, so their order fixes the type codes
        // sent to the server.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.plantes, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setPrompt("标题名称"); //设置提示
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取选择的项的值
                String str = parent.getItemAtPosition(position).toString();
                // Position is zero-based and the stored code is one-based; for example, the third
                // entry (position 2) is sent as type 3.
                type = position+1;

                Log.i("tag", "onItemSelected: "+ str +position);
            }

            // Leaving nothing selected keeps whatever type was stored last.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first blank one with a toast, so each
     * tap reports only one problem. Text is trimmed first, so input made only of spaces counts as
     * blank, and the picture is checked last.
     */
    private void addData() {
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            Toasts.show("名称为空");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            Toasts.show("价格为空");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toasts.show("电话为空");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            Toasts.show("简介为空");
            return;
        }
        if (TextUtils.isEmpty(etKeyword.getText().toString().trim())) {
            Toasts.show("关键字为空");
            return;
        }
        if (TextUtils.isEmpty(picUrl)) {
            Toasts.show("图片为空");
            return;
        }

        // The values are trimmed again here, so the posted text matches what was validated above.
        RequestParams params = new RequestParams();
        // uid is taken from the logged-in user bean held by MyApplication, so this expects a user
        // to be present.
        params.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());

        params.put("type", type);
        params.put("title", etTitle.getText().toString().trim());

        params.put("price", etPrice.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("content", etContent.getText().toString().trim());
        params.put("keyword", etKeyword.getText().toString().trim());
        // The picture is shrunk by createThumbnail to 200 by 200 bounds and embedded in the form
        // as a Base64 string, not sent as a file part.
        params.put("cert_img", ImageTools.bitmapToBase64(ImageTools.createThumbnail(picUrl, 200, 200)));

        // The post runs asynchronously on the client shared through BaseActivity, and the handler
        // below is called when the reply arrives.
        BaseActivity.mAsyncHttpClient.post( this, "http://backend.example:999/index.php//Hangsale/edit", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("================================= 专利买卖  response =========" + response.toString());
                // The JSON reply is turned back into text and parsed into ResultBean with Gson,
                // and only a result of exactly "1" counts as success.
                if (!TextUtils.isEmpty(response.toString())) {
                    ResultBean mResultBean = new Gson().fromJson(response.toString(), ResultBean.class);
                    if ("1".equals(mResultBean.getResult())) {
                        Toasts.show("成功");
                        finish();
                    } else {
                        Toasts.show(mResultBean.getMessage());
                    }
                }
            }

            // Failures that carry a JSON object or array body show the generic error dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                BaseActivity.showErrorDialog(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                BaseActivity.showErrorDialog(mContext);
            }

            // A failure with a plain-text body shows the timeout dialog rather than the error
            // dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                BaseActivity.showTimeoutDialog(mContext);
            }
        });
    }


    /**
     * One handler serves both bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.lin_pic, R.id.btTijiao})
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.lin_pic:
                // Opens the gallery for images only, with single selection, cropping on with a
                // draggable frame, rotation off, and compression and crop output quality at 99.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isCompress(true)// 是否压缩
                        .compressQuality(99) // 设置上传图片质量
                        .cutOutQuality(99)
                        .selectionMode(1)
                        .rotateEnabled(false)
                        .isEnableCrop(true)
                        .freeStyleCropEnabled(true)// 裁剪框是否可以拖拽
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> resultList) {
                                LocalMedia bean;
                                Log.d("TAG", "用户选择照片 " + resultList.size());
                                // Only the first result is used, and its crop path, not the
                                // original file, becomes picUrl, so a later pick replaces an
                                // earlier one.
                                if (resultList != null && resultList.size() > 0) {
                                    bean = resultList.get(0);
                                    picUrl = bean.getCutPath();
                                    Log.d("TAG", "用户选择照片地址" + bean.toString());
                                    Glide.with(mContext).load(picUrl).into(ivCertImg);
                                    Log.i("TAG", "OnResultCallbackListener: " + picUrl);
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling keeps any picture chosen earlier.
                                Log.d("TAG", "用户取消了选择照片");
                            }
                        });
                break;
            case R.id.btTijiao:
                addData();
                break;
        }

    }


    /**
     * Handles request code 1 the same way as the picker callback: it takes the first LocalMedia's
     * crop path and previews it. Any other request code has no effect here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList;
        LocalMedia bean;
        switch (requestCode) {
            case 1:
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    bean = selectList.get(0);
                    picUrl = bean.getCutPath();
                    Glide.with(this).load(picUrl).into(ivCertImg);
                    Log.i("TAG", "onActivityResult: " + picUrl);
                }

                break;
        }
    }
}
