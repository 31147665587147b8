/*
 * Connects a MineFragment's view fields to the views of its inflated layout and releases them
 * again, following ButterKnife's Unbinder contract. The constructor resolves each id under the
 * root view and casts it to the field's declared type; unbind clears the same fields and then
 * refuses a second call.
 */
package com.dalsazo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;
import com.dalsazo.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null means the bindings were already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.fragment_mine_order = Utils.findRequiredViewAsType(source, R.id.fragment_mine_order, "field 'fragment_mine_order'", LinearLayout.class);
    target.ll_contact_mine = Utils.findRequiredViewAsType(source, R.id.ll_contact_mine, "field 'll_contact_mine'", LinearLayout.class);
    target.ll_zlsqbms = Utils.findRequiredViewAsType(source, R.id.ll_zlsqbms, "field 'll_zlsqbms'", LinearLayout.class);
    target.ll_htyl = Utils.findRequiredViewAsType(source, R.id.ll_htyl, "field 'll_htyl'", LinearLayout.class);
    target.ll_zxly = Utils.findRequiredViewAsType(source, R.id.ll_zxly, "field 'll_zxly'", LinearLayout.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    // The avatar is requested as CircleImageView, so the layout's image_photo view must be that
    // class for this cast to pass.
    target.image_photo = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'image_photo'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    // The field llMySell is bound to the id ll_mySell; the quoted name is the one a lookup error
    // reports.
    target.llMySell = Utils.findRequiredViewAsType(source, R.id.ll_mySell, "field 'llMySell'", LinearLayout.class);
    target.ll_yhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'll_yhq'", LinearLayout.class);
    target.ll_jifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'll_jifen'", LinearLayout.class);
    target.yinsixieyi = Utils.findRequiredViewAsType(source, R.id.yinsixieyi, "field 'yinsixieyi'", LinearLayout.class);
    target.fuwuxieyi = Utils.findRequiredViewAsType(source, R.id.fuwuxieyi, "field 'fuwuxieyi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeat unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields mirror the constructor's list one for one; adding a binding means adding a
    // line in both places.
    target.fragment_mine_order = null;
    target.ll_contact_mine = null;
    target.ll_zlsqbms = null;
    target.ll_htyl = null;
    target.ll_zxly = null;
    target.iv_setting = null;
    target.image_photo = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.llMySell = null;
    target.ll_yhq = null;
    target.ll_jifen = null;
    target.yinsixieyi = null;
    target.fuwuxieyi = null;
  }
}
