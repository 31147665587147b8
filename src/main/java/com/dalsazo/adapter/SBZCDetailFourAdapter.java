/*
 * Shows a detail page as up to four image sections, picking a layout per item from the item's type
 * and loading one server image into each section, then reports each section's measured height.
 * getItemViewType maps types 1 to 4 to view types 1001 to 1004 and, as a side effect, stores the
 * layout id that getLayoutId returns. onBindItemHolder loads the image for the view type and hands
 * the section view to getMeasureHeight. That method attaches a layout listener which calls the
 * OnItemHeightListener given to setListener.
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

public class SBZCDetailFourAdapter extends ListBaseAdapter<DetailsBean> {
    private int layoutID;
    private OnItemHeightListener listener;

    public SBZCDetailFourAdapter(Context context, List<Product.Urls> url) {
        super(context);
        this.url = url;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 uses url index 0, up to type 4 using index 3, so the url list needs an entry for
        // the highest type present. Any other type falls back to the base class's view type and
        // leaves layoutID at its last value.
        int type = mDataList.get(position).getType();
        if (type == 1) {
            layoutID = R.layout.item_details1;
            return 1001;
        }
        if (type == 2) {
            layoutID = R.layout.item_details2;
            return 1002;
        }
        if (type == 3) {
            layoutID = R.layout.item_details3;
            return 1003;
        }
        if (type == 4) {
            layoutID = R.layout.item_details4;
            return 1004;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutId() {
        // Returns the shared field, not a value for a position, so it is only right when
        // getItemViewType has just run for the position being inflated.
        return layoutID;
    }

    /**
     * Image paths by section: entry i feeds view type 1001+i.
     */
    List<Product.Urls> url;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LinearLayout view;
        ImageView image;
        // Calling getItemViewType again also resets layoutID to this position's layout.
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            view = holder.getView(R.id.item1);
            image = holder.getView(R.id.iv_one);
            // The stored path is appended to a fixed server prefix. Glide loads it asynchronously,
            // so the section's height can change after this bind.
            Glide.with(mContext).load("http://app-server.example:999" + url.get(0).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
        if (viewType == 1002) {
            view = holder.getView(R.id.item2);
            image = holder.getView(R.id.iv_two);
            Glide.with(mContext).load("http://app-server.example:999" + url.get(1).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
        if (viewType == 1003) {
            view = holder.getView(R.id.item3);
            image = holder.getView(R.id.iv_three);
            Glide.with(mContext).load("http://app-server.example:999" + url.get(2).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
        if (viewType == 1004) {
            view = holder.getView(R.id.item4);
            image = holder.getView(R.id.iv_four);
            Glide.with(mContext).load("http://app-server.example:999" + url.get(3).getUrls()).into(image);
            getMeasureHeight(view, viewType);
        }
    }

    /**
     * Shared across all listeners; the last height seen for kinds 1003 and 1004.
     */
    private int height = 0;

    /**
     * Adds one layout listener per item view (a rebind of the view adds none); it fires on every
     * layout pass, so the height is reported again once the image has loaded.
     */
    public void getMeasureHeight(View view, final int type) {
        // Setting the tag before adding the listener is what stops a later bind of the same view
        // from adding a second one. The tag holds the view type.
        if (view.getTag() != null) {
            return;
        }
        view.setTag(type);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (listener != null) {
                    // Kinds 1003 and 1004: the first layout only stores a height; later ones
                    // report the view's own height.
                    if (type == 1003 || type == 1004) {
                        if (height != 0) {
                            height = view.getHeight();
                            // One height field serves both kinds, so a 1004 layout can find a
                            // value stored by a 1003 layout and report at once. For example, a
                            // 1003 layout at 400 stores 400 without reporting, then a 1004 layout
                            // at 600 reports 600.
                            listener.setOnItemHeightListener(height, type);
                        } else {
                            height = view.getHeight();
                        }
                    } else {
                        // This local shadows the field, so kinds 1001 and 1002 never change the
                        // shared height and report on every layout pass.
                        int height = view.getHeight();//获取高度

                        listener.setOnItemHeightListener(height, type);
                    }

                }
            }
        });
    }


    /**
     * While no listener is set, layout passes do nothing, not even storing the first 1003 or 1004
     * height.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height, int type);

    }


}
