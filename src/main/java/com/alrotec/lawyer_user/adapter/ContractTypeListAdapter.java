/*
 * Lists contract categories as a single-choice strip. The row at postionOne is drawn in blue at
 * size 14 with its marker shown, and every other row is drawn in grey at size 12 with its marker
 * hidden. Taps do not change the selection here; a tap only reports the item and position to
 * OnItemClick. The highlight moves only when setPostionOne or setNewData is called.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.List;

public class ContractTypeListAdapter extends RecyclerView.Adapter<ContractTypeListAdapter.ViewHolder> {


    public Context mContext;
    /**
     * Index of the highlighted row, 0 by default; a value outside 0 to size-1 leaves no row
     * highlighted.
     */
    int postionOne = 0;
    private List<CategoryBean> dataList;
    OnItemClick onItemClick;

    public ContractTypeListAdapter(Context mContext, List<CategoryBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Rebinds every row, because both the old and the new selected rows must change style.
     */
    public void setPostionOne(int postionOne) {
        this.postionOne = postionOne;
        notifyDataSetChanged();
    }


    /**
     * Sets the list and the selection together, so one redraw never pairs the new list with a
     * stale index.
     */
    public void setNewData(List<CategoryBean> dataList, int postionOne) {
        this.postionOne = postionOne;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contract_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryBean item = dataList.get(position);
        holder.tvString.setText(item.getName());

        // Both branches set colour, size and marker visibility, so a recycled holder never keeps
        // the selected style. With postionOne 2, row 2 gets color_0086ff at 14, and rows 0, 1 and
        // 3 get color_666666 at 12.
        if (postionOne == position) {
            SystemUtils.updateTextView(holder.tvString, ContextCompat.getColor(mContext, R.color.color_0086ff), 14);
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {

            SystemUtils.updateTextView(holder.tvString, ContextCompat.getColor(mContext, R.color.color_666666), 12);
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null){
                    // position is captured at bind time. Every data change here goes through
                    // notifyDataSetChanged, which rebinds the rows and refreshes the captured
                    // index.
                    onItemClick.onClick(item,position);
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null dataList.
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvString;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.linearLayout)
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(CategoryBean info,int position);

    }


}
