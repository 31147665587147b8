/*
 * Connects the twelve LinearLayout row fields of MarkServeActivity to views in its layout and
 * clears them again. The one-argument constructor searches the activity's window decor view; the
 * two-argument constructor searches any given root view. Each lookup finds the view by id and
 * casts it to LinearLayout, failing with the field's name if that is not possible. unbind drops
 * the activity reference and nulls every row field, and may run only once per instance.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.R;

public class MarkServeActivity_ViewBinding implements Unbinder {
    private MarkServeActivity target;

    @UiThread
    public MarkServeActivity_ViewBinding(MarkServeActivity target) {
        // The window's decor view is the search root, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarkServeActivity_ViewBinding(MarkServeActivity target, View source) {
        this.target = target;

        // A missing id or a view that is not a LinearLayout throws here, naming the field in the
        // message, rather than failing later on click setup.
        target.ll_sbfw = Utils.findRequiredViewAsType(source, R.id.ll_sbfw, "field 'll_sbfw'", LinearLayout.class);
        target.ll_sbzr = Utils.findRequiredViewAsType(source, R.id.ll_sbzr, "field 'll_sbzr'", LinearLayout.class);
        target.ll_sbbg = Utils.findRequiredViewAsType(source, R.id.ll_sbbg, "field 'll_sbbg'", LinearLayout.class);
        target.ll_sbxz = Utils.findRequiredViewAsType(source, R.id.ll_sbxz, "field 'll_sbxz'", LinearLayout.class);
        target.ll_bhfs = Utils.findRequiredViewAsType(source, R.id.ll_bhfs, "field 'll_bhfs'", LinearLayout.class);
        target.ll_yysq = Utils.findRequiredViewAsType(source, R.id.ll_yysq, "field 'll_yysq'", LinearLayout.class);
        target.ll_cxsb = Utils.findRequiredViewAsType(source, R.id.ll_cxsb, "field 'll_cxsb'", LinearLayout.class);
        target.ll_wxxg = Utils.findRequiredViewAsType(source, R.id.ll_wxxg, "field 'll_wxxg'", LinearLayout.class);
        target.ll_cx_yy_wxdb = Utils.findRequiredViewAsType(source, R.id.ll_cx_yy_wxdb, "field 'll_cx_yy_wxdb'", LinearLayout.class);
        target.ll_zsbb = Utils.findRequiredViewAsType(source, R.id.ll_zsbb, "field 'll_zsbb'", LinearLayout.class);
        target.ll_sbzx = Utils.findRequiredViewAsType(source, R.id.ll_sbzx, "field 'll_sbzx'", LinearLayout.class);
        target.ll_xkhtba = Utils.findRequiredViewAsType(source, R.id.ll_xkhtba, "field 'll_xkhtba'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MarkServeActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no row views; calling initView again would fail on null
        // fields.
        target.ll_sbfw = null;
        target.ll_sbzr = null;
        target.ll_sbbg = null;
        target.ll_sbxz = null;
        target.ll_bhfs = null;
        target.ll_yysq = null;
        target.ll_cxsb = null;
        target.ll_wxxg = null;
        target.ll_cx_yy_wxdb = null;
        target.ll_zsbb = null;
        target.ll_sbzx = null;
        target.ll_xkhtba = null;
    }
}
