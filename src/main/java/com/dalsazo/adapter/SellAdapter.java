/*
 * Lists items for sale in a RecyclerView, filling each row with the title, a type label and a
 * formatted date, and passing row taps to a Click callback by position. The isMe flag is fixed at
 * construction and decides the price button's role. When true the button shows the price;
 * otherwise tapping it opens a dialog that offers to call customer service.
 */
package com.dalsazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.R;
import com.dalsazo.bean.SellBean;
import com.dalsazo.utils.DateUtils;
import com.dalsazo.utils.typeUtlis;
import com.dalsazo.widget.OneButtonDialog;

import java.util.ArrayList;

public class SellAdapter extends RecyclerView.Adapter<SellAdapter.ViewHolder> {
    private boolean isMe;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sell_adapter, parent, false);
        return new ViewHolder(view);
    }

    public SellAdapter(Context context, ArrayList<SellBean.ListsDTO> list, boolean isMe) {
        this.context = context;
        this.list = list;
        this.isMe = isMe;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClick must have been called before any row is tapped. The position is the one
                // captured at bind time.
                click.addclick(position);
            }
        });
        if (isMe) {
            // Only this mode sets the button's text. In the other mode it keeps the layout's text,
            // since isMe is the same for every row.
            holder.money.setText("价格：" + list.get(position).getPrice());
        } else {
            holder.money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog. Confirming it opens the dialer with the number
                    // filled in; ACTION_DIAL does not place the call itself.
                    new OneButtonDialog(context, "联系客服", "联系客服人员询价\n13000000000", new OneButtonDialog.onClick() {
                        @Override
                        public void onClickButton() {
                            Uri uri = Uri.parse("tel:13000000000");
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            context.startActivity(intent);
                        }
                    }).show();
                }
            });
        }
        holder.title.setText(list.get(position).getTitle());
        holder.type.setText("专利类型：" + typeUtlis.changeType(list.get(position).getTitle()));
        // addtime must be a decimal long string. A null or non-numeric value makes parseLong throw
        // and the bind fails.
        holder.date.setText("申请日：" + DateUtils.formatStringDate(Long.parseLong(list.get(position).getAddtime())));
    }

    @Override
    public int getItemCount() {
        // Counts the list that the constructor stored.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button money;
        TextView title, type, date;

        public ViewHolder(@NonNull View view) {
            super(view);
            money = view.findViewById(R.id.money);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            date = view.findViewById(R.id.date);
        }


    }

    Context context;
    /**
     * This empty default is always replaced by the constructor's argument.
     */
    ArrayList<SellBean.ListsDTO> list = new ArrayList<>();

    public interface Click {
        void addclick(int position);
    }

    /**
     * Public, so it can be set directly as well as through setClick.
     */
    public Click click;

    public void setClick(Click click) {
        this.click = click;
    }
}
