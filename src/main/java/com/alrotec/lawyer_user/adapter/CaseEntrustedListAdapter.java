/*
 * Binds a list of strings into rows of a caller-supplied layout through the quick-adapter base
 * class, which calls convert once per visible item. The only per-row change made here is whether
 * the content block is shown, and the isEntrusted flag set at construction decides it.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;

import java.util.List;

public class CaseEntrustedListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface OnItemClickListener {
        void onClickDetail(String model);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed at construction. True hides the layout_content block on every row and false shows it.
     */
    boolean isEntrusted;

    public CaseEntrustedListAdapter(int layoutResId, List<String> data, boolean isEntrusted) {
        super(layoutResId, data);
        this.isEntrusted = isEntrusted;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String model) {
        // A null entry leaves the recycled row exactly as its previous binding left it.
        if (model == null) {
            return;
        }

        RelativeLayout layout=helper.getView(R.id.layout);
        LinearLayout layoutContent=helper.getView(R.id.layout_content);
        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvMoney=helper.getView(R.id.tv_money);
        TextView tvState=helper.getView(R.id.tv_state);
        TextView tvEntrust=helper.getView(R.id.tv_entrust);
        TextView tvTime=helper.getView(R.id.tv_time);
        TextView tvType=helper.getView(R.id.tv_type);
        ImageView ivReply=helper.getView(R.id.iv_reply);
        TextView tvAddress=helper.getView(R.id.tv_address);
        TextView tvStatus=helper.getView(R.id.tv_status);


        // Both branches set visibility explicitly because rows are recycled. Setting only one
        // state would let a reused row keep the other.
        if (!isEntrusted) {
            layoutContent.setVisibility(View.VISIBLE);
        } else {
            layoutContent.setVisibility(View.GONE);
        }
    }
}
