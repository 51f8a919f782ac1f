/*
 * Lists InvoiceLookUpBean entries through BaseQuickAdapter, which inflates the given layout for
 * each row and calls convert for each item. convert shows the name and shows a default badge only
 * for an entry with status 1. It sends taps on the name to onClickDetail and taps on the iv_right
 * icon to onClickMOdify.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.InvoiceLookUpBean;

import java.util.List;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceLookUpBean, BaseViewHolder> {


    public interface OnItemClickListener {
        void onClickDetail(InvoiceLookUpBean item);

        void onClickMOdify(InvoiceLookUpBean item);

    }

    /**
     * Optional. Taps are ignored while it is null.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public InvoiceListAdapter(int layoutResId, List<InvoiceLookUpBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InvoiceLookUpBean item) {
        // A null entry is skipped without touching the row's views.
        if (item == null) {
            return;
        }

        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDefault = helper.getView(R.id.tv_default);
        ImageView ivRight = helper.getView(R.id.iv_right);

        tvName.setText(item.getName());
        // Status 1 shows the tv_default badge. Any other value hides it with GONE so that the
        // layout closes the gap.
        if (item.getStatus() == 1) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }



        // Each bind replaces the previous click listeners, so a recycled row reports its current
        // item.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickMOdify(item);
                }
            }
        });


    }
}
