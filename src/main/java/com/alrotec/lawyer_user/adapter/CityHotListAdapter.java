/*
 * Renders each city in the list as a name row through the quick-adapter base class. A tap on the
 * row goes to onClickHot of a listener type shared with the city selection list.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CitySelectBean;

import java.util.List;

public class CityHotListAdapter extends BaseQuickAdapter<CitySelectBean, BaseViewHolder> {

    public CityHotListAdapter(int layoutResId, List<CitySelectBean> data) {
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
        // The layout passed to the constructor must hold a RelativeLayout with id layout and a
        // TextView with id tv_name, or these casts fail.
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setListener is called are dropped.
                if (listener != null) {
                    listener.onClickHot(item);
                }
            }
        });
    }
}
