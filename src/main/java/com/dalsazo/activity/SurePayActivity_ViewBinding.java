/*
 * Looks up the fifteen order-payment views of a SurePayActivity by resource id, assigns them to
 * its fields, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as the search root and passes it to the two-argument constructor. unbind may
 * run only once; after it, every view field it set is null.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class SurePayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind call is
   * detected.
   */
  private SurePayActivity target;

  @UiThread
  public SurePayActivity_ViewBinding(SurePayActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurePayActivity_ViewBinding(SurePayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view is not of the given class. A layout change therefore fails here rather than as a
    // later null pointer.
    target.ll_taocan = Utils.findRequiredViewAsType(source, R.id.ll_taocan, "field 'll_taocan'", LinearLayout.class);
    target.ll_apply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
    target.rg_select = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rg_select'", RadioGroup.class);
    target.btn_weixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btn_weixin'", RadioButton.class);
    target.btn_zfb = Utils.findRequiredViewAsType(source, R.id.btn_zfb, "field 'btn_zfb'", RadioButton.class);
    target.btn_xianxia = Utils.findRequiredViewAsType(source, R.id.btn_xianxia, "field 'btn_xianxia'", RadioButton.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_neiwu_name = Utils.findRequiredViewAsType(source, R.id.tv_order_neiwu_name, "field 'tv_order_neiwu_name'", TextView.class);
    target.tv_order_taocan_select = Utils.findRequiredViewAsType(source, R.id.tv_order_taocan_select, "field 'tv_order_taocan_select'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_apply = Utils.findRequiredViewAsType(source, R.id.tv_order_apply, "field 'tv_order_apply'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.btn_order_pay_sure = Utils.findRequiredViewAsType(source, R.id.btn_order_pay_sure, "field 'btn_order_pay_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field and nulling it first makes a second call throw instead of clearing twice.
    // Subclasses that override this method must call super, as @CallSuper requires.
    SurePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference stops the activity from holding its views after unbinding.
    target.ll_taocan = null;
    target.ll_apply = null;
    target.rg_select = null;
    target.btn_weixin = null;
    target.btn_zfb = null;
    target.btn_xianxia = null;
    target.tv_order_no = null;
    target.tv_order_neiwu_name = null;
    target.tv_order_taocan_select = null;
    target.tv_order_price = null;
    target.tv_order_name = null;
    target.tv_order_apply = null;
    target.tv_order_time = null;
    target.tv_order_total = null;
    target.btn_order_pay_sure = null;
  }
}
