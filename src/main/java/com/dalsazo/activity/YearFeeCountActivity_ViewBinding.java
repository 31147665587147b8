/*
 * Looks up the BridgeWebView under a root view, by default the window's decor view, and assigns it
 * to YearFeeCountActivity.mWebView. Unbind nulls that field, and a second unbind throws
 * IllegalStateException.
 */
package com.dalsazo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class YearFeeCountActivity_ViewBinding implements Unbinder {
  private YearFeeCountActivity target;

  @UiThread
  public YearFeeCountActivity_ViewBinding(YearFeeCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearFeeCountActivity_ViewBinding(YearFeeCountActivity target, View source) {
    this.target = target;

    // The lookup is required, so a missing id or a different view type fails at once.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearFeeCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
