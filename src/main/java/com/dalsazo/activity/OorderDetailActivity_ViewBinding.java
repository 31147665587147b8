/*
 * Butter Knife binding that fills OorderDetailActivity's eight order text fields (number, state,
 * total, price, name, time, pay and apply) from the given root. unbind nulls them again and may
 * run only once. Nothing here sets a listener, so unbind only clears the fields.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class OorderDetailActivity_ViewBinding implements Unbinder {
  private OorderDetailActivity target;

  @UiThread
  public OorderDetailActivity_ViewBinding(OorderDetailActivity target) {
    // This form searches the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OorderDetailActivity_ViewBinding(OorderDetailActivity target, View source) {
    this.target = target;

    // Each view is required, so a missing id or a view of another type throws here with the quoted
    // field name.
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tv_order_pay'", TextView.class);
    target.tv_order_apply = Utils.findRequiredViewAsType(source, R.id.tv_order_apply, "field 'tv_order_apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OorderDetailActivity target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching these views after unbind, so any later
    // use of them throws a NullPointerException.
    target.tv_order_no = null;
    target.tv_order_state = null;
    target.tv_order_total = null;
    target.tv_order_price = null;
    target.tv_order_name = null;
    target.tv_order_time = null;
    target.tv_order_pay = null;
    target.tv_order_apply = null;
  }
}
