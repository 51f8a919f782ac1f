/*
 * Shows InvoiceBean records in a RecyclerView, either as selectable payments or as a read-only
 * history. Rows are inflated from item_invoice_home and held by the ButterKnife-bound ViewHolder.
 * onBindViewHolder reads the bean at each position and uses the isHis flag, fixed at construction,
 * to choose between a status label and a payment-type label with a selection icon. setNewData
 * swaps the whole list and redraws it. Taps on a row or on its selection icon both go to the
 * single OnItemClickListener.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.InvoiceBean;

import java.util.List;

public class InvoiceHomeListAdapter extends RecyclerView.Adapter<InvoiceHomeListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list. It may be null, in which case getItemCount reports 0 rows. setNewData replaces
     * it as a whole instead of mutating it.
     */
    List<InvoiceBean> dataList;
    /**
     * History mode, set only by the constructor: it hides the selection icon and shows invoicing
     * status instead of payment type.
     */
    boolean isHis = false;
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public InvoiceHomeListAdapter(Context context, List<InvoiceBean> dataList,boolean isHistory) {
        this.mContext = context;
        this.dataList = dataList;
        this.isHis = isHistory;
    }

    public void setNewData(List<InvoiceBean> list) {
        this.dataList = list;
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final InvoiceBean item = dataList.get(position);

        // History rows: an isInvoice value of 2 gets the grey label, and any other value gets the
        // orange label.
        if (isHis){
            holder.ic_select.setVisibility(View.GONE);
            if (item.getIsInvoice()==2){
                holder.tv_type.setText("已开票");
                holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }else {
                holder.tv_type.setText("审核中");
                holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8500));
            }

        }else {
            holder.ic_select.setVisibility(View.VISIBLE);
            // The icon mirrors the bean's isSelect flag, so changing a selection means updating
            // the bean and rebinding the row.
            if (item.isSelect()){
                holder.ic_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_auth_select_bg));
            }else {
                holder.ic_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_auth_normal_bg));
            }

            // transType values 1 to 4 each get their own payment label, and any other value gets a
            // generic one. Every branch hides tv_content with INVISIBLE, so its space in the row
            // is kept.
            if (item.getTransType() == 1) {
                holder.tv_type.setText("会员开通");
                holder.tv_content.setVisibility(View.INVISIBLE);
            } else if (item.getTransType() == 2) {
                holder.tv_type.setText("咨询支付");
                holder.tv_content.setVisibility(View.INVISIBLE);

            } else if (item.getTransType() == 3) {
                holder.tv_type.setText("委托支付");
                holder.tv_content.setVisibility(View.INVISIBLE);

            }else if (item.getTransType() == 4) {
                holder.tv_type.setText("下载支付");
                holder.tv_content.setVisibility(View.INVISIBLE);

            } else {
                holder.tv_type.setText("支付");
                holder.tv_content.setVisibility(View.INVISIBLE);
            }

        }
        // Both modes show the order number, the creation time and the amount appended to a yuan
        // sign in its string form.
        holder.tvTitle.setText(item.getOutTradeNo());
        holder.tv_date.setText(item.getCreateTime());
        holder.tv_price.setText("￥"+item.getPayAmount());

        // Listeners are reattached on every bind so that the captured item matches the data now
        // shown in this recycled row. A null listener makes taps do nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item, position);
                }
            }
        });
        holder.ic_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no)
        TextView tvTitle;

        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.ic_select)
        ImageView ic_select;
        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
    /**
     * Receives the bean and the position the row had when it was bound, for taps on either the row
     * or its icon.
     */
    public interface OnItemClickListener {
        void onClickDetail(InvoiceBean item, int position);
    }


}
