/*
 * Binds the nine row fields of PatentServeActivity to their views, and clears them again, in the
 * form of a ButterKnife Unbinder. The one-argument constructor takes the activity window's decor
 * view as the root and delegates to the two-argument one. That constructor looks each id up under
 * the root and assigns the result straight to the package-visible field. unbind nulls the stored
 * target first, so a second call throws, and then sets every bound field to null.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class PatentServeActivity_ViewBinding implements Unbinder {
  private PatentServeActivity target;

  @UiThread
  public PatentServeActivity_ViewBinding(PatentServeActivity target) {
    // The decor view holds the whole window content, so it holds every id set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatentServeActivity_ViewBinding(PatentServeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message, rather than leaving a null field.
    target.ll_gfjmba = Utils.findRequiredViewAsType(source, R.id.ll_gfjmba, "field 'll_gfjmba'", LinearLayout.class);
    target.ll_wxxg = Utils.findRequiredViewAsType(source, R.id.ll_wxxg, "field 'll_wxxg'", LinearLayout.class);
    target.ll_pjbg = Utils.findRequiredViewAsType(source, R.id.ll_pjbg, "field 'll_pjbg'", LinearLayout.class);
    target.ll_qlhf = Utils.findRequiredViewAsType(source, R.id.ll_qlhf, "field 'll_qlhf'", LinearLayout.class);
    target.ll_zlxmbg = Utils.findRequiredViewAsType(source, R.id.ll_zlxmbg, "field 'll_zlxmbg'", LinearLayout.class);
    target.ll_xkhtba = Utils.findRequiredViewAsType(source, R.id.ll_xkhtba, "field 'll_xkhtba'", LinearLayout.class);
    target.ll_zlfs = Utils.findRequiredViewAsType(source, R.id.ll_zlfs, "field 'll_zlfs'", LinearLayout.class);
    target.ll_scyjdf = Utils.findRequiredViewAsType(source, R.id.ll_scyjdf, "field 'll_scyjdf'", LinearLayout.class);
    target.ll_wxdb = Utils.findRequiredViewAsType(source, R.id.ll_wxdb, "field 'll_wxdb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatentServeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.ll_gfjmba = null;
    target.ll_wxxg = null;
    target.ll_pjbg = null;
    target.ll_qlhf = null;
    target.ll_zlxmbg = null;
    target.ll_xkhtba = null;
    target.ll_zlfs = null;
    target.ll_scyjdf = null;
    target.ll_wxdb = null;
  }
}
