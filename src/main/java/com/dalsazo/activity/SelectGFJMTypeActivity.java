/*
 * Collects two coded choices and hands them to ZLGFReduceActivity through the TaskSuccessInfo
 * singleton instead of intent extras. Each radio group's listener turns the checked button's label
 * into the code "1" or "2" and keeps it in a field. Confirm copies both fields into the singleton,
 * starts the next screen via AppManager and finishes this one, so Back from the next screen skips
 * it.
 */
package com.dalsazo.activity;

import android.app.Activity;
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

public class SelectGFJMTypeActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rg_ccxz)
    RadioGroup rg_ccxz;
    @BindView(R.id.rb_gr)
    RadioButton rb_gr;
    @BindView(R.id.rb_zzcg)
    RadioButton rb_zzcg;
    @BindView(R.id.rg_nssd)
    RadioGroup rg_nssd;
    @BindView(R.id.rb_type1)
    RadioButton rb_type1;
    @BindView(R.id.rb_type2)
    RadioButton rb_type2;

    @BindView(R.id.btn_sure_wt)
    Button btn_sure_wt;

    /**
     * type and mold stay null until their group is first changed, and that null is what confirm
     * stores if the user never touches a group.
     */
    String type;
    String mold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gfjm);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        btn_sure_wt.setOnClickListener(this);
        rg_ccxz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //一般业务单选事件监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int rd = group.getCheckedRadioButtonId();
                RadioButton radio = findViewById(rd);
                CharSequence type_name = radio.getText();
                // Only the exact label "个人" gives "1"; any other button in rg_ccxz gives "2". The
                // CharSequence from getText is compared with String.equals, so a match also needs
                // it to be a String.
                if("个人".equals(type_name)){
                    type ="1";  //1是个人
                }else{
                    type="2";
                }
            }
        });
        rg_nssd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //一般业务单选事件监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int rd = group.getCheckedRadioButtonId();
                RadioButton radio = findViewById(rd);
                CharSequence type_name = radio.getText();
                // Same scheme for the second group: the label "30万以下" gives "1" and any other
                // label gives "2".
                if("30万以下".equals(type_name)){
                    mold ="1";  //1是30万以下
                }else{
                    mold="2";   //2是30万以上
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_wt:
                // The singleton is written only on confirm, so changing a choice without pressing
                // confirm has no effect on later screens.
                TaskSuccessInfo.getInstance().setTypeGF(type);
                TaskSuccessInfo.getInstance().setMold(mold);
                AppManager.getAppManager().startNextActivity(ZLGFReduceActivity.class);
                // Finishing after starting the next activity removes this screen from the back
                // stack.
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
