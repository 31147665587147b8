package com.dalsazo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsazo.R;
import com.dalsazo.bean.NewsBean;

import java.util.List;

/**
 * List adapter for the news centre: each row shows a news item's picture, title, date and read
 * count, as the home page shows the latest one.
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<NewsBean.Lists> list;

    public NewsAdapter(Context context, List<NewsBean.Lists> list) {
        this.context = context;
        // The caller's list is kept, so items it adds show after notifyDataSetChanged().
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder();
            holder.item_iv_news_pic = convertView.findViewById(R.id.item_iv_news_pic);
            holder.item_tv_news_title = convertView.findViewById(R.id.item_tv_news_title);
            holder.item_tv_news_time = convertView.findViewById(R.id.item_tv_news_time);
            holder.item_tv_news_count = convertView.findViewById(R.id.item_tv_news_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsBean.Lists news = list.get(position);
        holder.item_tv_news_title.setText(news.getTitle());
        holder.item_tv_news_time.setText(news.getTimes());
        holder.item_tv_news_count.setText(news.getCount());
        // The picture path is relative to the host the list came from; a row without one keeps
        // no image from a recycled row.
        if (TextUtils.isEmpty(news.getPic())) {
            holder.item_iv_news_pic.setImageDrawable(null);
        } else {
            Glide.with(context).load("http://api.patent-app.example:999" + news.getPic()).into(holder.item_iv_news_pic);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView item_iv_news_pic;
        TextView item_tv_news_title;
        TextView item_tv_news_time;
        TextView item_tv_news_count;
    }
}
