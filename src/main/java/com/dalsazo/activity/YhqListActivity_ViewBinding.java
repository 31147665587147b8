/*
 * Binds YhqListActivity's recyView and smartRefresh fields to the RecyclerView and
 * SmartRefreshLayout with matching ids, using the window decor view when no root is passed. It
 * nulls both fields on unbind. A missing id or wrong view type fails at binding time through
 * findRequiredViewAsType. A second unbind throws IllegalStateException because target is cleared
 * before the fields.
 */
package com.dalsazo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class YhqListActivity_ViewBinding implements Unbinder {
  private YhqListActivity target;

  @UiThread
  public YhqListActivity_ViewBinding(YhqListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YhqListActivity_ViewBinding(YhqListActivity target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YhqListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.smartRefresh = null;
  }
}
