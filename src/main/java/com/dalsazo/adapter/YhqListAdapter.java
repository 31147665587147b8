/*
 * Shows a list of coupons in a RecyclerView. Each row's views are bound by ButterKnife in the
 * ViewHolder constructor. onBindViewHolder fills the status, the two amounts, a tip sentence and
 * an expiry countdown from one YHJBean.ListsDTO.
 */
package com.dalsazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.R;
import com.dalsazo.bean.YHJBean;
import com.dalsazo.utils.DateUtils;
import com.dalsazo.utils.typeUtlis;

import java.util.ArrayList;
import java.util.List;

public class YhqListAdapter extends RecyclerView.Adapter<YhqListAdapter.ViewHolder> {
    private List<YHJBean.ListsDTO> yhjData = new ArrayList<>();
    private Context mContext;

    public YhqListAdapter(Context mContext, List<YHJBean.ListsDTO> yhjData) {
        this.mContext = mContext;
        // The caller's list replaces the empty default and is read directly by getItemCount and
        // onBindViewHolder.
        this.yhjData = yhjData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yhq_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YHJBean.ListsDTO dataBean = yhjData.get(position);
        // The raw status is passed through typeUtlis.changeType before it is shown.
        holder.status.setText(typeUtlis.changeType(dataBean.getStatus()));
        holder.money.setText(dataBean.getAllmoney());
        // getMoney supplies the threshold in both this label and the tip sentence, and getAllmoney
        // supplies the amount taken off.
        holder.allmoney.setText("满" + dataBean.getMoney() + "立减");
        holder.tips.setText("新老客户专用，满" + dataBean.getMoney() + "立减" + dataBean.getAllmoney() + "元");
        // The day count comes from DateUtils.getDay on the expiry time and the times value,
        // followed by a fixed suffix.
        holder.times.setText(DateUtils.getDay(dataBean.getExp_time(), dataBean.getTimes()) + "天后到期");
    }

    @Override
    public int getItemCount() {
        return yhjData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.times)
        TextView times;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.allmoney)
        TextView allmoney;
        @BindView(R.id.tips)
        TextView tips;

        public ViewHolder(@NonNull View view) {
            super(view);
            // Fills the @BindView fields. This must run before onBindViewHolder touches them.
            ButterKnife.bind(this, view);
        }
    }
}
