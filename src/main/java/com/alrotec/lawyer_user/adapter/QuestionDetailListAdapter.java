/*
 * Binds each lawyer answer to a question: lawyer avatar, name, date, work area and content, plus a
 * nested list of follow-ups and replies taken from the item's child list. Which action views show
 * depends on the item's own adopt flag and on three adapter-wide values: isEvaluate and status,
 * passed in through setNewData, and type, fixed at construction. Taps on the three buttons are
 * forwarded with the bound item to the optional OnItemClickListener.
 */
package com.alrotec.lawyer_user.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.QuestionListBean;

import java.util.List;

public class QuestionDetailListAdapter extends BaseQuickAdapter<QuestionListBean.QuestionModel, BaseViewHolder> {

    OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * isEvaluate and status apply to every row alike and stay 0 until setNewData is called with
     * them.
     */
    int isEvaluate;
    int status;
    int type; //大于0时屏蔽所有按钮和采纳标识

    public QuestionDetailListAdapter(int layoutResId, @Nullable List<QuestionListBean.QuestionModel> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Both flags must be stored before super.setNewData, because that call refreshes the list and
     * convert reads them while rebinding; stored afterwards, rows would be drawn with the previous
     * values.
     */
    public void setNewData(@Nullable List<QuestionListBean.QuestionModel> data, int isEvaluate, int status) {
        this.isEvaluate = isEvaluate;
        this.status = status;
        super.setNewData(data);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuestionListBean.QuestionModel item) {
        if (item == null){
            return;
        }
        RelativeLayout layout = holder.getView(R.id.layout);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvAddress = holder.getView(R.id.tv_address);
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        ImageView ivAdopted = holder.getView(R.id.iv_adopted);
        TextView tvPhoneQuestion = holder.getView(R.id.tv_phone_question);
        TextView tvOnlineQuestion = holder.getView(R.id.tv_online_question);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvEval = holder.getView(R.id.tv_eval);
        RecyclerView rlvList = holder.getView(R.id.rlv_list);

        Glide.with(mContext).load(item.getLawyerPic()).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(ivLogo);
        tvContent.setText(item.getContent());
        tvName.setText(item.getLawyerName());
        tvDate.setText(item.getCreateTime());
        tvAddress.setText(item.getLawyerWorkArea());
        Glide.with(mContext).load(item.getLawyerPic()).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(ivLogo);

        // A fresh reply adapter is built on every bind, so a recycled row never shows the replies
        // of the answer it held before.
        QuestionReplyListAdapter adapter = new QuestionReplyListAdapter(R.layout.item_reply_list, item.getChildDTO());
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The three visibility blocks below run in order and later ones override earlier ones.
        // Example: adopted, isEvaluate 0 and status 3 shows tvEval here, then the status block
        // hides it; with status 6 tvEval stays visible and both ask buttons are gone.
        if (item.getIsAdopt() == 1){
            ivAdopted.setVisibility(View.VISIBLE);
            tvPhoneQuestion.setVisibility(View.GONE);
            tvOnlineQuestion.setVisibility(View.GONE);
            if (isEvaluate == 1){ //已经评价
                tvEval.setVisibility(View.GONE);
            } else {
                tvEval.setVisibility(View.VISIBLE);
            }
        } else { //未被采纳
            ivAdopted.setVisibility(View.GONE);
            tvEval.setVisibility(View.GONE);
        }

        if (status >= 5) { //两个按钮都不出现
            tvPhoneQuestion.setVisibility(View.GONE);
            tvOnlineQuestion.setVisibility(View.GONE);
        } else { //两个按钮都出现，不出现评价按钮
            tvPhoneQuestion.setVisibility(View.VISIBLE);
            tvOnlineQuestion.setVisibility(View.VISIBLE);
            tvEval.setVisibility(View.GONE);
        }
        // Applied last, so a positive type hides all three buttons and the adopted mark whatever
        // adopt, isEvaluate and status say.
        if (type > 0) { //都屏蔽
            tvEval.setVisibility(View.GONE);
            tvPhoneQuestion.setVisibility(View.GONE);
            tvOnlineQuestion.setVisibility(View.GONE);
            ivAdopted.setVisibility(View.GONE);
        }

        // The listener field is read at tap time, so setListener may be called after rows are
        // bound.
        tvOnlineQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickAsk(item);
                }
            }
        });

        // Tapping tv_phone_question reports onClickAdopt, not a separate phone callback.
        tvPhoneQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickAdopt(item);
                }
            }
        });

        tvEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickEval(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClickDetail(QuestionListBean.QuestionModel model);
        void onClickAsk(QuestionListBean.QuestionModel model);
        void onClickAdopt(QuestionListBean.QuestionModel model);
        void onClickEval(QuestionListBean.QuestionModel model);
    }
}
