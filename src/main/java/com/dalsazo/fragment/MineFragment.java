/*
 * Shows the signed-in user's profile page and routes taps on its rows to other screens. Each time
 * the fragment resumes it posts the user's uid to the profile endpoint and fills the name, phone
 * and avatar views from the reply. View fields are injected by ButterKnife in onCreateView and
 * click listeners are attached in onViewCreated, so binding has to finish before any listener or
 * reply touches a view. Two rows instead post to the contract endpoint and open a document path
 * from the reply in ModulePDFActivity. Replies arrive as JsonHttpResponseHandler callbacks that
 * send empty bodies to an error dialog and transport failures to error or timeout dialogs.
 */
package com.dalsazo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsazo.R;
import com.dalsazo.activity.CNSActivityActivity;
import com.dalsazo.activity.ContactMineActivity;
import com.dalsazo.activity.ContractLookActivity;
import com.dalsazo.activity.ModulePDFActivity;
import com.dalsazo.activity.MyIntegralActivity;
import com.dalsazo.activity.MyOrderActivity;
import com.dalsazo.activity.MySellActivity;
import com.dalsazo.activity.OnlineMessageActivity;
import com.dalsazo.activity.SettingActivity;
import com.dalsazo.activity.YhqListActivity;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.UserBean;
import com.dalsazo.bean.YinSiBean;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so a single onClick switch dispatches every registered row by
 * view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_mine_order)
    LinearLayout fragment_mine_order;
    @BindView(R.id.ll_contact_mine)
    LinearLayout ll_contact_mine;
    @BindView(R.id.ll_zlsqbms)
    LinearLayout ll_zlsqbms;
    @BindView(R.id.ll_htyl)
    LinearLayout ll_htyl;
    @BindView(R.id.ll_zxly)
    LinearLayout ll_zxly;
    @BindView(R.id.image_photo)
    CircleImageView image_photo;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.ll_mySell)
    LinearLayout llMySell;
    @BindView(R.id.ll_yhq)
    LinearLayout ll_yhq;
    @BindView(R.id.ll_jifen)
    LinearLayout ll_jifen;
    @BindView(R.id.yinsixieyi)
    LinearLayout yinsixieyi;
    @BindView(R.id.fuwuxieyi)
    LinearLayout fuwuxieyi;
    /**
     * Set in onCreateView and released in onDestroyView, which relies on onCreateView having run
     * first.
     */
    Unbinder unbinder;
    /**
     * Last parsed profile reply; it is replaced on every successful getData and read in this class
     * only inside that callback.
     */
    UserBean mUserBean;
    /**
     * Captured in onViewCreated and used by the two contract-request callbacks; getData uses
     * getActivity instead.
     */
    private Context mContext;

    /**
     * The BaseFragment hooks onUserVisible, initView, processLogic and setListener are all left
     * empty; view wiring happens in onViewCreated.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root element's layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Binds every @BindView field to its view in this layout; the Unbinder returned here is
        // the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds the same fields again against the view passed in; the Unbinder from this second
        // call is not kept.
        ButterKnife.bind(this, view);
        mContext = getContext();
        // Each row registered here needs a matching case in onClick; a registered id without a
        // case falls through the switch and does nothing.
        fragment_mine_order.setOnClickListener(this);
        ll_contact_mine.setOnClickListener(this);
        ll_zlsqbms.setOnClickListener(this);
        ll_htyl.setOnClickListener(this);
        ll_zxly.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        llMySell.setOnClickListener(this);
        ll_yhq.setOnClickListener(this);
        ll_jifen.setOnClickListener(this);
        yinsixieyi.setOnClickListener(this);
        fuwuxieyi.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why getData's success callback
        // checks getView() before touching any view.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Nine ids start an activity through AppManager with no extras; the two agreement rows
        // instead fetch a document path before opening the PDF screen.
        switch (view.getId()) {
            case R.id.fragment_mine_order:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_contact_mine:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), ContactMineActivity.class);
                break;
            case R.id.ll_zlsqbms:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), CNSActivityActivity.class);
                break;
            case R.id.ll_htyl:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), ContractLookActivity.class);
                break;
            case R.id.ll_zxly:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), OnlineMessageActivity.class);
                break;
            case R.id.iv_setting:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_mySell:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), MySellActivity.class);
                break;
            case R.id.ll_yhq:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), YhqListActivity.class);
                break;
            case R.id.ll_jifen:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), MyIntegralActivity.class);
                break;
            case R.id.yinsixieyi:
                // Posts with no parameters; the reply carries both agreement paths, and this row
                // reads the data field.
                mAsyncHttpClient.post(mContext, "http://api.example:999/index.php/index/contract", null, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        if (!TextUtils.isEmpty(jsonObject.toString())) {
                            // Gson maps the whole reply onto YinSiBean; a result of "1" marks
                            // success, and message carries the text shown otherwise.
                            YinSiBean mYinSiBean = new Gson().fromJson(jsonObject.toString(), YinSiBean.class);
                            Log.d("Tag", "mApplyBean=======" + mYinSiBean.toString());
                            if ("1".equals(mYinSiBean.getResult())) {
                                Intent mIntent = new Intent();
                                // The returned value is a server path appended to the same base
                                // the request used; a data value of "/a.pdf" yields that base
                                // followed by "/a.pdf".
                                mIntent.putExtra("pdf_url", "http://api.example:999" + mYinSiBean.getData());
                                mIntent.putExtra("pdfTitle", "绿智隐私政策");
                                AppManager.getAppManager().startNextActivity(mContext, ModulePDFActivity.class, mIntent);
                            } else {
                                Toast.makeText(mContext, mYinSiBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty body is treated like a failed request and shows the generic
                            // error dialog.
                            showErrorDialog(mContext);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // A failure with a JSON array body shows the error dialog, while the
                        // String-body failure below shows the timeout dialog instead.
                        showErrorDialog(mContext);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        super.onFailure(statusCode, headers, s, throwable);
                        showTimeoutDialog(mContext);
                    }
                });
                break;
            case R.id.fuwuxieyi:
                // Same request and handling as the privacy row above; only the path field read
                // from the reply (getUser_xieyi) and the title differ.
                mAsyncHttpClient.post(mContext, "http://api.example:999/index.php/index/contract", null, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        if (!TextUtils.isEmpty(jsonObject.toString())) {
                            YinSiBean mYinSiBean = new Gson().fromJson(jsonObject.toString(), YinSiBean.class);
                            Log.d("Tag", "mApplyBean=======" + mYinSiBean.toString());
                            if ("1".equals(mYinSiBean.getResult())) {
                                Intent mIntent = new Intent();
                                mIntent.putExtra("pdf_url", "http://api.example:999" + mYinSiBean.getUser_xieyi());
                                mIntent.putExtra("pdfTitle", "绿智服务协议");
                                AppManager.getAppManager().startNextActivity(mContext, ModulePDFActivity.class, mIntent);
                            } else {
                                Toast.makeText(mContext, mYinSiBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showErrorDialog(mContext);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        showErrorDialog(mContext);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        super.onFailure(statusCode, headers, s, throwable);
                        showTimeoutDialog(mContext);
                    }
                });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile on every resume, including each return from one of the screens
        // started in onClick.
        getData();
    }

    /**
     * Shows a loading dialog, posts the uid to the profile endpoint and fills the header views
     * from the reply; the success path past the view check and each failure callback call
     * endFinish to end the loading state.
     */
    private void getData() {
        // The dialog is created and shown only while mProgressDialog is null; a call made when the
        // field is already set shows no new dialog.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        try {
            RequestParams mRequestParams = new RequestParams();
            // The uid comes from the cached login user; if that chain yields null, no request is
            // sent and the catch only ends the loading.
            mRequestParams.put("uid", MyApplication.getInstance().getUserBean().getLists().getId());
            mAsyncHttpClient.post(getActivity(), "http://api.example:999/index.php/Person/grzx", mRequestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                    super.onSuccess(statusCode, headers, jsonObject);
                    if (getView() == null) return; // the tab was left before the reply came
                    // endFinish runs before parsing, so loading ends even if a step below throws.
                    endFinish();
                    if (!TextUtils.isEmpty(jsonObject.toString())) {
                        mUserBean = new Gson().fromJson(jsonObject.toString(), UserBean.class);
                        Log.d("Tag", "mUserBeanean=======" + mUserBean.toString());
                        if ("1".equals(mUserBean.getResult())) {
                            // A missing lists object falls back to the placeholder name and the
                            // default avatar and leaves the phone text unchanged.
                            if (null == mUserBean.getLists() || "".equals(mUserBean.getLists())) {
                                tv_user_name.setText("未设置");
                                image_photo.setImageResource(R.drawable.icon_default_head);
                            } else {
                                if (TextUtils.isEmpty(mUserBean.getLists().getUser_name())) {
                                    tv_user_name.setText("未设置");
                                } else {
                                    tv_user_name.setText(mUserBean.getLists().getUser_name());
                                }
                                // The phone is set exactly as returned, with no empty check.
                                tv_user_phone.setText(mUserBean.getLists().getUser_tel());
                                if (TextUtils.isEmpty(mUserBean.getLists().getPic())) {
                                    image_photo.setImageResource(R.drawable.icon_default_head);
                                } else {
                                    // The full avatar URL is also stored in the TaskSuccessInfo
                                    // singleton, built the same way as the URL loaded below.
                                    TaskSuccessInfo.getInstance().setPhotoPic("http://api.example:999" + mUserBean.getLists().getPic());
                                    // Glide loads into the circular view with centerCrop, which
                                    // scales the image to fill the view and crops the overflow.
                                    Glide.with(getActivity()).load("http://api.example:999" + mUserBean.getLists().getPic()).centerCrop().into(image_photo);
                                }
                            }
                        } else {
                            // A result other than "1" shows the server's message and leaves the
                            // views as they were.
                            Toast.makeText(getActivity(), mUserBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showErrorDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    endFinish();
                    showErrorDialog(getActivity());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    endFinish();
                    showErrorDialog(getActivity());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                    super.onFailure(statusCode, headers, s, throwable);
                    endFinish();
                    showTimeoutDialog(getActivity());
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request only ends loading; no dialog or
            // toast is shown.
            endFinish();
        }
    }
}
