/*
 * Lists patent search results, one flat result per element, in the same row layout as the fee
 * list. Tapping a row's detail button opens PantentDetailActivity with that result's id. getView
 * creates or reuses a row view with a cached ViewHolder, sets the type chip, fills the text
 * fields, then rebinds the button listener.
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
import com.dalsazo.activity.PantentDetailActivity;
import com.dalsazo.app.AppManager;
import com.dalsazo.bean.PatentQueryBean;

import java.util.List;

public class PantentResultAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater mInflater;
    private List<PatentQueryBean.Lists> list;

    public PantentResultAdapter(Context context,List<PatentQueryBean.Lists> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing. The other methods assume the list is
        // non-null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflation and the view lookups happen only for new row views. Reused ones take the
            // holder from the tag.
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

        // The keywords are tested in this order, so a type holding several of them gets the first
        // one's label and color. Unmatched types show their raw text in yellow. A null type throws
        // inside the try and leaves the chip unchanged.
        try {
            if (list.get(position).getType().contains("发明")){
                holder.item_tv_type.setText("发明");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_bule);
            }else if (list.get(position).getType().contains("实用")){
                holder.item_tv_type.setText("实用");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_orange);
            }else if (list.get(position).getType().contains("外观")){
                holder.item_tv_type.setText("外观");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_purple);
            }else if (list.get(position).getType().contains("国际")){
                holder.item_tv_type.setText("国际");
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_yellow);
            }else{
                holder.item_tv_type.setText(list.get(position).getType());
                holder.item_tv_type.setBackgroundResource(R.drawable.btn_update_yellow);
            }
        }catch (Exception e){

        }
        // Unlike the type chip, these lines are outside any try, so a null element at this
        // position throws here. A null field only shows as text, because string concatenation
        // turns null into "null".
        holder.item_tv_title.setText(list.get(position).getTitle());
        holder.item_tv_no.setText("专利号："+list.get(position).getApplicationNumber());
        holder.item_tv_date.setText("申请日："+list.get(position).getApplicationDate());
        holder.item_tv_status.setText(list.get(position).getLegalStatus());
        holder.item_tv_appler.setText("申请人："+list.get(position).getApplicant());
        // The listener is replaced on each bind, so it always uses the position this view
        // currently shows.
        holder.item_btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The result's id travels as the "id" extra. AppManager starts the activity from
                // the given context.
                intent.putExtra("id",list.get(position).getId());
                AppManager.getAppManager().startFragmentNextActivity(context, PantentDetailActivity.class,intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row.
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
