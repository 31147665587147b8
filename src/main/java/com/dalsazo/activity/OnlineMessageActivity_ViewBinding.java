/*
 * ButterKnife binding for OnlineMessageActivity. The constructor looks up the three EditTexts and
 * the commit button in the decor view, and fails if any id is missing or has the wrong type.
 * unbind nulls all four fields.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class OnlineMessageActivity_ViewBinding implements Unbinder {
  private OnlineMessageActivity target;

  @UiThread
  public OnlineMessageActivity_ViewBinding(OnlineMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineMessageActivity_ViewBinding(OnlineMessageActivity target, View source) {
    this.target = target;

    target.et_online_message_name = Utils.findRequiredViewAsType(source, R.id.et_online_message_name, "field 'et_online_message_name'", EditText.class);
    target.et_online_message_phone = Utils.findRequiredViewAsType(source, R.id.et_online_message_phone, "field 'et_online_message_phone'", EditText.class);
    target.et_online_message_note = Utils.findRequiredViewAsType(source, R.id.et_online_message_note, "field 'et_online_message_note'", EditText.class);
    // Each lookup passes the field's name, so a failure message names the field whose view was
    // missing.
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMessageActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_online_message_name = null;
    target.et_online_message_phone = null;
    target.et_online_message_note = null;
    target.btn_commit = null;
  }
}
