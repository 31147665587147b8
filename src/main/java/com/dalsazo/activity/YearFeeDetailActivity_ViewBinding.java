/*
 * Binds each annotated view field of YearFeeDetailActivity to its view by id, and clears the
 * fields again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any root it is given. Each lookup uses findRequiredViewAsType,
 * which fails with the quoted field description when an id is absent or has the wrong type, so the
 * layout must contain all fifteen ids.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class YearFeeDetailActivity_ViewBinding implements Unbinder {
  private YearFeeDetailActivity target;

  @UiThread
  public YearFeeDetailActivity_ViewBinding(YearFeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearFeeDetailActivity_ViewBinding(YearFeeDetailActivity target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.item_tv_status = Utils.findRequiredViewAsType(source, R.id.item_tv_status, "field 'item_tv_status'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_fm = Utils.findRequiredViewAsType(source, R.id.tv_fm, "field 'tv_fm'", TextView.class);
    target.tv_ggNo = Utils.findRequiredViewAsType(source, R.id.tv_ggNo, "field 'tv_ggNo'", TextView.class);
    target.tv_ggDate = Utils.findRequiredViewAsType(source, R.id.tv_ggDate, "field 'tv_ggDate'", TextView.class);
    target.tv_appler = Utils.findRequiredViewAsType(source, R.id.tv_appler, "field 'tv_appler'", TextView.class);
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    target.btn_sale = Utils.findRequiredViewAsType(source, R.id.btn_sale, "field 'btn_sale'", TextView.class);
    target.btn_year_fee_manage = Utils.findRequiredViewAsType(source, R.id.btn_year_fee_manage, "field 'btn_year_fee_manage'", TextView.class);
    target.tv_agency = Utils.findRequiredViewAsType(source, R.id.tv_agency, "field 'tv_agency'", TextView.class);
    target.tv_chaiyao = Utils.findRequiredViewAsType(source, R.id.tv_chaiyao, "field 'tv_chaiyao'", TextView.class);
    // Only this field is cast to Button; btn_buy, btn_sale and btn_year_fee_manage are bound as
    // TextView to match their declared field types.
    target.btn_online_query = Utils.findRequiredViewAsType(source, R.id.btn_online_query, "field 'btn_online_query'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearFeeDetailActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of clearing
    // again; then every bound field is set to null so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.item_tv_status = null;
    target.tv_title = null;
    target.tv_no = null;
    target.tv_date = null;
    target.tv_fm = null;
    target.tv_ggNo = null;
    target.tv_ggDate = null;
    target.tv_appler = null;
    target.btn_buy = null;
    target.btn_sale = null;
    target.btn_year_fee_manage = null;
    target.tv_agency = null;
    target.tv_chaiyao = null;
    target.btn_online_query = null;
  }
}
