/*
 * Binds YearFeeOrderActivity's mWebView field to the BridgeWebView with id mWebView, searching the
 * window decor view when no root is given, and nulls the field on unbind. A second unbind throws
 * IllegalStateException because the target is cleared first.
 */
package com.dalsazo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class YearFeeOrderActivity_ViewBinding implements Unbinder {
  private YearFeeOrderActivity target;

  @UiThread
  public YearFeeOrderActivity_ViewBinding(YearFeeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearFeeOrderActivity_ViewBinding(YearFeeOrderActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearFeeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
