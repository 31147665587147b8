/*
 * Connects the view fields of a WGZLActivity to views found by id in a view tree, and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * one. That constructor looks up each id and casts the view to the field's type, so the layout
 * must contain every id listed here with a matching class. unbind clears the stored target before
 * nulling each field, so a second call throws instead of running again. Only view references are
 * bound here; no listeners are attached.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class WGZLActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards, which is how a repeated
   * unbind is detected.
   */
  private WGZLActivity target;

  @UiThread
  public WGZLActivity_ViewBinding(WGZLActivity target) {
    // The decor view covers the whole window, so this form finds the views only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WGZLActivity_ViewBinding(WGZLActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity.
    this.target = target;

    // The quoted description names the field, and ButterKnife puts it into the exception it throws
    // when the id is absent or the view cannot be cast.
    target.ll_guanfeijianmian = Utils.findRequiredViewAsType(source, R.id.ll_guanfeijianmian, "field 'll_guanfeijianmian'", LinearLayout.class);
    target.ll_taocan = Utils.findRequiredViewAsType(source, R.id.ll_taocan, "field 'll_taocan'", LinearLayout.class);
    target.iv_shilitu = Utils.findRequiredViewAsType(source, R.id.iv_shilitu, "field 'iv_shilitu'", ImageView.class);
    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
    target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
    target.tv_product_content = Utils.findRequiredViewAsType(source, R.id.tv_product_content, "field 'tv_product_content'", TextView.class);
    target.tv_tv_xx_zlsqcns = Utils.findRequiredViewAsType(source, R.id.tv_tv_xx_zlsqcns, "field 'tv_tv_xx_zlsqcns'", TextView.class);
    target.tv_caocan_select = Utils.findRequiredViewAsType(source, R.id.tv_caocan_select, "field 'tv_caocan_select'", TextView.class);
    target.tv_guanfei_select = Utils.findRequiredViewAsType(source, R.id.tv_guanfei_select, "field 'tv_guanfei_select'", TextView.class);
    target.et_product_name = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'et_product_name'", EditText.class);
    target.rg_applyer = Utils.findRequiredViewAsType(source, R.id.rg_applyer, "field 'rg_applyer'", RadioGroup.class);
    target.rb_person = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rb_person'", RadioButton.class);
    target.rb_complany = Utils.findRequiredViewAsType(source, R.id.rb_complany, "field 'rb_complany'", RadioButton.class);
    target.iv_front_id = Utils.findRequiredViewAsType(source, R.id.iv_front_id, "field 'iv_front_id'", ImageView.class);
    target.iv_reverse_id = Utils.findRequiredViewAsType(source, R.id.iv_reverse_id, "field 'iv_reverse_id'", ImageView.class);
    target.iv_front = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", ImageView.class);
    target.iv_plan = Utils.findRequiredViewAsType(source, R.id.iv_plan, "field 'iv_plan'", ImageView.class);
    target.iv_space = Utils.findRequiredViewAsType(source, R.id.iv_space, "field 'iv_space'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_upward = Utils.findRequiredViewAsType(source, R.id.iv_upward, "field 'iv_upward'", ImageView.class);
    // The view for this id must be a BridgeWebView or a subclass, or the cast fails during
    // construction.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
    target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
    target.tv_contract_module = Utils.findRequiredViewAsType(source, R.id.tv_contract_module, "field 'tv_contract_module'", TextView.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the binding can be marked cleared up front while the local still
    // reaches the activity's fields.
    WGZLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views. Only a new binding assigns them again.
    target.ll_guanfeijianmian = null;
    target.ll_taocan = null;
    target.iv_shilitu = null;
    target.iv_product_image = null;
    target.tv_product_title = null;
    target.tv_product_content = null;
    target.tv_tv_xx_zlsqcns = null;
    target.tv_caocan_select = null;
    target.tv_guanfei_select = null;
    target.et_product_name = null;
    target.rg_applyer = null;
    target.rb_person = null;
    target.rb_complany = null;
    target.iv_front_id = null;
    target.iv_reverse_id = null;
    target.iv_front = null;
    target.iv_plan = null;
    target.iv_space = null;
    target.iv_left = null;
    target.iv_right = null;
    target.iv_upward = null;
    target.mWebView = null;
    target.tv_contract_kf = null;
    target.tv_contract_module = null;
    target.btn_apply = null;
  }
}
