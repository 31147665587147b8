/*
 * Looks up six views of a SelectActivity by id, stores them in its fields, and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view, so it needs the
 * layout already set; the two-argument form searches any given view. Each lookup fails with an
 * IllegalStateException naming the field when the id is missing or the view has another type.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rg_ccxz = Utils.findRequiredViewAsType(source, R.id.rg_ccxz, "field 'rg_ccxz'", RadioGroup.class);
    target.btn_sure_wt = Utils.findRequiredViewAsType(source, R.id.btn_sure_wt, "field 'btn_sure_wt'", Button.class);
    target.rb_jssq = Utils.findRequiredViewAsType(source, R.id.rb_jssq, "field 'rb_jssq'", RadioButton.class);
    target.rb_zzsq = Utils.findRequiredViewAsType(source, R.id.rb_zzsq, "field 'rb_zzsq'", RadioButton.class);
    target.rb_gbfxsh = Utils.findRequiredViewAsType(source, R.id.rb_gbfxsh, "field 'rb_gbfxsh'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind meets null and throws instead of
    // clearing the fields twice.
    this.target = null;

    target.iv_close = null;
    target.rg_ccxz = null;
    target.btn_sure_wt = null;
    target.rb_jssq = null;
    target.rb_zzsq = null;
    target.rb_gbfxsh = null;
  }
}
