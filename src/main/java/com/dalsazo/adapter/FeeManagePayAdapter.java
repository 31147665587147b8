package com.dalsazo.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.bean.YearFeeBean;

import java.util.List;

/**
 * List adapter for paying annual fees: one row per year of the patent with its fee and a check
 * box. Each time a box changes, the listener gets that row's position and the sum of the fees of
 * all checked rows.
 * <p>
 * year is the patent's current year of life: row i is year i + 1, so the rows before position
 * year are years already paid and cannot be checked (position year, the next year due, is where
 * the screen scrolls to).
 */
public class FeeManagePayAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<YearFeeBean.Lists> list;
    private int year;
    // Checked state per position, kept here because row views are recycled.
    private SparseBooleanArray checkedRows = new SparseBooleanArray();
    private OnGoodsCheckedChangeListener mOnGoodsCheckedChangeListener;

    public FeeManagePayAdapter(Context context, List<YearFeeBean.Lists> list, int year) {
        this.context = context;
        this.list = list;
        this.year = year;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(int position, double total);
    }

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener listener) {
        this.mOnGoodsCheckedChangeListener = listener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fee_manage_pay, null);
            holder = new ViewHolder();
            holder.item_ck_year = convertView.findViewById(R.id.item_ck_year);
            holder.item_tv_year = convertView.findViewById(R.id.item_tv_year);
            holder.item_tv_fee = convertView.findViewById(R.id.item_tv_fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YearFeeBean.Lists fee = list.get(position);
        holder.item_tv_year.setText(fee.getNf());
        holder.item_tv_fee.setText("￥" + fee.getPrice());

        boolean payable = position >= year;
        // The old listener is removed before the state is restored, so recycling a row does not
        // report a change the user did not make.
        holder.item_ck_year.setOnCheckedChangeListener(null);
        holder.item_ck_year.setChecked(payable && checkedRows.get(position));
        holder.item_ck_year.setEnabled(payable);
        holder.item_ck_year.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedRows.put(position, isChecked);
                if (mOnGoodsCheckedChangeListener != null) {
                    mOnGoodsCheckedChangeListener.onGoodsCheckedChange(position, getCheckedTotal());
                }
            }
        });
        return convertView;
    }

    // Sum of the fees of the checked rows; a fee that is not a number counts as 0.
    private double getCheckedTotal() {
        double total = 0;
        for (int i = 0; i < getCount(); i++) {
            if (checkedRows.get(i)) {
                total += parseFee(list.get(i).getPrice());
            }
        }
        return total;
    }

    private static double parseFee(String price) {
        if (price == null) {
            return 0;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class ViewHolder {
        CheckBox item_ck_year;
        TextView item_tv_year;
        TextView item_tv_fee;
    }
}
