/*
 * Connects the @BindView fields of InternationPatentActivity to the views in its layout and clears
 * them again. Construction finds each view by id and casts it to the field's type; unbind drops
 * the activity reference and nulls every bound field. unbind may run only once per instance, since
 * a second call finds the target already null.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dalsazo.R;

public class InternationPatentActivity_ViewBinding implements Unbinder {
    private InternationPatentActivity target;

    @UiThread
    public InternationPatentActivity_ViewBinding(InternationPatentActivity target) {
        // Uses the window's decor view as the root for all lookups, so the layout must already be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InternationPatentActivity_ViewBinding(InternationPatentActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type, so a layout change surfaces at bind time.
        target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", ImageView.class);
        target.tv_product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
        target.tv_product_content = Utils.findRequiredViewAsType(source, R.id.tv_product_content, "field 'tv_product_content'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
        target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
        target.tv_contract_module = Utils.findRequiredViewAsType(source, R.id.tv_contract_module, "field 'tv_contract_module'", TextView.class);
        target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InternationPatentActivity target = this.target;
        // A second unbind throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references, including the web view.
        target.iv_product_image = null;
        target.tv_product_title = null;
        target.tv_product_content = null;
        target.mWebView = null;
        target.tv_contract_kf = null;
        target.tv_contract_module = null;
        target.btn_apply = null;
    }
}
