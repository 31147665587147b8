/*
 * A two-section version of the detail adapter: types 1 and 2 map to view types 1001 and 1002 with
 * the layouts item_details1 and item_details2s. Each section gets the image from url entry 0 or 1,
 * and its height goes to the listener set through setListener. The layout id lives in a field that
 * getItemViewType writes and getLayoutId reads, so both must run for the same position, in that
 * order.
 */
package com.dalsazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsazo.R;
import com.dalsazo.bean.DetailsBean;
import com.dalsazo.bean.Product;

import java.util.List;

public class SBZCDetailsAdapter extends ListBaseAdapter<DetailsBean> {
    private int layoutID;
    private OnItemHeightListener listener;

    public SBZCDetailsAdapter(Context context, List<Product.Urls> url) {
        super(context);
        this.url = url;
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than 1 and 2 take the base class's view type and leave layoutID unchanged.
        int type = mDataList.get(position).getType();
        if (type == 1) {
            layoutID = R.layout.item_details1;
            return 1001;
        }
        if (type == 2) {
            layoutID = R.layout.item_details2s;
            return 1002;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        // Gives the layout chosen by the most recent getItemViewType call, whatever position that
        // was.
        return layoutID;
    }

    /**
     * Entry 0 serves type 1 and entry 1 serves type 2, so a type 2 item needs at least two
     * entries.
     */
    List<Product.Urls> url;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LinearLayout view;
        ImageView image;
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            view = holder.getView(R.id.item1);
            image = holder.getView(R.id.iv_one);
            // The path is appended to a fixed server prefix and loaded asynchronously by Glide, so
            // the section resizes once the image arrives.
            Glide.with(mContext).load("http://app-server.example:999" + url.get(0).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
        if (viewType == 1002) {
            view = holder.getView(R.id.item2);
            image = holder.getView(R.id.iv_two);
            Glide.with(mContext).load("http://app-server.example:999" + url.get(1).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
    }

    private int height = 0;

    /**
     * Adds one layout listener per item view: a rebind of the view adds none.
     */
    public void getMeasureHeight(View view, final int type) {
        // The tag marks views that already have a layout listener, so rebinding a view adds none.
        if (view.getTag() != null) {
            return;
        }
        view.setTag(type);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (listener != null) {
                    if (type == 1003 || type == 1004) {
                        if (height != 0) {
                            height += view.getHeight();
                            listener.setOnItemHeightListener(height, type);
                        } else {
                            height = view.getHeight();
                        }
                    } else {
                        // A local height for view types 1001 and 1002: each layout pass reports
                        // the view's current height, including the pass after the image loads.
                        int height = view.getHeight();//获取高度

                        listener.setOnItemHeightListener(height, type);
                    }

                }
            }
        });
    }


    /**
     * With no listener set, layout passes report nothing.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height, int type);

    }


}
