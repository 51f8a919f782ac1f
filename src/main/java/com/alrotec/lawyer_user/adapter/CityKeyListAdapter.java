/*
 * Shows a list of strings as rows of item_city_key and reports taps by row index to
 * OnItemClickListener.onClickDetail, leaving the caller to map the index back to its own list.
 * setNewData swaps the list and redraws every row.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;

import java.util.List;

public class CityKeyListAdapter extends RecyclerView.Adapter<CityKeyListAdapter.ViewHolder> {

    List<String> dataList;

    public interface OnItemClickListener {
        void onClickDetail(int position);
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CityKeyListAdapter(List<String> data) {
        this.dataList = data;
    }

    /**
     * The list is held by reference, not copied, so later changes made to it show only after a
     * notify call.
     */
    public void setNewData(List<String> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public CityKeyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list is never read here because getItemCount reports 0 for it.
        holder.tvString.setText(dataList.get(position));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is fixed when the row is bound, and with no listener set the tap is
                // ignored.
                if (listener != null) {
                    listener.onClickDetail(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvString;
        @BindView(R.id.layout)
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
