/*
 * Looks up the five coupon TextViews of a YhqListAdapter.ViewHolder by id, using ButterKnife's
 * Utils, and unbind clears them again. Unbind works once: it nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.dalsazo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class YhqListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YhqListAdapter.ViewHolder target;

  @UiThread
  public YhqListAdapter$ViewHolder_ViewBinding(YhqListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row view or is not a
    // TextView.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YhqListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any later unbind call fail the check
    // above.
    this.target = null;

    target.status = null;
    target.times = null;
    target.money = null;
    target.allmoney = null;
    target.tips = null;
  }
}
