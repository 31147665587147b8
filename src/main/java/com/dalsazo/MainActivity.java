/*
 * Hosts the four main tabs as fragments in main_content and switches them from a radio group.
 * onCreate first reuses any fragment the fragment manager still holds under the tags "tab0" to
 * "tab3", and otherwise uses a new one. onCheckedChanged adds the chosen fragment on first use,
 * then shows and resumes it, while every other added fragment is hidden and capped at STARTED.
 * Each switch is one transaction committed at once.
 */
package com.dalsazo;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.dalsazo.app.BaseActivity;
import com.dalsazo.fragment.FeeManagerFragment;
import com.dalsazo.fragment.HomeFragment;
import com.dalsazo.fragment.MineFragment;
import com.dalsazo.fragment.OrderFragment;

/**
 * 主页: 首页, 订单, 年费管理, 我的 四个标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index i ties together the radio button tabs[i], the fragment fragments[i] and the tag "tab"
     * + i, so both arrays must keep the same order.
     */
    private final Fragment[] fragments = new Fragment[4];
    private final int[] tabs = {R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_fee, R.id.main_tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        // All four are built on every create, but a new one is only used where the lookup below
        // finds nothing under that tab's tag.
        Fragment[] created = {new HomeFragment(), new OrderFragment(), new FeeManagerFragment(), new MineFragment()};
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated the manager restores the fragments it had added, so
            // taking those back avoids adding a second copy of a tab on top of the restored one.
            Fragment kept = manager.findFragmentByTag("tab" + i);
            fragments[i] = kept != null ? kept : created[i];
        }
        RadioGroup main_tabs = findViewById(R.id.main_tabs);
        main_tabs.setOnCheckedChangeListener(this);
        // The listener is set before this call so the first selection goes through
        // onCheckedChanged, which adds and shows the home tab.
        main_tabs.check(R.id.main_tab_home);
    }

    /**
     * 切换标签: the tabs stay added (a request a hidden tab started still finds its views); only the
     * one shown is resumed, so it reloads in its onResume each time it is chosen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment tab = fragments[i];
            if (tabs[i] == checkedId) {
                if (!tab.isAdded()) {
                    // The tag must match the "tab" + i lookup in onCreate, or a restored tab would
                    // not be found again.
                    transaction.add(R.id.main_content, tab, "tab" + i);
                }
                transaction.show(tab).setMaxLifecycle(tab, Lifecycle.State.RESUMED);
            } else if (tab.isAdded()) {
                transaction.hide(tab).setMaxLifecycle(tab, Lifecycle.State.STARTED);
            }
        }
        // commitNow applies the changes before returning, so isAdded is already true for this tab
        // at the next switch.
        transaction.commitNow();
    }
}
