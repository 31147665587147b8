/*
 * Binds eighteen views of MarkServerMarkRegisterActivity to fields by layout id: image, text,
 * radio-group, radio-button, relative-layout, edit-text, web and button views. ButterKnife.bind
 * uses the one-argument constructor, which searches the activity's decor view, and unbind reverses
 * every assignment. Each lookup throws when its id is missing or the view has another type, so the
 * layout must supply all eighteen. The fields are assigned directly from this class, so they
 * cannot be private in the activity.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class MarkServerMarkRegisterActivity_ViewBinding implements Unbinder {
  private MarkServerMarkRegisterActivity target;

  /**
   * Delegates to the two-argument form with the window's decor view as the root to search.
   */
  @UiThread
  public MarkServerMarkRegisterActivity_ViewBinding(MarkServerMarkRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains the layout, not only the window's decor view.
   */
  @UiThread
  public MarkServerMarkRegisterActivity_ViewBinding(MarkServerMarkRegisterActivity target,
      View source) {
    this.target = target;

    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
    target.tv_product_content = Utils.findRequiredViewAsType(source, R.id.tv_product_content, "field 'tv_product_content'", TextView.class);
    target.tv_product_money = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tv_product_money'", TextView.class);
    // The radio groups and their buttons are bound separately: each of the four buttons is found
    // by its own id, not through its group.
    target.rg_taocan_xz = Utils.findRequiredViewAsType(source, R.id.rg_taocan_xz, "field 'rg_taocan_xz'", RadioGroup.class);
    target.rb_zzsq = Utils.findRequiredViewAsType(source, R.id.rb_zzsq, "field 'rb_zzsq'", RadioButton.class);
    target.rb_wtsq = Utils.findRequiredViewAsType(source, R.id.rb_wtsq, "field 'rb_wtsq'", RadioButton.class);
    target.rb_person = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rb_person'", RadioButton.class);
    target.rb_qy = Utils.findRequiredViewAsType(source, R.id.rb_qy, "field 'rb_qy'", RadioButton.class);
    target.rg_applyer_type = Utils.findRequiredViewAsType(source, R.id.rg_applyer_type, "field 'rg_applyer_type'", RadioGroup.class);
    target.iv_id_card_z = Utils.findRequiredViewAsType(source, R.id.iv_id_card_z, "field 'iv_id_card_z'", ImageView.class);
    target.iv_id_card_f = Utils.findRequiredViewAsType(source, R.id.iv_id_card_f, "field 'iv_id_card_f'", ImageView.class);
    target.rl_contant_look = Utils.findRequiredViewAsType(source, R.id.rl_contant_look, "field 'rl_contant_look'", RelativeLayout.class);
    // The field name and the id differ here: et_mark_namel is filled from R.id.et_mark_name, and a
    // failed lookup names the field rather than the id.
    target.et_mark_namel = Utils.findRequiredViewAsType(source, R.id.et_mark_name, "field 'et_mark_namel'", EditText.class);
    target.et_mark_hy = Utils.findRequiredViewAsType(source, R.id.et_mark_hy, "field 'et_mark_hy'", EditText.class);
    // The view must be a BridgeWebView, or the type check throws.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
    target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkServerMarkRegisterActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null in the same order, so the
    // activity keeps no view references after unbinding.
    target.iv_product_image = null;
    target.tv_product_title = null;
    target.tv_product_content = null;
    target.tv_product_money = null;
    target.rg_taocan_xz = null;
    target.rb_zzsq = null;
    target.rb_wtsq = null;
    target.rb_person = null;
    target.rb_qy = null;
    target.rg_applyer_type = null;
    target.iv_id_card_z = null;
    target.iv_id_card_f = null;
    target.rl_contant_look = null;
    target.et_mark_namel = null;
    target.et_mark_hy = null;
    target.mWebView = null;
    target.tv_contract_kf = null;
    target.btn_apply = null;
  }
}
