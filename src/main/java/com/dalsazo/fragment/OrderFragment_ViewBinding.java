/*
 * Binds OrderFragment's annotated view fields to the views found by id under the source view, and
 * clears them again on unbind. The constructor looks up each of the six ids and casts the view to
 * the field's type. The quoted field name labels the error that ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package com.dalsazo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalsazo.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.supplier_list_order_type = Utils.findRequiredViewAsType(source, R.id.supplier_list_order_type, "field 'supplier_list_order_type'", LinearLayout.class);
    target.supplier_list_order_state = Utils.findRequiredViewAsType(source, R.id.supplier_list_order_state, "field 'supplier_list_order_state'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.supplier_list_order_type_tv, "field 'typeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.supplier_list_order_state_tv, "field 'stateTv'", TextView.class);
    target.ll_no_centent = Utils.findRequiredViewAsType(source, R.id.ll_no_centent, "field 'll_no_centent'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment does not hold on to views after
    // unbinding.
    target.supplier_list_order_type = null;
    target.supplier_list_order_state = null;
    target.typeTv = null;
    target.stateTv = null;
    target.ll_no_centent = null;
    target.mListView = null;
  }
}
