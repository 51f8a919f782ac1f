/*
 * Binds case models into list rows through BaseQuickAdapter, which calls convert once for each
 * visible item with a recycled view holder. The constructor's status decides which of two views
 * shows in every row. Each item's rank, status, fee and dates fill the rest of the row. Both the
 * button and the row container report the item to one optional listener, which is read when a tap
 * happens, so setListener can be called before or after rows are bound.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CassetListBean;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.List;

public class OrderCaseAdapter extends BaseQuickAdapter<CassetListBean.CaseModel, BaseViewHolder> {
    OnItemClickListener listener;
    /**
     * Fixed for the adapter's life. A value of 0 shows the content line and hides the tv_download
     * badge, and any other value does the reverse.
     */
    int status;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrderCaseAdapter(int layoutResId, @Nullable List<CassetListBean.CaseModel> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CassetListBean.CaseModel item) {
        // A null entry returns early, so the recycled row keeps whatever the previous item bound
        // into it.
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_date);
        final TextView tv_download = helper.getView(R.id.tv_download);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tvBtn = helper.getView(R.id.tv_btn);
        TextView tv_car = helper.getView(R.id.tv_car);
        tv_car.setText(item.getCategoryName());

        if (status == 0){
            tv_download.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
        }else if(status == 1){
            tv_download.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
        }else{
            tv_download.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
        }

        // Rank 2 gets the 紧急 (urgent) badge with the ff8e14 colour and outline. Every other rank,
        // including unknown values, falls back to the 普通 (normal) style.
        if (item.getEntrustRank() == 2){
            tv_download.setText("紧急");
            tv_download.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            tv_download.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stokeff8e14_8_top_bottom0));
        }else{
            tv_download.setText("普通");
            tv_download.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            tv_download.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stoke0086ff_f2f9ff_8_top_bottom0));
        }

        tvTitle.setText(item.getProblem());
        // The fee goes through SystemUtils.add with "0" and a scale argument of 2 before the ¥
        // sign is prepended.
        tv_money.setText("￥" + SystemUtils.add(item.getEntrustFee(), "0",2));
        tvTime.setText(item.getCreateTime());
        // The button gets the same label, colour, background and visibility on every bind, so no
        // button state from a recycled row carries over.
        tvBtn.setText("查看明细");
        tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
        tvBtn.setVisibility(View.VISIBLE);
        // Status 3 reads as completed, and 2 shows the lawyer's name followed by "accepted the
        // entrustment". Status 1 waits for acceptance. Any other value, including 0 or an unknown
        // code, reads as awaiting payment.
        if (item.getStatus() == 3){
            tv_status.setText("已完成");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else if(item.getStatus() == 2){
            tv_status.setText(item.getLawyerName() + "已接受委托");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }else if(item.getStatus() == 1){
            tv_status.setText("待接单");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
        }else{
            tv_status.setText("待付款");
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
        }

        // The button and the whole row both call onClickDetail with the item captured by this
        // bind. A null listener makes either tap do nothing.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=  null){
                    listener.onClickDetail(item);
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=  null){
                    listener.onClickDetail(item);
                }
            }
        });
    }



    public interface OnItemClickListener{
        void onClickDetail(CassetListBean.CaseModel item);
    }

}
