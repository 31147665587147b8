/*
 * Butter Knife binding for PayFeeYearActivity: it stores the close icon, select-all box, amount
 * text, list, pay button and the tv_is_all text in the activity's fields. unbind clears them and
 * may run only once.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class PayFeeYearActivity_ViewBinding implements Unbinder {
  private PayFeeYearActivity target;

  @UiThread
  public PayFeeYearActivity_ViewBinding(PayFeeYearActivity target) {
    // This form searches the decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFeeYearActivity_ViewBinding(PayFeeYearActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws, with the quoted field name in the message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ck_all_select = Utils.findRequiredViewAsType(source, R.id.ck_all_select, "field 'ck_all_select'", CheckBox.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.btn_sure_pay = Utils.findRequiredViewAsType(source, R.id.btn_sure_pay, "field 'btn_sure_pay'", Button.class);
    target.tv_is_all = Utils.findRequiredViewAsType(source, R.id.tv_is_all, "field 'tv_is_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFeeYearActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to the bound fields throws a NullPointerException.
    target.iv_close = null;
    target.ck_all_select = null;
    target.tv_money = null;
    target.mListView = null;
    target.btn_sure_pay = null;
    target.tv_is_all = null;
  }
}
