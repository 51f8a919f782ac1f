/*
 * Binds lawyer records to list rows that show avatar, name, work area, served count, grade, years
 * in practice, specialties, a gold badge and online state. The isCollection flag, given to the
 * constructor, shows or hides a cancel control on every row. The phone and online consult buttons
 * depend on three fields of the record together. Taps on the row, the two consult buttons and the
 * cancel control go to one listener with four callbacks, and they are ignored while that listener
 * is null.
 */
package com.alrotec.lawyer_user.adapter.home;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.LawyerBean;

import java.util.List;

public class LawyerHomeListAdapter extends BaseQuickAdapter<LawyerBean, BaseViewHolder> {

    /**
     * Only the constructor sets this, so all rows of one adapter agree on showing tvCollection.
     */
    boolean isCollection = false;
    LawyerHomeListAdapter.OnItemClickListener listener;

    public LawyerHomeListAdapter(int layoutResId, List<LawyerBean> data, boolean isCollection) {
        super(layoutResId, data);
        this.isCollection = isCollection;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LawyerBean item) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvGold = helper.getView(R.id.tv_gold);
        TextView tvAdress = helper.getView(R.id.tv_adress);
        TextView tvServiceNum = helper.getView(R.id.tv_service_num);
        TextView tvEval = helper.getView(R.id.tv_eval);
        TextView tvPracticeYear = helper.getView(R.id.tv_practice_year);
        TextView tvFiled = helper.getView(R.id.tv_filed);
        TextView tvPhoneQuestion = helper.getView(R.id.tv_phone_question);
        TextView tvOnlineQuestion = helper.getView(R.id.tv_online_question);
        TextView tvOnline = helper.getView(R.id.tv_online);
        TextView tvCollection = helper.getView(R.id.tv_collection);
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageView ivOnline = helper.getView(R.id.iv_online);
        ImageView ivGold = helper.getView(R.id.iv_gold);
        // Both branches set a visibility, because a recycled row must not keep the state of an
        // earlier item.
        if (isCollection) {
            tvCollection.setVisibility(View.VISIBLE);
        } else {
            tvCollection.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getHeadPic()).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(ivLogo);
        // The name always gets the same fixed suffix appended.
        tvUserName.setText(item.getRealName() + "律师");
        tvAdress.setText(item.getWorkArea());
        tvServiceNum.setText("已服务" + item.getServeCount() + "人");
        // Html.fromHtml colours only the grade value #333333; the label keeps the view's own text
        // colour.
        tvEval.setText(Html.fromHtml("评分: <font color='#333333'>" + item.getGrade() + "</font>"));
        // For example, workYear 3 gives "3年" in the coloured span, while 0 or any negative value
        // gives the fixed text instead of a number.
        if (item.getWorkYear() > 0) {
            tvPracticeYear.setText(Html.fromHtml("执业年限:<font color='#333333'>" + item.getWorkYear() + "年</font>"));
        } else {
            tvPracticeYear.setText(Html.fromHtml("执业年限:<font color='#333333'>不到1年</font>"));
        }

        // Only a value of exactly 1 shows the badge and its text; any other value hides both.
        if (item.getIsGold() == 1) {
            ivGold.setVisibility(View.VISIBLE);
            tvGold.setVisibility(View.VISIBLE);
        } else {
            ivGold.setVisibility(View.GONE);
            tvGold.setVisibility(View.GONE);
        }
        // The online icon and label follow isOnline == 1; every other value counts as offline.
        if (item.getIsOnline() == 1) {
            ivOnline.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_lawyer_online));
            tvOnline.setText("在线");
        } else {
            tvPhoneQuestion.setVisibility(View.GONE);
            tvOnlineQuestion.setVisibility(View.GONE);
            ivOnline.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_lawyer_offline));
            tvOnline.setText("离线");
        }

        // A consult button appears only when the lawyer is online, isOrder is 1 and that consult
        // count is at least 1.
        if (item.getIsOnline() == 1 && item.getIsOrder() == 1 && item.getTelConsult() >= 1) {
            tvPhoneQuestion.setVisibility(View.VISIBLE);
        } else {
            tvPhoneQuestion.setVisibility(View.GONE);
        }
        // Same rule as the phone button, using the online consult count instead.
        if (item.getIsOnline() == 1 && item.getIsOrder() == 1 && item.getOnlineConsult() >= 1) {
            tvOnlineQuestion.setVisibility(View.VISIBLE);
        } else {
            tvOnlineQuestion.setVisibility(View.GONE);
        }

        // The names are joined with a one-character separator, and the trailing one is cut off.
        // For example, two entries give "A、B、", and substring(0, length - 1) leaves "A、B". A null
        // or empty list gives empty text.
        String type = "";
        if (item.getSpecialtyList() != null && item.getSpecialtyList().size() > 0) {
            for (int i = 0; i < item.getSpecialtyList().size(); i++) {
                type =type + item.getSpecialtyList().get(i).getCategoryName() + "、";
            }
            tvFiled.setText(type.substring(0, type.length() - 1));
        } else {
            tvFiled.setText("");
        }

        // The row itself opens the detail callback.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });
        tvPhoneQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPhone(item);
                }
            }
        });
        tvOnlineQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickOnline(item);
                }
            }
        });
        // This tap only reaches the user when isCollection made tvCollection visible.
        tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(item);
                }
            }
        });
    }

       /**
        * Implemented by the host; each method receives the LawyerBean bound to the row that was
        * tapped.
        */
       public interface OnItemClickListener {
        void onClickPhone(LawyerBean item);
        void onClickOnline(LawyerBean item);
        void onClickDetail(LawyerBean item);
        void onClickCancel(LawyerBean item);
    }
}
