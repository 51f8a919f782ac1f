/*
 * Shows VIP membership plans in a RecyclerView and highlights one of them. postionOne holds the
 * highlighted index. setPostionOne and setNewData change it and redraw the whole list, and
 * onBindViewHolder compares each position against it to choose highlighted or grey styling. Each
 * row shows the plan name, the first-purchase or regular price, and a struck-through list price
 * when one is positive. A row tap goes to the OnItemClick callback with the plan and its position.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.VipOpenModel;

import java.util.List;

public class OpenVipListAdapter extends RecyclerView.Adapter<OpenVipListAdapter.ViewHolder> {
    public Context mContext;
    /**
     * May be null, which gives an empty list.
     */
    private List<VipOpenModel> dataList;


    public OpenVipListAdapter(Context context, List<VipOpenModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Index of the highlighted plan. It is 0 by default, so the first row starts highlighted. An
     * index outside the list highlights no row.
     */
    int postionOne = 0;

    public void setPostionOne(int postion) {
        this.postionOne = postion;
        // A full refresh restyles the previously highlighted row as well as the new one.
        notifyDataSetChanged();
    }

    public void setNewData(List<VipOpenModel> list, int postion) {
        this.postionOne = postion;
        this.dataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_vip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final VipOpenModel item = dataList.get(position);
        // Both branches set every styled property because a recycled holder may still carry the
        // other state. For example, with postionOne 1, row 1 gets color_5c3117 text and the
        // shape_openvip_stocke_10 background, while rows 0 and 2 get the grey set.
        if (postionOne == position) {
            holder.tv_days.setTextColor(ContextCompat.getColor(mContext, R.color.color_5c3117));
            holder.tv_vip_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_5c3117));
            holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_openvip_stocke_10));
            holder.line.setBackground(ContextCompat.getDrawable(mContext, R.color.color_eac586));
        } else {
            holder.tv_days.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            holder.tv_vip_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_openvip_stocke_normal_10));
            holder.line.setBackground(ContextCompat.getDrawable(mContext, R.color.color_d4d4d4));

        }

        // isFirst 1 shows firstPrice, and any other value shows price, both with two decimals:
        // 19.9 becomes 19.90. String.format uses the default locale, so the decimal separator
        // follows that locale.
        if (item.getIsFirst() == 1) {
            holder.tv_vip_price.setText(String.format("%.2f", item.getFirstPrice()));
        } else {
            holder.tv_vip_price.setText(String.format("%.2f", item.getPrice()));
        }

        holder.tv_days.setText(item.getName());

        // A list price of 0 or below hides tv_price with GONE. A positive one such as 39 shows as
        // ￥39.00.
        if (item.getLinePrice() > 0) {
            holder.tv_price.setText("￥" + String.format("%.2f", item.getLinePrice()));
            holder.tv_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }

        // Strike-through is OR-ed into the existing paint flags, so any other flags on tv_price
        // are kept.
        holder.tv_price.getPaint().setFlags(holder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onClick(item, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public interface OnItemClick {
        void onClick(VipOpenModel data, int position);
    }

    /**
     * Optional. It is checked at click time, so a null value makes taps do nothing.
     */
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_days)
        TextView tv_days;
        @BindView(R.id.tv_vip_price)
        TextView tv_vip_price;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.line)
        View line;

        @BindView(R.id.layout)
        RelativeLayout layout;

        @BindView(R.id.layout_price1)
        RelativeLayout layout_price1;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
