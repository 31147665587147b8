/*
 * Binds the list, the radio group and four radio buttons of a ZhuanliSellActivity, and routes
 * clicks on each button to the activity's onclick. Each button's view is looked up once and serves
 * both its field and its click listener. The clicked views are kept so that unbind can detach
 * their listeners after clearing the fields.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class ZhuanliSellActivity_ViewBinding implements Unbinder {
  private ZhuanliSellActivity target;

  /**
   * These four fields exist only so unbind can remove the listeners again.
   */
  private View radio1ClickView;

  private View radio2ClickView;

  private View radio3ClickView;

  private View radio4ClickView;

  @UiThread
  public ZhuanliSellActivity_ViewBinding(ZhuanliSellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanliSellActivity_ViewBinding(final ZhuanliSellActivity target, View source) {
    this.target = target;

    View view;
    target.sellRy = Utils.findRequiredViewAsType(source, R.id.sell_ry, "field 'sellRy'", RecyclerView.class);
    // The error text names both the field and the method because this single lookup backs both
    // bindings; castView then checks that the view is a RadioButton.
    view = Utils.findRequiredView(source, R.id.radio_1, "field 'radio1' and method 'onclick'");
    target.radio1 = Utils.castView(view, R.id.radio_1, "field 'radio1'", RadioButton.class);
    radio1ClickView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not run onclick, and with it getData, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onclick switch on its id to choose the type.
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_2, "field 'radio2' and method 'onclick'");
    target.radio2 = Utils.castView(view, R.id.radio_2, "field 'radio2'", RadioButton.class);
    radio2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_3, "field 'radio3' and method 'onclick'");
    target.radio3 = Utils.castView(view, R.id.radio_3, "field 'radio3'", RadioButton.class);
    radio3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_4, "field 'radio4' and method 'onclick'");
    target.radio4 = Utils.castView(view, R.id.radio_4, "field 'radio4'", RadioButton.class);
    radio4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.raGroup = Utils.findRequiredViewAsType(source, R.id.ra_group, "field 'raGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanliSellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind fails the check above.
    this.target = null;

    target.sellRy = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.raGroup = null;

    // Each anonymous listener holds the activity, so removing it keeps the views from referencing
    // a finished activity.
    radio1ClickView.setOnClickListener(null);
    radio1ClickView = null;
    radio2ClickView.setOnClickListener(null);
    radio2ClickView = null;
    radio3ClickView.setOnClickListener(null);
    radio3ClickView = null;
    radio4ClickView.setOnClickListener(null);
    radio4ClickView = null;
  }
}
