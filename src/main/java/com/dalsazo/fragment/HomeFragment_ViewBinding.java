/*
 * Connects a HomeFragment's view fields to the views of its inflated layout and later lets them
 * go, following ButterKnife's Unbinder contract. The constructor looks up each id under the given
 * root and casts the view to the field's declared type. unbind clears the same fields so the
 * fragment stops holding its views. The two steps pair up: one construction, then at most one
 * unbind.
 */
package com.dalsazo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

/**
 * One instance exists per bind call; it keeps the fragment only so that unbind can reach the same
 * fields later.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.fragment_home_banner = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'fragment_home_banner'", ImageView.class);
    target.fragment_home_rl_search = Utils.findRequiredViewAsType(source, R.id.fragment_home_rl_search, "field 'fragment_home_rl_search'", RelativeLayout.class);
    target.home_fmzl = Utils.findRequiredViewAsType(source, R.id.home_fmzl, "field 'home_fmzl'", Button.class);
    target.home_syxxzl = Utils.findRequiredViewAsType(source, R.id.home_syxxzl, "field 'home_syxxzl'", Button.class);
    target.home_wgzl = Utils.findRequiredViewAsType(source, R.id.home_wgzl, "field 'home_wgzl'", Button.class);
    target.home_gjzl = Utils.findRequiredViewAsType(source, R.id.home_gjzl, "field 'home_gjzl'", Button.class);
    target.home_btn_come = Utils.findRequiredViewAsType(source, R.id.home_btn_come, "field 'home_btn_come'", Button.class);
    target.home_iv_sbyw = Utils.findRequiredViewAsType(source, R.id.home_iv_sbyw, "field 'home_iv_sbyw'", ImageView.class);
    target.home_iv_bqyw = Utils.findRequiredViewAsType(source, R.id.home_iv_bqyw, "field 'home_iv_bqyw'", ImageView.class);
    target.home_ll_xxzx = Utils.findRequiredViewAsType(source, R.id.home_ll_xxzx, "field 'home_ll_xxzx'", LinearLayout.class);
    target.home_qtfw = Utils.findRequiredViewAsType(source, R.id.home_qtfw, "field 'home_qtfw'", LinearLayout.class);
    target.home_iv_xx = Utils.findRequiredViewAsType(source, R.id.home_iv_xx, "field 'home_iv_xx'", ImageView.class);
    target.home_tv_xx_title = Utils.findRequiredViewAsType(source, R.id.home_tv_xx_title, "field 'home_tv_xx_title'", TextView.class);
    target.home_tv_xx_time = Utils.findRequiredViewAsType(source, R.id.home_tv_xx_time, "field 'home_tv_xx_time'", TextView.class);
    target.home_tv_xx_count = Utils.findRequiredViewAsType(source, R.id.home_tv_xx_count, "field 'home_tv_xx_count'", TextView.class);
    target.home_rl_xxzx_list = Utils.findRequiredViewAsType(source, R.id.home_rl_xxzx_list, "field 'home_rl_xxzx_list'", RelativeLayout.class);
    // The field name sellImg differs from its id sell_img; the quoted text names the field so the
    // lookup error points at the Java field, not the id.
    target.sellImg = Utils.findRequiredViewAsType(source, R.id.sell_img, "field 'sellImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above, even one made
    // while this method is still running.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list has to be added
    // to the other as well.
    target.fragment_home_banner = null;
    target.fragment_home_rl_search = null;
    target.home_fmzl = null;
    target.home_syxxzl = null;
    target.home_wgzl = null;
    target.home_gjzl = null;
    target.home_btn_come = null;
    target.home_iv_sbyw = null;
    target.home_iv_bqyw = null;
    target.home_ll_xxzx = null;
    target.home_qtfw = null;
    target.home_iv_xx = null;
    target.home_tv_xx_title = null;
    target.home_tv_xx_time = null;
    target.home_tv_xx_count = null;
    target.home_rl_xxzx_list = null;
    target.sellImg = null;
  }
}
