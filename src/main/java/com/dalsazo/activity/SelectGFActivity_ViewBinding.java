/*
 * ButterKnife binder that fills SelectGFActivity's @BindView fields from a view tree and clears
 * them again. The one-argument constructor searches the window's decor view, so it has to run
 * after setContentView has inflated the layout. unbind nulls the same seven fields and may succeed
 * only once per binder.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;
import com.dalsazo.view.RadioGroup;

public class SelectGFActivity_ViewBinding implements Unbinder {
  private SelectGFActivity target;

  @UiThread
  public SelectGFActivity_ViewBinding(SelectGFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGFActivity_ViewBinding(SelectGFActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // Looked up as the custom com.dalsazo.view.RadioGroup, so the layout must use that class for
    // rg_gfjm or this cast fails.
    target.rg_gfjm = Utils.findRequiredViewAsType(source, R.id.rg_gfjm, "field 'rg_gfjm'", RadioGroup.class);
    target.rb_85jj = Utils.findRequiredViewAsType(source, R.id.rb_85jj, "field 'rb_85jj'", RadioButton.class);
    target.rb_70jj = Utils.findRequiredViewAsType(source, R.id.rb_70jj, "field 'rb_70jj'", RadioButton.class);
    target.rb_sqjjba = Utils.findRequiredViewAsType(source, R.id.rb_sqjjba, "field 'rb_sqjjba'", RadioButton.class);
    target.rb_bjj = Utils.findRequiredViewAsType(source, R.id.rb_bjj, "field 'rb_bjj'", RadioButton.class);
    target.btn_sure_wt = Utils.findRequiredViewAsType(source, R.id.btn_sure_wt, "field 'btn_sure_wt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGFActivity target = this.target;
    // Clearing target before the fields means a second unbind call fails with this exception
    // instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.iv_close = null;
    target.rg_gfjm = null;
    target.rb_85jj = null;
    target.rb_70jj = null;
    target.rb_sqjjba = null;
    target.rb_bjj = null;
    target.btn_sure_wt = null;
  }
}
