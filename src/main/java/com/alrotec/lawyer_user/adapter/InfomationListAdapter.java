/*
 * Lists plain strings and gives each row a click handler that passes the row's string to
 * onClickDetail.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;

import java.util.List;

public class InfomationListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public InfomationListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null item returns before any view is touched, so its row gets no new click handler.
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tv_name = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_pic = helper.getView(R.id.iv_pic);


        // A handler is set on each bind so that the reported string matches the item now in the
        // recycled row. A null listener at click time makes the tap do nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClickDetail(item);
                }
            }
        });

    }



    /**
     * Implemented by the hosting screen to receive the tapped string.
     */
    public interface OnItemClickListener {
        void onClickDetail(String info);
    }
}
