/*
 * Binds the views of SBZCDetailActivity, including the left title view, whose clicks go to the
 * activity's onViewClicked. Views are found under a root view and stored in the activity's fields.
 * unbind nulls them, detaches the click listener and can run only once.
 */
package com.dalsazo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dalsazo.R;

public class SBZCDetailActivity_ViewBinding implements Unbinder {
    private SBZCDetailActivity target;

    /**
     * Kept only so that unbind can remove the listener set on the left view.
     */
    private View leftView;

    @UiThread
    public SBZCDetailActivity_ViewBinding(SBZCDetailActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SBZCDetailActivity_ViewBinding(final SBZCDetailActivity target, View source) {
        this.target = target;

        target.tv_contract_kf = Utils.findRequiredViewAsType(source, R.id.tv_contract_kf, "field 'tv_contract_kf'", TextView.class);
        target.tv_contract_module = Utils.findRequiredViewAsType(source, R.id.tv_contract_module, "field 'tv_contract_module'", TextView.class);
        target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
        View view;
        // The left view is fetched untyped first, so the same instance can be cast for the field
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
        leftView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        // title_button is looked up by the id named button, not by a name matching the field.
        target.title_button = Utils.findRequiredViewAsType(source, R.id.button, "field 'title_button'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SBZCDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_contract_kf = null;
        target.tv_contract_module = null;
        target.btn_apply = null;
        target.recyclerView = null;
        target.left = null;
        target.title1 = null;
        target.titleBar = null;
        target.title2 = null;
        target.title_button = null;

        // Removing the listener releases the anonymous listener's reference to the activity.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
