/*
 * Adapts a list of order entries to item_ding_dan_list rows, one per entry, showing the number
 * with the 订单号 prefix, the title, the state, the price with ￥ and the add time. When a recycled
 * row is given, getView reuses it with its ViewHolder and only rewrites the texts. The caller's
 * list itself is kept, so later changes to it show after notifyDataSetChanged. A null list gives
 * zero rows.
 */
package com.dalsazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.bean.DingDanListBean;

import java.util.List;

/**
 * List adapter for the user's orders: order number, service, state, price and order time. A row
 * tap is handled by the list's item listener, which opens the order's detail.
 */
public class DingDanListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<DingDanListBean.Lists> list;

    public DingDanListAdapter(Context context, List<DingDanListBean.Lists> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ding_dan_list, null);
            holder = new ViewHolder();
            holder.item_tv_order_no = convertView.findViewById(R.id.item_tv_order_no);
            holder.item_tv_order_state = convertView.findViewById(R.id.item_tv_order_state);
            holder.item_tv_order_title = convertView.findViewById(R.id.item_tv_order_title);
            holder.item_tv_order_price = convertView.findViewById(R.id.item_tv_order_price);
            holder.item_tv_order_time = convertView.findViewById(R.id.item_tv_order_time);
            convertView.setTag(holder);
        } else {
            // Every text is set on every call, so nothing from the row's previous entry survives
            // recycling.
            holder = (ViewHolder) convertView.getTag();
        }

        DingDanListBean.Lists order = list.get(position);
        holder.item_tv_order_no.setText("订单号：" + order.getNum());
        holder.item_tv_order_title.setText(order.getTitle());
        // Same reading of state as the order detail screen: "1" is unpaid, anything else done.
        if ("1".equals(order.getState())) {
            holder.item_tv_order_state.setText("待付款");
        } else {
            holder.item_tv_order_state.setText("已完成");
        }
        // The price is shown as given, not parsed or formatted: "1200" becomes ￥1200.
        holder.item_tv_order_price.setText("￥" + order.getPrice());
        holder.item_tv_order_time.setText(order.getAddtime());
        return convertView;
    }

    static class ViewHolder {
        TextView item_tv_order_no;
        TextView item_tv_order_state;
        TextView item_tv_order_title;
        TextView item_tv_order_price;
        TextView item_tv_order_time;
    }
}
