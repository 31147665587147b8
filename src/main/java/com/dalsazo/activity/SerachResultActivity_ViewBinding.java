/*
 * Connects each annotated view field of SerachResultActivity to its view and clears those fields
 * again. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up every id under the given root and fails if a view is missing or has the
 * wrong type. unbind drops the target reference first and then nulls every field, so a second call
 * throws.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalsazo.R;

public class SerachResultActivity_ViewBinding implements Unbinder {
  private SerachResultActivity target;

  /**
   * Uses the activity's decor view as the root, so the layout must already be set by
   * setContentView.
   */
  @UiThread
  public SerachResultActivity_ViewBinding(SerachResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SerachResultActivity_ViewBinding(SerachResultActivity target, View source) {
    this.target = target;

    // The field description passed to each lookup is used in the error message when the view is
    // absent or of another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.card_login = Utils.findRequiredViewAsType(source, R.id.card_login, "field 'card_login'", CardView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerachResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_no_result = null;
    target.et_search_content = null;
    target.tv_search = null;
    target.card_login = null;
    target.btn_login = null;
    target.btn_register = null;
    target.mListView = null;
  }
}
