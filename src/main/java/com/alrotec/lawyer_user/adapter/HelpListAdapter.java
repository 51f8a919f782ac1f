/*
 * Binds help question-and-answer entries, putting the name in the title and the remark in the
 * content after the prefix 答：. Empty fields are replaced with fixed text, so a recycled row never
 * shows an earlier entry's text.
 */
package com.alrotec.lawyer_user.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.HelpInfoBean;

import java.util.List;

public class HelpListAdapter extends BaseQuickAdapter<HelpInfoBean.HelpInfoModel, BaseViewHolder> {
    BaseQuickAdapter.OnItemClickListener listener;

    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    public HelpListAdapter(int layoutResId, @Nullable List<HelpInfoBean.HelpInfoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpInfoBean.HelpInfoModel item) {
        if (item == null) {
            return;
        }
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);

        // A null or empty name clears the title rather than leaving the old text in place.
        if(!TextUtils.isEmpty(item.getName())){
            tv_title.setText(item.getName());
        }else {
            tv_title.setText("");
        }

        if(!TextUtils.isEmpty(item.getRemark())){
            // A remark X reads 答：X, and a null or empty remark gives 答：暂无.
            tv_content.setText("答："+item.getRemark());
        }else {
            tv_content.setText("答：暂无");
        }

    }
}
