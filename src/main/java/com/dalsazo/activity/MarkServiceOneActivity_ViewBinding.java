/*
 * Butter Knife binding for MarkServiceOneActivity. The constructor finds each view in the given
 * root, stores it in the activity's field, and routes clicks on left to onViewClicked. unbind
 * nulls those fields and removes the click listener, and it may run only once per binding.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dalsazo.R;

public class MarkServiceOneActivity_ViewBinding implements Unbinder {
  private MarkServiceOneActivity target;

  private View leftView;

  @UiThread
  public MarkServiceOneActivity_ViewBinding(MarkServiceOneActivity target) {
    // This form searches the window's decor view, so the activity must have set its content view
    // before the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkServiceOneActivity_ViewBinding(final MarkServiceOneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.title_button = Utils.findRequiredViewAsType(source, R.id.button, "field 'title_button'", LinearLayout.class);
    target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    View view;
    // left is found once as a plain View and kept in leftView, so unbind can remove the same
    // listener later.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
    leftView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkServiceOneActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.titleBar = null;
    target.title_button = null;
    target.tv_contract_kf = null;
    target.btn_apply = null;
    target.left = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
