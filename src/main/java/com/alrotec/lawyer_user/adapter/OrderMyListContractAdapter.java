/*
 * Binds downloaded-contract records into list rows through BaseQuickAdapter's convert callback,
 * showing the file name, download time, status, price and one action button. The constructor's
 * status flag picks which of two views is visible. Each item's pay and download flags pick the
 * button label and the status text. Every button tap goes to the listener's onClickDetail,
 * whatever the label says.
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
import com.alrotec.lawyer_user.bean.ContracDownloadtListBean;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.List;

public class OrderMyListContractAdapter extends BaseQuickAdapter<ContracDownloadtListBean.ContractDownloadModel, BaseViewHolder> {
    OnItemClickListener listener;
    /**
     * A value of 0 shows the content line and hides tv_download, and any other value does the
     * reverse.
     */
    int status;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrderMyListContractAdapter(int layoutResId, @Nullable List<ContracDownloadtListBean.ContractDownloadModel> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContracDownloadtListBean.ContractDownloadModel item) {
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
        // The category view is not used here. INVISIBLE keeps its space so the row layout does not
        // shift.
        tv_car.setVisibility(View.INVISIBLE);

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

        tvTitle.setText(item.getFileName());
        tvTime.setText(item.getDownloadTime());
        // Only a paid record (isPay 1) with isDownload 0 is offered 重新下载 (download again) and
        // marked completed. Every other combination, such as unpaid or isDownload 1, shows 去支付 (go
        // pay) with the 已失效 (expired) status.
        if (item.getIsPay() == 1 && item.getIsDownload() == 0){
            //可以下载
            tvBtn.setText("重新下载");

            tv_status.setText("已完成");
            tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_0086ff_15));
            tvBtn.setVisibility(View.VISIBLE);
        }else{
            tvBtn.setText("去支付");

            tv_status.setText("已失效");
            tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
            tvBtn.setVisibility(View.VISIBLE);
        }

        // The listener receives only the item, so it cannot tell which of the two labels was
        // tapped.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=  null){
                    listener.onClickDetail(item);
                }
            }
        });
        // The price goes through SystemUtils.add with "0" and a scale argument of 2 before the ¥
        // sign is added. The argument order is the reverse of OrderCaseAdapter's fee call.
        tv_money.setText("￥" + SystemUtils.add("0", item.getPayPrice(),2));
    }



    public interface OnItemClickListener{
        void onClickDetail(ContracDownloadtListBean.ContractDownloadModel item);
    }

}
