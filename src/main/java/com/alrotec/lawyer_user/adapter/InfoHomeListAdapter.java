/*
 * Binds message conversations into rows showing an avatar, receiver name, last content, time and
 * an unread badge. Row taps are forwarded to onClickDetail. The avatar loads through Glide with
 * the app logo as a fallback, and the badge shows the unread count only when it is positive.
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
import com.alrotec.lawyer_user.bean.InfoBean;

import java.util.List;

public class InfoHomeListAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public InfoHomeListAdapter(int layoutResId, @Nullable List<InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.allLayout);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView iv_logo = helper.getView(R.id.iv_logo);

        // The placeholder fills the view while the image loads, and the error image replaces it if
        // the load fails.
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(iv_logo);

        tv_name.setText(item.getReceiverName());
        // A count of 3 shows "3". Zero or a negative count hides the badge with INVISIBLE, which
        // keeps its space so the row layout does not shift.
        if(item.getToReadNumber()>0){
            tv_num.setText(item.getToReadNumber()+"");
            tv_num.setVisibility(View.VISIBLE);
        }else {
            tv_num.setVisibility(View.INVISIBLE);
        }


        tv_content.setText(item.getContent());
        tv_time.setText(item.getMessageTime());

        // The listener is read at click time, so it can be set after rows are bound; with no
        // listener set, a tap does nothing.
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
        void onClickDetail(InfoBean info);
        void onClickDel(InfoBean info);
    }
}
