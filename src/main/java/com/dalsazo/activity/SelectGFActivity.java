/*
 * Second choice screen of the same flow: the user picks one of four options, and the chosen label
 * is stored in TaskSuccessInfo as guanfei. Confirm builds the same intent as SelectActivity,
 * taking taocan (as SelectActivity stored it) and guanfei from the singleton, and opens
 * WGZLDetailsActivity through AppManager. Close and back finish the activity.
 */
package com.dalsazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.instance.TaskSuccessInfo;
import com.dalsazo.view.RadioGroup;

public class SelectGFActivity extends Activity  implements View.OnClickListener{

    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * This is the app's own RadioGroup from com.dalsazo.view, not the Android widget, so the
     * listener set in initView is that class's OnCheckedChangeListener type.
     */
    @BindView(R.id.rg_gfjm)
    RadioGroup rg_gfjm;
    @BindView(R.id.rb_85jj)
    RadioButton rb_85jj;
    @BindView(R.id.rb_70jj)
    RadioButton rb_70jj;
    @BindView(R.id.rb_sqjjba)
    RadioButton rb_sqjjba;
    @BindView(R.id.rb_bjj)
    RadioButton rb_bjj;


    @BindView(R.id.btn_sure_wt)
    Button btn_sure_wt;

    String taocan,guanfei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gf);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        btn_sure_wt.setOnClickListener(this);
        rg_gfjm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //一般业务单选事件监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is compared with each button's id in turn. Any id that is not one of
                // the first three falls to the last branch, so the label of rb_bjj is stored in
                // that case. Example: checking rb_70jj stores its text, both in the guanfei field
                // and in the singleton.
                if (checkedId == rb_85jj.getId()) {
                    guanfei = rb_85jj.getText().toString();
                    TaskSuccessInfo.getInstance().setGuanfei(guanfei);

                } else if (checkedId == rb_70jj.getId()) {
                    guanfei = rb_70jj.getText().toString();
                    TaskSuccessInfo.getInstance().setGuanfei(guanfei);
                } else if (checkedId == rb_sqjjba.getId()) {
                    guanfei = rb_sqjjba.getText().toString();
                    TaskSuccessInfo.getInstance().setGuanfei(guanfei);
                }else{
                    guanfei = rb_bjj.getText().toString();
                    TaskSuccessInfo.getInstance().setGuanfei(guanfei);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_wt:
                Intent intent = new Intent();
                try {
                    // taocan is not set on this screen; the value sent here is whatever the
                    // singleton already holds, for example the label picked on SelectActivity.
                    intent.putExtra("taocan", TaskSuccessInfo.getInstance().getTaocan());
                }catch (Exception e){}
                // Kept in a separate try so that a failure reading guanfei does not stop the
                // taocan extra or the screen change.
                try {
                    intent.putExtra("guanfei", TaskSuccessInfo.getInstance().getGuanfei());
                }catch (Exception e){}
                AppManager.getAppManager().startNextActivity(this, WGZLDetailsActivity.class,intent);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }
}
