/*
 * Shows a city picker as a RecyclerView in which each row holds its own nested list. Row 0 shows a
 * grid of hot cities taken from the first CityAllPin's hot list. Every other row shows its group
 * key as a heading and that group's cities in a vertical list. The one OnItemClickListener set on
 * this adapter is handed to each nested adapter, so taps in either part reach the same callback
 * with a CitySelectBean.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CityAllPin;
import com.alrotec.lawyer_user.bean.CitySelectBean;

import java.util.List;

public class CitySelectListAdapter extends RecyclerView.Adapter<CitySelectListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Handed to each nested adapter in onBindViewHolder; nothing here checks it for null before
     * passing it on.
     */
    OnItemClickListener listener;
    List<CityAllPin> dataList;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CitySelectListAdapter(Context mContext,List<CityAllPin> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and rebinds every row; passing null makes getItemCount report
     * zero rows.
     */
    public void setNewData(List<CityAllPin> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Position 0 is reserved for the hot-city block, so only getListHot of the first element
        // is read; its key and city list are not displayed.
        if (position == 0) {
            holder.layouit_top.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            // A new layout manager and nested adapter are made on every bind because a recycled
            // holder may last have shown a different row. The 4 gives four cities per grid line,
            // so 10 hot cities fill three lines.
            holder.rlv_hot.setLayoutManager(new GridLayoutManager(mContext, 4));
            CityHotListAdapter adapter = new CityHotListAdapter(R.layout.item_city_hot, dataList.get(position).getListHot());
            holder.rlv_hot.setAdapter(adapter);
            adapter.setListener(listener);

        } else {
            // Both branches set both sections' visibility, because a holder recycled from row 0
            // would otherwise keep the hot block showing.
            holder.layouit_top.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(dataList.get(position).getKey());
            CityPinListAdapter adapter = new CityPinListAdapter(R.layout.item_city, dataList.get(position).getCityList());
            adapter.setListener(listener);
            holder.rlv_list.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rlv_list.setAdapter(adapter);

        }

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvTitle;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.rlv_list)
        RecyclerView rlv_list;
        @BindView(R.id.layouit_top)
        LinearLayout layouit_top;
        @BindView(R.id.rlv_hot)
        RecyclerView rlv_hot;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This adapter calls neither method itself; it only forwards the listener to the nested
     * adapters.
     */
    public interface OnItemClickListener {
        void onClickDetail(CitySelectBean info);
        void onClickHot(CitySelectBean info);
    }
}
