/*
 * Lets the user pick one option from a radio group and sends it on to WGZLDetailsActivity. Each
 * change of the checked button copies that button's label into the shared TaskSuccessInfo
 * singleton. The confirm button then reads both taocan and guanfei back from that singleton, not
 * from this activity's fields, and puts them as extras on the intent that AppManager uses to open
 * the next screen. The close button and the back key both finish the activity.
 */
package com.dalsazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.R;
import com.dalsazo.app.AppManager;
import com.dalsazo.instance.TaskSuccessInfo;

public class SelectActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rg_ccxz)
    RadioGroup rg_ccxz;

    @BindView(R.id.btn_sure_wt)
    Button btn_sure_wt;

    String taocan,guanfei;

    @BindView(R.id.rb_jssq)
    RadioButton rb_jssq;

    @BindView(R.id.rb_zzsq)
    RadioButton rb_zzsq;

    @BindView(R.id.rb_gbfxsh)
    RadioButton rb_gbfxsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Binding must come after setContentView, because the generated binder searches the
        // inflated layout, and before initView, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        btn_sure_wt.setOnClickListener(this);
        rg_ccxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //一般业务单选事件监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read back from the group rather than taken from checkedId;
                // after a user tap both name the newly checked button.
                int rd = group.getCheckedRadioButtonId();
                RadioButton radio = findViewById(rd);
                taocan = (String) radio.getText();  //获取对应的套餐类型
                // Storing the label in the singleton lets later screens read it after this
                // activity is gone, and it is what onClick sends as the "taocan" extra.
                TaskSuccessInfo.getInstance().setTaocan(taocan);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_wt:
                Intent intent = new Intent();
                // Each extra has its own try block, so an exception while reading one value still
                // lets the other be added and the next screen open.
                try {
                    intent.putExtra("taocan", TaskSuccessInfo.getInstance().getTaocan());
                }catch (Exception e){}
                try {
                    intent.putExtra("guanfei", TaskSuccessInfo.getInstance().getGuanfei());
                }catch (Exception e){}
                // AppManager starts WGZLDetailsActivity with this intent; this activity is not
                // finished here, so Back from the next screen returns to it.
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
