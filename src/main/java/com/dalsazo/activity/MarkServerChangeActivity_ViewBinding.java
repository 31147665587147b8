/*
 * Connects MarkServerChangeActivity's seven annotated views to their layout ids. ButterKnife.bind
 * fills the fields after setContentView, and unbind clears them again. Each lookup throws if the
 * view is absent or is of another type, and the message names the field.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class MarkServerChangeActivity_ViewBinding implements Unbinder {
  private MarkServerChangeActivity target;

  /**
   * Searches the activity's decor view, which holds the inflated content layout.
   */
  @UiThread
  public MarkServerChangeActivity_ViewBinding(MarkServerChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the lookups can run against any view that contains the layout.
   */
  @UiThread
  public MarkServerChangeActivity_ViewBinding(MarkServerChangeActivity target, View source) {
    this.target = target;

    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
    target.tv_product_content = Utils.findRequiredViewAsType(source, R.id.tv_product_content, "field 'tv_product_content'", TextView.class);
    target.tv_product_money = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tv_product_money'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
    target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkServerChangeActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that uses them after
    // unbind gets null.
    target.iv_product_image = null;
    target.tv_product_title = null;
    target.tv_product_content = null;
    target.tv_product_money = null;
    target.mWebView = null;
    target.tv_contract_kf = null;
    target.btn_apply = null;
  }
}
