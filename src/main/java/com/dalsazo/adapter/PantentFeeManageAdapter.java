/*
 * Fills each row of a list with one fee entry, read from the nested object that getLists() returns
 * on each element, and makes the row's detail button open YearFeeDetailActivity for that entry.
 * getView inflates item_search_result only when no recycled view is offered and keeps its seven
 * text views in a ViewHolder stored as the view's tag, so reused rows skip the lookups. The
 * constructor keeps the caller's list by reference, and every method reads that list.
 */
package com.dalsazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsazo.R;
import com.dalsazo.activity.YearFeeDetailActivity;
import com.dalsazo.app.AppManager;
import com.dalsazo.bean.FeeYearBean;

import java.util.List;

public class PantentFeeManageAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    private List<FeeYearBean.Lists> list;

    public PantentFeeManageAdapter(Context context,List<FeeYearBean.Lists> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested. getItem has no such check and
        // expects a valid position.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // This runs once per new row view. Later binds of the same view take the holder from
            // its tag instead.
            convertView = mInflater.inflate(R.layout.item_search_result,null);
            holder = new ViewHolder();
            holder.item_tv_type=convertView.findViewById(R.id.item_tv_type);
            holder.item_tv_title=convertView.findViewById(R.id.item_tv_title);
            holder.item_tv_no=convertView.findViewById(R.id.item_tv_no);
            holder.item_tv_date=convertView.findViewById(R.id.item_tv_date);
            holder.item_tv_status=convertView.findViewById(R.id.item_tv_status);
            holder.item_btn_detail=convertView.findViewById(R.id.item_btn_detail);
            holder.item_tv_appler=convertView.findViewById(R.id.item_tv_appler);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first keyword the type contains wins, checked in this order, so a type holding two
        // keywords gets the earlier label and color. Any other type is shown verbatim on the
        // yellow background that the fourth keyword also uses. An exception, for example from a
        // null type, is caught and leaves the chip as it was.
        try {
            if (list.get(position).getLists().getType().contains("发明")){
                holder.item_tv_type.setText("发明");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_bule);
            }else if (list.get(position).getLists().getType().contains("实用")){
                holder.item_tv_type.setText("实用");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_orange);
            }else if (list.get(position).getLists().getType().contains("外观")){
                holder.item_tv_type.setText("外观");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_purple);
            }else if (list.get(position).getLists().getType().contains("国际")){
                holder.item_tv_type.setText("国际");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_yellow);
            }else{
                holder.item_tv_type.setText(list.get(position).getLists().getType());
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_yellow);
            }
        }catch (Exception e){

        }
        // The text fields sit in their own try, so a failure in the type lookup above does not
        // skip them. If one of these lines throws, the fields after it keep the values they
        // already had.
        try {
            holder.item_tv_title.setText(list.get(position).getLists().getTitle());
            holder.item_tv_no.setText("专利号："+list.get(position).getLists().getApplicationNumber());
            holder.item_tv_date.setText("申请日："+list.get(position).getLists().getApplicationDate());
            holder.item_tv_status.setText(list.get(position).getLists().getLegalStatus());
            holder.item_tv_appler.setText("申请人："+list.get(position).getLists().getApplicant());
        }catch (Exception e){

        }
        // A new listener replaces the old one on every bind, so a recycled row's button opens the
        // entry now at this position, not the one the view first showed.
        holder.item_btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The nested object's id goes in as the "id" extra. The intent has no target of
                // its own; AppManager receives it along with the activity class.
                intent.putExtra("id",list.get(position).getLists().getId());
                AppManager.getAppManager().startFragmentNextActivity(context, YearFeeDetailActivity.class,intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row. item_btn_detail is a
     * TextView that acts as the button.
     */
    static class ViewHolder {
        TextView item_tv_type;
        TextView item_tv_title;
        TextView item_tv_no;
        TextView item_tv_date;
        TextView item_tv_status;
        TextView item_btn_detail;
        TextView item_tv_appler;
    }
}
