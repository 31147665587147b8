/*
 * Binds FeeManagerFragment's three view fields to the views in a given layout and clears them
 * again on unbind.
 */
package com.dalsazo.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class FeeManagerFragment_ViewBinding implements Unbinder {
  private FeeManagerFragment target;

  @UiThread
  public FeeManagerFragment_ViewBinding(FeeManagerFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type, and the quoted field name appears in that error.
    target.btn_fee_year_order = Utils.findRequiredViewAsType(source, R.id.btn_fee_year_order, "field 'btn_fee_year_order'", Button.class);
    target.btn_fee_year_count = Utils.findRequiredViewAsType(source, R.id.btn_fee_year_count, "field 'btn_fee_year_count'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeManagerFragment target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_fee_year_order = null;
    target.btn_fee_year_count = null;
    target.mListView = null;
  }
}
