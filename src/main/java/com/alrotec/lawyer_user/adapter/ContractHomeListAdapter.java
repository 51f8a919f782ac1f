/*
 * Binds ContractModel items into contract rows through BaseQuickAdapter's convert callback, with
 * one of two row styles chosen at construction by isSearch. Search mode hides the preview image
 * and price and shows the download label. Home mode loads the preview with Glide and shows either
 * the price or a free label. A tap on the row layout calls onClickDetail when a listener has been
 * set.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.ContractListBean;

import java.util.List;

public class ContractHomeListAdapter extends BaseQuickAdapter<ContractListBean.ContractModel, BaseViewHolder> {
    OnItemClickListener listener;
    /**
     * Fixed for the adapter's whole life, since only the constructor assigns it.
     */
    boolean isSearch=false;


    public ContractHomeListAdapter(int layoutResId, @Nullable List<ContractListBean.ContractModel> data, boolean isSearch) {
        super(layoutResId, data);
        this.isSearch=isSearch;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractListBean.ContractModel item) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_downlod = helper.getView(R.id.tv_num);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_price2 = helper.getView(R.id.tv_price2);
        TextView tv_download = helper.getView(R.id.tv_download);
        ImageView image = helper.getView(R.id.iv_contract_pic);

        if(isSearch){
            tv_download.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            // tv_downlod, bound to id tv_num, carries the download count in both modes, and only
            // the suffix differs. For example, 12 downloads read 12人下载 here and 12次下载 in home
            // mode.
            tv_downlod.setText(item.getDownloads()+"人下载");

        }else{
            Glide.with(mContext).load(item.getPreviewUrl()).into(image);

            tv_download.setVisibility(View.GONE);
            tv_price.setText(item.getPrice());
            tv_price.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            tv_downlod.setText(item.getDownloads()+"次下载");
            // A getIsPrice of 1 marks a paid item, so the second price view is shown and tv_price
            // keeps the price. Any other value hides the second view and shows 免费 in place of the
            // price.
            if(item.getIsPrice()==1){
                tv_price2.setVisibility(View.VISIBLE);
                tv_price.setText(item.getPrice());
            }else {
                tv_price2.setVisibility(View.GONE);
                tv_price.setText("免费");
            }
        }


        tv_name.setText(item.getName());

        // A new click handler is attached on each bind, so the captured item matches the row now
        // shown. The listener field is read at click time, so it can be set after binding.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClickDetail(item);
                }
            }
        });

    }



    public interface OnItemClickListener {
        void onClickDetail(ContractListBean.ContractModel info);
        void onClickDown(ContractListBean.ContractModel info);
    }
}
