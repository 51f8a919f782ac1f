/*
 * Binds one row of a question list: the content as title, creation time, an optional category
 * label and a status line. The status line prefers the answer count; only questions with no
 * answers fall back to a review state taken from getStatus. A tap anywhere on the row layout goes
 * to the optional listener's onClickDetail with that row's item.
 */
package com.alrotec.lawyer_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.QuestionListBean;

import java.util.List;

public class QuestionHotListAdapter extends BaseQuickAdapter<QuestionListBean.QuestionModel, BaseViewHolder> {

    OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public QuestionHotListAdapter(int layoutResId, @Nullable List<QuestionListBean.QuestionModel> data) {
        super(layoutResId, data);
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
        // A null or empty category hides the label with INVISIBLE, so it still keeps its space in
        // the row.
        if (!TextUtils.isEmpty(item.getCategoryName())) {
            tvBtn.setText(item.getCategoryName());
            tvBtn.setVisibility(View.VISIBLE);
        } else {
            tvBtn.setVisibility(View.INVISIBLE);
        }

        // The count wins over status: a question with 3 answers reads 3位律师已解答 in the dark colour
        // even if its status is 2.
        if (item.getAnswerCount() > 0) { //数量大于0
            tvStatus.setText(item.getAnswerCount() + "位律师已解答");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setVisibility(View.GONE);
            // With no answers, status 2 and 0 get their own text and colour; every other value,
            // such as 1, falls to the waiting text.
            if (item.getStatus() == 2) {
                tvStatus.setText("审核未通过");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2600));
            } else if (item.getStatus() == 0){
                tvStatus.setText("审核中");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            }
            else {
                tvStatus.setText("待解答，暂无律师解答");
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            }
        }

        // Rebinding replaces the previous click listener, so a recycled row reports its new item.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClickDetail(QuestionListBean.QuestionModel model);
    }
}
