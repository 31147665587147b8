/*
 * ButterKnife binder for SelectGFJMTypeActivity: it looks up the eight bound views, including two
 * standard Android RadioGroups, and assigns them to the activity's fields; unbind clears the same
 * fields. The one-argument constructor uses the window's decor view as the search root, so it
 * needs the layout set first.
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

public class SelectGFJMTypeActivity_ViewBinding implements Unbinder {
  private SelectGFJMTypeActivity target;

  @UiThread
  public SelectGFJMTypeActivity_ViewBinding(SelectGFJMTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGFJMTypeActivity_ViewBinding(SelectGFJMTypeActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // Both groups are bound as android.widget.RadioGroup, matching the field types declared in
    // SelectGFJMTypeActivity.
    target.rg_ccxz = Utils.findRequiredViewAsType(source, R.id.rg_ccxz, "field 'rg_ccxz'", RadioGroup.class);
    // rb_gr, rb_zzcg, rb_type1 and rb_type2 are bound even though the activity's listeners find
    // the checked button by id; each lookup still throws if its id is missing from the layout.
    target.rb_gr = Utils.findRequiredViewAsType(source, R.id.rb_gr, "field 'rb_gr'", RadioButton.class);
    target.rb_zzcg = Utils.findRequiredViewAsType(source, R.id.rb_zzcg, "field 'rb_zzcg'", RadioButton.class);
    target.rg_nssd = Utils.findRequiredViewAsType(source, R.id.rg_nssd, "field 'rg_nssd'", RadioGroup.class);
    target.rb_type1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rb_type1'", RadioButton.class);
    target.rb_type2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rb_type2'", RadioButton.class);
    target.btn_sure_wt = Utils.findRequiredViewAsType(source, R.id.btn_sure_wt, "field 'btn_sure_wt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGFJMTypeActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references from this binding.
    target.iv_close = null;
    target.rg_ccxz = null;
    target.rb_gr = null;
    target.rb_zzcg = null;
    target.rg_nssd = null;
    target.rb_type1 = null;
    target.rb_type2 = null;
    target.btn_sure_wt = null;
  }
}
