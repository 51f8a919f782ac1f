/*
 * Renders the follow-ups and replies nested under one answer, one row each: a coloured type tag
 * and a line of name plus content. A type of 1 is treated as the asking user's follow-up; any
 * other type, including 0, is a lawyer's reply. QuestionDetailListAdapter builds this adapter from
 * each answer's child list.
 */
package com.alrotec.lawyer_user.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.QuestionListBean;

import java.util.List;

public class QuestionReplyListAdapter extends BaseQuickAdapter<QuestionListBean.QuestionModel, BaseViewHolder> {

    OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public QuestionReplyListAdapter(int layoutResId, @Nullable List<QuestionListBean.QuestionModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuestionListBean.QuestionModel model) {
        // A null entry returns early and leaves the row as the layout or an earlier bind left it.
        if (model == null){
            return;
        }
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvContent = holder.getView(R.id.tv_content);
        // Only the exact value 1 selects the follow-up style; both branches set text, colour and
        // background, so a recycled tag never keeps the other style.
        if (model.getType() == 1) { //追问
            tvType.setText("追问");
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            tvType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_e5f2ff_2));
            // Html.fromHtml leaves the name in the default colour and greys the content with the
            // font tag. Name and content are escaped, so markup in them shows as typed.
            tvContent.setText(Html.fromHtml(TextUtils.htmlEncode(model.getUserName() + "：") + "<font color='#666666'>" + TextUtils.htmlEncode(String.valueOf(model.getContent())) + "</font>"));
        }else { //回复
            tvType.setText("回复");
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8500));
            tvType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_ffe7cc_2));
            // The reply line uses getLawyerName instead of getUserName; String.valueOf turns a
            // null content into the text null rather than throwing.
            tvContent.setText(Html.fromHtml(TextUtils.htmlEncode(model.getLawyerName() + "：") + "<font color='#666666'>" + TextUtils.htmlEncode(String.valueOf(model.getContent())) + "</font>"));
        }

    }

    public interface OnItemClickListener {
        void onClickDetail(String url);
    }
}
