/*
 * Binds each annotated view field of MarkServiceDetailsActivity by looking up its id under a root
 * view and casting it to the field's type. It also wires the back arrow to onViewClicked through a
 * debouncing listener. unbind undoes all of this by nulling every field and detaching that
 * listener, and it can run only once.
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

public class MarkServiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MarkServiceDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View leftView;

  @UiThread
  public MarkServiceDetailsActivity_ViewBinding(MarkServiceDetailsActivity target) {
    // The window's decor view serves as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkServiceDetailsActivity_ViewBinding(final MarkServiceDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and the description
    // string is used in the failure message.
    target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
    leftView = view;
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.titlel = Utils.findRequiredViewAsType(source, R.id.titlel, "field 'titlel'", TextView.class);
    target.titler = Utils.findRequiredViewAsType(source, R.id.titler, "field 'titler'", TextView.class);
    target.title_button = Utils.findRequiredViewAsType(source, R.id.button, "field 'title_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkServiceDetailsActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_contract_kf = null;
    target.btn_apply = null;
    target.recyclerView = null;
    target.left = null;
    target.title = null;
    target.titleBar = null;
    target.titlel = null;
    target.titler = null;
    target.title_button = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }
}
