/*
 * Renders each city as a name row through the quick-adapter base class. A tap goes to
 * onClickDetail of the listener type shared with the city selection list. Null items are skipped
 * and leave the recycled row unchanged.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CitySelectBean;

import java.util.List;

public class CityPinListAdapter extends BaseQuickAdapter<CitySelectBean, BaseViewHolder> {

    public CityPinListAdapter(int layoutResId, List<CitySelectBean> data) {
        super(layoutResId, data);
    }

    CitySelectListAdapter.OnItemClickListener listener;

    public void setListener(CitySelectListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CitySelectBean item) {
        if (item == null) {
            return;
        }
        // Here the row container must be a LinearLayout with id layout, unlike the hot-city rows,
        // so the layout id given to the constructor has to match.
        LinearLayout layout = helper.getView(R.id.layout);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });
    }
}
