/*
 * Binds contract categories into tiles, each with a name and a picture, and forwards tile taps to
 * a listener. An item with id -1 gets a bundled icon, and every other item loads its picture URL
 * through Glide. The listener is looked up at click time, so it can be set after the list is
 * shown.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CategoryBean;

import java.util.List;

public class ContractTypeHomeListAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public ContractTypeHomeListAdapter(int layoutResId, @Nullable List<CategoryBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.layout);
        // The view with id iv_contract_house is a TextView, and the item name is written to it.
        TextView tv_name = helper.getView(R.id.iv_contract_house);
        ImageView iv_pic = helper.getView(R.id.iv_pic);

        tv_name.setText(item.getName());
        // id -1 is the "more" entry, shown with a local icon
        if(item.getId()==-1){
            iv_pic.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_contract_more));
        }else {
            Glide.with(mContext).load(item.getPic()).into(iv_pic);
        }
        // Rebinding replaces the earlier click handler, so a recycled tile reports the item it now
        // shows.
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
        void onClickDetail(CategoryBean info);
    }
}
