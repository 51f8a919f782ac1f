/*
 * Binds one row of the user's own questions: content, creation time, a status line, the lawyer
 * avatar when answered, and a tv_btn action. As in the hot list, the answer count takes priority
 * over getStatus; here tv_btn is made visible only for a question with no answers whose status is
 * 2. Taps on the row go to onClickDetail and taps on tv_btn to onClickRelea of the optional
 * listener.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.QuestionListBean;

import java.util.List;

public class QuestionMyListAdapter extends BaseQuickAdapter<QuestionListBean.QuestionModel, BaseViewHolder> {

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    int status;

    public QuestionMyListAdapter(int layoutResId, @Nullable List<QuestionListBean.QuestionModel> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuestionListBean.QuestionModel item) {
        if (item == null){
            return;
        }
        RelativeLayout layout = holder.getView(R.id.layout);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvStatus = holder.getView(R.id.tv_status);
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        TextView tvBtn = holder.getView(R.id.tv_btn);

        tvTitle.setText(item.getContent());
        tvDate.setText(item.getCreateTime());

        // Every branch sets tvBtn and ivLogo visibility explicitly, because holders are recycled
        // and a row would otherwise keep the state of the item it showed before.
        if (item.getAnswerCount() > 0) {
            tvStatus.setText(item.getAnswerCount() + "位律师已解答");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            // The avatar comes from item.getLawyerPic, cut to a circle; ic_logo shows while
            // loading and if loading fails.
            Glide.with(mContext).load(item.getLawyerPic()).circleCrop().error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(ivLogo);
            tvBtn.setVisibility(View.INVISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
        }else {
            ivLogo.setVisibility(View.GONE);
            // Example: answer count 0 with status 2 shows the red 审核未通过 line and makes tvBtn
            // visible; status 0 or any other value keeps it INVISIBLE.
            if (item.getStatus() == 2) {
                tvBtn.setVisibility(View.VISIBLE);
                tvStatus.setText("审核未通过");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2600));

            } else if (item.getStatus() == 0){
                tvStatus.setText("审核中");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
                tvBtn.setVisibility(View.INVISIBLE);
            }
            else {
                tvStatus.setText("待解答，暂无律师解答");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                tvBtn.setVisibility(View.INVISIBLE);
            }
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });
        // tvBtn gets a listener on every row, but an INVISIBLE view receives no taps, so
        // onClickRelea in practice comes only from rejected, unanswered rows.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRelea(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClickDetail(QuestionListBean.QuestionModel model);
        void onClickRelea(QuestionListBean.QuestionModel model);
    }
}
