/*
 * Connects YearCountActivity's annotated fields to views in a layout. The constructors look up
 * every bound id under a root view and assign each view to the field of the same name, and unbind
 * sets every one of those fields back to null. The activity's listeners and getCount read these
 * fields, so the lookups must finish before initView runs, and none of the fields may be used
 * after unbind.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class YearCountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private YearCountActivity target;

  @UiThread
  public YearCountActivity_ViewBinding(YearCountActivity target) {
    // The one-argument form searches the activity's decor view, so the content view has to be set
    // first, as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearCountActivity_ViewBinding(YearCountActivity target, View source) {
    this.target = target;

    // Each lookup is a required one that fails at once if the id is missing or the view has the
    // wrong type. The three radio groups with the dalsazo view type must match the custom
    // group class used in the layout, not the platform RadioGroup.
    target.tv_jaiofei_num = Utils.findRequiredViewAsType(source, R.id.tv_jaiofei_num, "field 'tv_jaiofei_num'", TextView.class);
    target.tv_zhinajin_num = Utils.findRequiredViewAsType(source, R.id.tv_zhinajin_num, "field 'tv_zhinajin_num'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    // This RadioGroup is the platform class imported here, matching the activity field whose
    // listener uses the platform interface.
    target.rg_zllx = Utils.findRequiredViewAsType(source, R.id.rg_zllx, "field 'rg_zllx'", RadioGroup.class);
    target.rb_sywg = Utils.findRequiredViewAsType(source, R.id.rb_sywg, "field 'rb_sywg'", RadioButton.class);
    target.rb_jssq = Utils.findRequiredViewAsType(source, R.id.rb_jssq, "field 'rb_jssq'", RadioButton.class);
    target.rg_ndqj = Utils.findRequiredViewAsType(source, R.id.rg_ndqj, "field 'rg_ndqj'", com.dalsazo.view.RadioGroup.class);
    target.rb_13 = Utils.findRequiredViewAsType(source, R.id.rb_13, "field 'rb_13'", RadioButton.class);
    target.rb_46 = Utils.findRequiredViewAsType(source, R.id.rb_46, "field 'rb_46'", RadioButton.class);
    target.rb_79 = Utils.findRequiredViewAsType(source, R.id.rb_79, "field 'rb_79'", RadioButton.class);
    target.rb_1012 = Utils.findRequiredViewAsType(source, R.id.rb_1012, "field 'rb_1012'", RadioButton.class);
    target.rb_1315 = Utils.findRequiredViewAsType(source, R.id.rb_1315, "field 'rb_1315'", RadioButton.class);
    target.rb_1620 = Utils.findRequiredViewAsType(source, R.id.rb_1620, "field 'rb_1620'", RadioButton.class);
    target.rg_dzsj = Utils.findRequiredViewAsType(source, R.id.rg_dzsj, "field 'rg_dzsj'", com.dalsazo.view.RadioGroup.class);
    target.rb_0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb_0'", RadioButton.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb_4'", RadioButton.class);
    target.rb_5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb_5'", RadioButton.class);
    // This group starts out hidden or shown depending on the type, but a view set to GONE stays in
    // the hierarchy, so the lookup still finds it.
    target.rg_ndqj_shiyong = Utils.findRequiredViewAsType(source, R.id.rg_ndqj_shiyong, "field 'rg_ndqj_shiyong'", com.dalsazo.view.RadioGroup.class);
    target.rb_shiyong_13 = Utils.findRequiredViewAsType(source, R.id.rb_shiyong_13, "field 'rb_shiyong_13'", RadioButton.class);
    target.rb_shiyong_45 = Utils.findRequiredViewAsType(source, R.id.rb_shiyong_45, "field 'rb_shiyong_45'", RadioButton.class);
    target.rb_shiyong_68 = Utils.findRequiredViewAsType(source, R.id.rb_shiyong_68, "field 'rb_shiyong_68'", RadioButton.class);
    target.rb_shiyong_910 = Utils.findRequiredViewAsType(source, R.id.rb_shiyong_910, "field 'rb_shiyong_910'", RadioButton.class);
    // The lookups are independent of each other, but if one throws, the fields assigned before it
    // stay set.
    target.btn_count = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'btn_count'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearCountActivity target = this.target;
    // A second unbind throws instead of returning quietly, which exposes double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity first and clears the fields through the
    // local copy.
    this.target = null;

    // After these assignments, any listener or callback in the activity that touches a bound field
    // would throw a NullPointerException.
    target.tv_jaiofei_num = null;
    target.tv_zhinajin_num = null;
    target.tv_total_num = null;
    target.rg_zllx = null;
    target.rb_sywg = null;
    target.rb_jssq = null;
    target.rg_ndqj = null;
    target.rb_13 = null;
    target.rb_46 = null;
    target.rb_79 = null;
    target.rb_1012 = null;
    target.rb_1315 = null;
    target.rb_1620 = null;
    target.rg_dzsj = null;
    target.rb_0 = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.rb_5 = null;
    target.rg_ndqj_shiyong = null;
    target.rb_shiyong_13 = null;
    target.rb_shiyong_45 = null;
    target.rb_shiyong_68 = null;
    target.rb_shiyong_910 = null;
    target.btn_count = null;
  }
}
