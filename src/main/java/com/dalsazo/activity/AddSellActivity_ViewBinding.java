/*
 * Links AddSellActivity's annotated fields to the views found by id under a root view, and sends
 * clicks on the picture area and the submit view to the activity's onclick method. Each lookup
 * fails with an error naming the field if the view is missing or has the wrong type. unbind clears
 * the fields and both listeners once, and a second call throws.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.R;
import com.dalsazo.view.titlebar.BGATitlebar;

public class AddSellActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null after that marks the bindings as cleared.
   */
  private AddSellActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View linPicClickView;

  private View btTijiaoClickView;

  @UiThread
  public AddSellActivity_ViewBinding(AddSellActivity target) {
    // The root is the window's decor view, so this only finds views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSellActivity_ViewBinding(final AddSellActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", BGATitlebar.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin, "field 'spinner'", Spinner.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
    // The view is fetched once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.lin_pic, "field 'lin_pic' and method 'onclick'");
    target.lin_pic = Utils.castView(view, R.id.lin_pic, "field 'lin_pic'", LinearLayout.class);
    linPicClickView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before they reach
    // onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.ivCertImg = Utils.findRequiredViewAsType(source, R.id.ivCertImg, "field 'ivCertImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btTijiao, "field 'btTijiao' and method 'onclick'");
    target.btTijiao = Utils.castView(view, R.id.btTijiao, "field 'btTijiao'", TextView.class);
    btTijiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSellActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.spinner = null;
    target.etPrice = null;
    target.etTitle = null;
    target.etPhone = null;
    target.etContent = null;
    target.etKeyword = null;
    target.lin_pic = null;
    target.ivCertImg = null;
    target.btTijiao = null;

    // Removing the listeners stops the views from calling back into the released activity.
    linPicClickView.setOnClickListener(null);
    linPicClickView = null;
    btTijiaoClickView.setOnClickListener(null);
    btTijiaoClickView = null;
  }
}
