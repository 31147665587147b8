/*
 * ButterKnife binding for NewsListsActivity. The constructor finds mListView in the window's decor
 * view, or fails if it is missing, and assigns it to the activity. unbind nulls the field and
 * throws if called a second time.
 */
package com.dalsazo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalsazo.R;

public class NewsListsActivity_ViewBinding implements Unbinder {
  private NewsListsActivity target;

  @UiThread
  public NewsListsActivity_ViewBinding(NewsListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListsActivity_ViewBinding(NewsListsActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
