/*
 * ButterKnife binder that assigns SellDeailActivity's seven bound text and image views and later
 * clears them. The one-argument constructor searches the window's decor view, so it must run after
 * the layout is set. unbind nulls each bound field and may succeed only once.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class SellDeailActivity_ViewBinding implements Unbinder {
  private SellDeailActivity target;

  @UiThread
  public SellDeailActivity_ViewBinding(SellDeailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellDeailActivity_ViewBinding(SellDeailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class; the quoted field
    // name goes into that error message. mTitlebar is not bound here, because the activity finds
    // it itself with findViewById.
    target.sellDeailType = Utils.findRequiredViewAsType(source, R.id.sell_deail_type, "field 'sellDeailType'", TextView.class);
    target.sell_deail_title = Utils.findRequiredViewAsType(source, R.id.sell_deail_title, "field 'sell_deail_title'", TextView.class);
    target.sellDeailPrice = Utils.findRequiredViewAsType(source, R.id.sell_deail_price, "field 'sellDeailPrice'", TextView.class);
    target.sellDeailPhoto = Utils.findRequiredViewAsType(source, R.id.sell_deail_photo, "field 'sellDeailPhoto'", TextView.class);
    target.sellDeailJianjie = Utils.findRequiredViewAsType(source, R.id.sell_deail_jianjie, "field 'sellDeailJianjie'", TextView.class);
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    // sellDeailZhengshu is bound as an ImageView because setData loads the certificate image into
    // it.
    target.sellDeailZhengshu = Utils.findRequiredViewAsType(source, R.id.sell_deail_zhengshu, "field 'sellDeailZhengshu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellDeailActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the binding is
    // released.
    target.sellDeailType = null;
    target.sell_deail_title = null;
    target.sellDeailPrice = null;
    target.sellDeailPhoto = null;
    target.sellDeailJianjie = null;
    target.key = null;
    target.sellDeailZhengshu = null;
  }
}
