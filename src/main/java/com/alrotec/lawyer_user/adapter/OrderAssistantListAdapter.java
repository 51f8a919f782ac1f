/*
 * Binds plain String items through BaseQuickAdapter, which inflates the given layout for each row
 * and calls convert for each entry. convert skips null entries and looks up the row's title, time,
 * type, phone, button and picture views by id. An OnItemClickListener set through setListener is
 * held for detail taps that carry the string.
 */
package com.alrotec.lawyer_user.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;

import java.util.List;

public class OrderAssistantListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public interface OnItemClickListener {
        void onClickDetail(String item);
    }
    /**
     * Set through setListener. It may stay null.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrderAssistantListAdapter(int layoutResId, List<String> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // A null string returns before any view lookup.
        if (item == null) {
            return;
        }

        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView typeTv = helper.getView(R.id.tv_type);
        TextView tv_tel = helper.getView(R.id.tv_tel);
        TextView tv_btn = helper.getView(R.id.tv_btn);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
    }
}
