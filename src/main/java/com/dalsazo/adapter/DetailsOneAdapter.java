/*
 * Shows a single kind of detail row: only type 1 is mapped, to item_details1, with its image taken
 * from the first url entry. As in DetailsAdapter, getItemViewType sets layoutID and getLayoutId
 * returns it, so the two must be called in that order. Each bound row's container gets one
 * global-layout listener that reports its height to the OnItemHeightListener. Only 1001 rows are
 * passed to getMeasureHeight, so every layout pass reports the row's current height.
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

public class DetailsOneAdapter  extends ListBaseAdapter<DetailsBean> {
    private OnItemHeightListener listener;
    private int layoutID;


    List<Product.Urls> url;


    /**
     * Running total for types 1003 and 1004; the first pass only stores it.
     */
    private int height = 0;



    public DetailsOneAdapter(Context context, List<Product.Urls> url) {
        super(context);
        this.url = url;
    }


    @Override
    public int getItemViewType(int position) {

        // layoutID stays 0 until a type-1 row has been queried.
        int viewType = mDataList.get(position).getType();
        if (viewType == 1) {
            layoutID = R.layout.item_details1;
            return 1001;
        }


        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindItemHolder(final SuperViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            LinearLayout item1 = holder.getView(R.id.item1);
            ImageView view1 = holder.getView(R.id.iv_one);
            // Needs a non-empty url list; the path is appended to the fixed host.
            Glide.with(mContext).load("http://api.patent.example:999"+url.get(0).getUrls()).into(view1);
            getMeasureHeight(item1, viewType);
        }

    }

    /**
     * One listener per item view: a rebind of the view adds none; it stays attached and reports
     * the view's height on each layout pass.
     */
    public void getMeasureHeight(final View view,final int type) {
        if (view.getTag() != null) {
            return;
        }
        view.setTag(type);
        //获取控件总高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (listener != null) {
                    if (type != 1003 && type != 1004) {
                        listener.setOnItemHeightListener(view.getHeight(), type);
                    } else {
                        if (height != 0) {
                            // Each later pass adds the current height, e.g. passes of 300 and 300
                            // report 600.
                            height += view.getHeight();
                            listener.setOnItemHeightListener(height, type);
                        } else {
                            height = view.getHeight();
                        }
                    }
                }
            }
        });
    }

    /**
     * The parameter is this class's own interface, a separate type from DetailsAdapter's.
     */
    public void setListener(DetailsOneAdapter.OnItemHeightListener listener) {
        this.listener = listener;
    }

    public interface OnItemHeightListener {
        void setOnItemHeightListener(int h, int type);
    }
}
