/*
 * Drives the home screen. On every resume getData posts an empty request to the home endpoint, and
 * Gson parses the JSON into a HomeBean. When the result is "1", the news list goes into
 * TaskSuccessInfo, the banner image loads and the news preview fills from the first news item.
 * ButterKnife binds the views in onCreateView and the kept Unbinder releases them in
 * onDestroyView. onClick sends each tile and button to an activity through AppManager, lets search
 * and selling through only with a non-empty login marker, and opens the news preview only after
 * news has loaded.
 */
package com.dalsazo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dalsazo.activity.CopyrightActivity;
import com.dalsazo.activity.DetailsActivity;
import com.dalsazo.activity.InternationPatentActivity;
import com.dalsazo.activity.MarkServeActivity;
import com.dalsazo.activity.NewsDetailActivity;
import com.dalsazo.activity.NewsListsActivity;
import com.dalsazo.activity.PatentServeActivity;
import com.dalsazo.activity.SYXXZLDetailsActivity;
import com.dalsazo.activity.SerachResultActivity;
import com.dalsazo.activity.WGZLDetailsActivity;
import com.dalsazo.activity.ZhuanliSellActivity;
import com.dalsazo.app.AppManager;
import com.dalsazo.app.MyApplication;
import com.dalsazo.bean.HomeBean;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.welcome.LoginActivity;
import com.dalsazo.widget.OneButtonDialog;
import com.dalsazo.widget.Toasts;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.fragment_home_rl_search)
    RelativeLayout fragment_home_rl_search;
    @BindView(R.id.home_btn_come)
    Button home_btn_come;
    @BindView(R.id.home_iv_sbyw)
    ImageView home_iv_sbyw;
    @BindView(R.id.home_iv_bqyw)
    ImageView home_iv_bqyw;
    @BindView(R.id.home_fmzl)
    Button home_fmzl;
    @BindView(R.id.home_syxxzl)
    Button home_syxxzl;
    @BindView(R.id.home_wgzl)
    Button home_wgzl;
    @BindView(R.id.home_gjzl)
    Button home_gjzl;
    @BindView(R.id.home_ll_xxzx)
    LinearLayout home_ll_xxzx;
    @BindView(R.id.home_iv_xx)
    ImageView home_iv_xx;
    @BindView(R.id.home_rl_xxzx_list)
    RelativeLayout home_rl_xxzx_list;
    @BindView(R.id.home_tv_xx_title)
    TextView home_tv_xx_title;
    @BindView(R.id.home_tv_xx_time)
    TextView home_tv_xx_time;
    @BindView(R.id.home_tv_xx_count)
    TextView home_tv_xx_count;
    @BindView(R.id.fragment_home_banner)
    ImageView fragment_home_banner;
    @BindView(R.id.home_qtfw)
    LinearLayout home_qtfw;
    @BindView(R.id.sell_img)
    ImageView sellImg;
    /**
     * Kept from the bind in onCreateView so that onDestroyView can release the view references
     * later.
     */
    Unbinder unbinder;

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds this fragment's fields to the same view again, after onCreateView has already done
        // so and kept its Unbinder.
        ButterKnife.bind(this, view);
        // Binds the host activity's own annotated fields against its window, separate from this
        // fragment's views.
        ButterKnife.bind(getActivity());
        // Every clickable view sends its clicks to this fragment's onClick, which chooses what to
        // do by view id.
        fragment_home_banner.setOnClickListener(this);
        fragment_home_rl_search.setOnClickListener(this);
        home_fmzl.setOnClickListener(this);
        home_syxxzl.setOnClickListener(this);
        home_wgzl.setOnClickListener(this);
        home_gjzl.setOnClickListener(this);
        home_btn_come.setOnClickListener(this);
        home_iv_sbyw.setOnClickListener(this);
        home_iv_bqyw.setOnClickListener(this);
        home_ll_xxzx.setOnClickListener(this);
        home_rl_xxzx_list.setOnClickListener(this);
        home_qtfw.setOnClickListener(this);
        sellImg.setOnClickListener(this);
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
        // Inflated without a parent, so the root's layout parameters are not taken from a
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null);

        /**绑定framentView*/
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the home data on each resume, so coming back from any opened screen refreshes
        // the banner and the news preview.
        getData();
    }

    /**
     * Holds the last parsed home reply and stays null until the first parse, which is why onClick
     * checks it before opening a news item.
     */
    HomeBean mHomeBean;

    private void getData() {
        // A dialog is created only while the shared field is null, so repeated resumes do not each
        // open a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.show();
        }
        RequestParams params = new RequestParams();
        mAsyncHttpClient.post(getActivity(), "http://app.example:999/index.php/Index/index", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (getView() == null) return; // the screen was left before the reply came
                endFinish();
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson mGson = new Gson();
                    // Gson maps the JSON text onto HomeBean; result "1" means success, and any
                    // other value shows the server's message as a short toast.
                    mHomeBean = mGson.fromJson(response.toString(), HomeBean.class);
                    Log.d("Tag", "mFristBean=======" + mHomeBean.toString());
                    if ("1".equals(mHomeBean.getResult())) {//成功
                        // The news list is stored in the TaskSuccessInfo singleton before any view
                        // is touched, so it is saved even if a view update below throws.
                        TaskSuccessInfo.getInstance().setNews(mHomeBean.getNews());
                        // The banner value is appended straight to the server host, so it has to
                        // be a path that starts with a slash; for example, /img/b.png becomes the
                        // host followed by /img/b.png.
                        Glide.with(getActivity()).load("http://app.example:999" + mHomeBean.getBannerinfo()).into(fragment_home_banner);
                        // Only the first news item feeds the preview, and an empty list leaves the
                        // preview views as they were.
                        if (mHomeBean.getNews().size() > 0) {
                            /**专利信息列表*/
                            try {
                                Glide.with(getActivity()).load("http://app.example:999" + mHomeBean.getNews().get(0).getPic()).into(home_iv_xx);
                            } catch (Exception e) {

                            }
                            home_tv_xx_time.setText(mHomeBean.getNews().get(0).getTimes());
                            try {
                                home_tv_xx_title.setText(mHomeBean.getNews().get(0).getTitle());
                            } catch (Exception e) {

                            }

                            try {
                                home_tv_xx_count.setText(mHomeBean.getNews().get(0).getCount());
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), mHomeBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    endFinish();
                    // A reply with empty text is treated as an error once the loading state has
                    // ended.
                    showErrorDialog(getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Both failures that carry a JSON body show the generic error dialog, while the
                // plain-text failure below shows the timeout dialog.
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                endFinish();
                showTimeoutDialog(getActivity());
            }

        });


    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Each case opens one activity through AppManager, and unknown ids fall to default and do
        // nothing.
        switch (v.getId()) {
            // The come-in button and the other-services tile both open PatentServeActivity.
            case R.id.home_btn_come:
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), PatentServeActivity.class);
                break;

            case R.id.home_iv_sbyw://商标
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), MarkServeActivity.class);
                break;
            case R.id.home_iv_bqyw://版权
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), CopyrightActivity.class);
                break;
            case R.id.home_fmzl://发明专利
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), DetailsActivity.class);
                break;
            case R.id.home_syxxzl://实用新型专利
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), SYXXZLDetailsActivity.class);
                break;
            case R.id.home_wgzl://外观专利
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), WGZLDetailsActivity.class);
                break;
            case R.id.home_gjzl://国际专利
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), InternationPatentActivity.class);
                break;
            case R.id.home_ll_xxzx://资讯
                // news may not be loaded yet
                if (mHomeBean == null || mHomeBean.getNews() == null || mHomeBean.getNews().size() == 0) {
                    break;
                }
                // Passes the first news item's id as the "id" extra; this is the same item whose
                // title and time appear in the preview.
                i = new Intent();
                i.putExtra("id", mHomeBean.getNews().get(0).getId());
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), NewsDetailActivity.class, i);
                break;
            case R.id.fragment_home_rl_search://首页点击搜索
                // A non-empty login marker counts as signed in; otherwise a one-button dialog asks
                // the user to register.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getIsLogining())) {
                    AppManager.getAppManager().startFragmentNextActivity(getActivity(), SerachResultActivity.class);
                } else {
                    new OneButtonDialog(getContext(), "注册会员",
                            "注册会员领取\n免费查询次数10条", new OneButtonDialog.onClick() {
                        @Override
                        public void onClickButton() {
                            // Starts LoginActivity for a result with request code 0 and passes 0
                            // as the "tag" extra.
                            Intent i = new Intent(getContext(), LoginActivity.class);
                            i.putExtra("tag", 0);
                            startActivityForResult(i, 0);
                        }
                    }).show();
                }

                break;
            case R.id.sell_img://我要卖专利并创意
                // Selling needs the same non-empty login marker; without it, a toast asks the user
                // to log in.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getIsLogining())) {
                    AppManager.getAppManager()
                            .startFragmentNextActivity(getActivity(), ZhuanliSellActivity.class);
                } else {
                    Toasts.show("请先登录");
                }

                break;
            case R.id.home_qtfw://其他服务
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), PatentServeActivity.class);
                break;

            case R.id.home_rl_xxzx_list://首页点击进入资讯页面
                // The news list row opens the full news list, while the preview area above opens
                // only the first item.
                AppManager.getAppManager().startFragmentNextActivity(getActivity(), NewsListsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The Unbinder kept from onCreateView releases the bound views here, and getData's
        // callback checks getView() so that a late reply does not touch them.
        super.onDestroyView();
        /**解绑framentView*/
        unbinder.unbind();
    }
}
