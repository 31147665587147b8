/*
 * Shows detail rows whose images come from fixed positions in the url list: type 1 uses the first
 * entry, type 2 the second, type 3 the third. getItemViewType maps the row's type to a view type
 * and, as a side effect, sets layoutID. getLayoutId returns whatever the most recent
 * getItemViewType call set. After binding, each row's container gets a global-layout listener that
 * reports its height and view type to the OnItemHeightListener.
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

public class DetailsAdapter extends ListBaseAdapter<DetailsBean> {
    /**
     * May be null; it is checked on each layout pass, so it can be set after rows are bound.
     */
    private OnItemHeightListener listener;
    private int layoutID;


    /**
     * Must hold at least as many entries as the highest type shown, e.g. a type-3 row reads the
     * third entry and needs three.
     */
    List<Product.Urls> url;


    /**
     * Last height seen for types 1003/1004; their first layout pass only stores it.
     */
    private int height = 0;



    public DetailsAdapter(Context context, List<Product.Urls> url) {
        super(context);
        this.url = url;
    }


    @Override
    public int getItemViewType(int position) {

        // Types 1 to 3 become 1001 to 1003; any other type falls through to super and leaves
        // layoutID at its last value.
        int viewType = mDataList.get(position).getType();
        if (viewType == 1) {
            layoutID = R.layout.item_details1;
            return 1001;
        }
        if (viewType == 2) {
            layoutID = R.layout.item_details2;
            return 1002;
        }
        if (viewType == 3) {
            layoutID = R.layout.item_details3;
            return 1003;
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
        // Calling it again here also resets layoutID to this row's layout.
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            LinearLayout item1 = holder.getView(R.id.item1);
            ImageView view1 = holder.getView(R.id.iv_one);
            // Entries hold paths that are appended to the fixed host.
            Glide.with(mContext).load("http://api.patent.example:999"+url.get(0).getUrls()).into(view1);
            getMeasureHeight(item1, viewType);
        }
        if (viewType == 1002) {
            LinearLayout item2 = holder.getView(R.id.item2);
            ImageView view2 = holder.getView(R.id.iv_two);
            Glide.with(mContext).load("http://api.patent.example:999"+url.get(1).getUrls()).into(view2);
            getMeasureHeight(item2, viewType);
        }
        if (viewType == 1003) {
            LinearLayout item3 = holder.getView(R.id.item3);
            ImageView view3 = holder.getView(R.id.iv_three);
            Glide.with(mContext).load("http://api.patent.example:999"+url.get(2).getUrls()).into(view3);
            getMeasureHeight(item3, viewType);
        }

    }

    /**
     * Adds one global-layout listener per item view (a rebind of the view adds none); it reports the
     * view's height on each layout pass, so also once the image has loaded.
     */
    public void getMeasureHeight(final View view,final int type) {
        // The tag marks a view that is already observed, so a reused view keeps its first listener
        // and keeps reporting the type from its first bind.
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
                        // For 1003/1004 the first height is only stored; later passes report the
                        // view's own height again.
                        if (height != 0) {
                            // height is shared by the whole adapter, so with several type-1003
                            // rows the first pass of any one of them arms reporting for all.
                            height = view.getHeight();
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
     * Read by the listeners on each pass, so a replacement takes effect on the next layout pass.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    /**
     * h is the view's height in pixels; type is the view type passed to getMeasureHeight.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int h, int type);
    }
}
