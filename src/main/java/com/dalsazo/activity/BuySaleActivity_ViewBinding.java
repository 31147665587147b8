/*
 * Finds BuySaleActivity's five annotated views by id under a root view and stores them in its
 * fields, and unbind sets them back to null. No click listeners are attached here, because the
 * activity attaches them itself in initView.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class BuySaleActivity_ViewBinding implements Unbinder {
  private BuySaleActivity target;

  @UiThread
  public BuySaleActivity_ViewBinding(BuySaleActivity target) {
    // The root is the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySaleActivity_ViewBinding(BuySaleActivity target, View source) {
    this.target = target;

    target.et_pantent_phone = Utils.findRequiredViewAsType(source, R.id.et_pantent_phone, "field 'et_pantent_phone'", EditText.class);
    target.et_pantent_name = Utils.findRequiredViewAsType(source, R.id.et_pantent_name, "field 'et_pantent_name'", EditText.class);
    target.et_pantent_yusuan_phone = Utils.findRequiredViewAsType(source, R.id.et_pantent_yusuan_phone, "field 'et_pantent_yusuan_phone'", EditText.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_patent_cancel, "field 'btn_cancel'", Button.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_patent_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySaleActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pantent_phone = null;
    target.et_pantent_name = null;
    target.et_pantent_yusuan_phone = null;
    target.btn_cancel = null;
    target.btn_sure = null;
  }
}
