package com.dalsazo;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.dalsazo.app.BaseActivity;
import com.dalsazo.fragment.FeeManagerFragment;
import com.dalsazo.fragment.HomeFragment;
import com.dalsazo.fragment.MineFragment;
import com.dalsazo.fragment.OrderFragment;

/**
 * 主页: 首页, 订单, 年费管理, 我的 四个标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final Fragment[] fragments = {new HomeFragment(), new OrderFragment(), new FeeManagerFragment(), new MineFragment()};
    private final int[] tabs = {R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_fee, R.id.main_tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup main_tabs = findViewById(R.id.main_tabs);
        main_tabs.setOnCheckedChangeListener(this);
        main_tabs.check(R.id.main_tab_home);
    }

    /** 切换标签: 每次重新挂上该页, 页面在 onResume 中刷新数据 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == checkedId) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments[i]).commit();
            }
        }
    }
}
