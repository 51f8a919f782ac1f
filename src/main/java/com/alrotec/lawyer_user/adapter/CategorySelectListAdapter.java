/*
 * Drives a two-level category picker. The same class renders either the first-level list,
 * highlighting the row at postionOne, or the second-level list under a chosen parent oneModel,
 * marking rows whose isSelect flag is set. Taps go through the OnItemClick callback: first-level
 * rows go to onClickOne, and second-level rows go to onClick along with the parent and its index.
 * setPostionOne, setPostionTwo and setNewData each rebind every row, while the plain model setters
 * do not redraw.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.CategoryBean;

import java.util.List;

public class CategorySelectListAdapter extends RecyclerView.Adapter<CategorySelectListAdapter.ViewHolder> {

    private List<CategoryBean> dataList;
    public Context mContext;
    /**
     * isOneLevel picks the first-level rendering and tap path. isTwoLevel only matters when
     * isOneLevel is false, and if both are false taps are ignored.
     */
    boolean isOneLevel = true;
    boolean isTwoLevel = false;

    CategoryBean oneModel;
    CategoryBean twoModel;
    /**
     * Index of the chosen first-level row. A value of 0 also makes second-level rows show the
     * fixed label instead of their names.
     */
    int postionOne = 0;
    int postionTwo = -1;

    public CategorySelectListAdapter(Context context, boolean isOneLevel, CategoryBean oneModel, List<CategoryBean> list, int selectPosition, boolean isTwoLevel) {
        this.postionOne = selectPosition;
        mContext = context;
        this.oneModel = oneModel;
        this.isOneLevel = isOneLevel;
        this.isTwoLevel = isTwoLevel;
        dataList = list;
    }

    /**
     * Leaves oneModel null, so a second-level tap from an adapter built this way reports a null
     * parent unless setOneModel is called first.
     */
    public CategorySelectListAdapter(Context context, boolean isOneLevel, List<CategoryBean> list, int selectPosition, boolean isTwoLevel) {
        this.postionOne = selectPosition;
        mContext = context;
        this.isOneLevel = isOneLevel;
        this.isTwoLevel = isTwoLevel;
        dataList = list;
    }

    public void setPostionTwo(int selectPosition) {
        this.postionTwo = selectPosition;
        notifyDataSetChanged();
    }

    public CategoryBean getOneModel() {
        return oneModel;
    }

    public void setOneModel(CategoryBean oneModel) {
        this.oneModel = oneModel;
    }

    public CategoryBean getTwoModel() {
        return twoModel;
    }

    public void setTwoModel(CategoryBean twoModel) {
        this.twoModel = twoModel;
    }

    public void setPostionOne(int selectPosition) {
        this.postionOne = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list, the parent and the selected index together so the next bind pass sees a
     * consistent set. A null list yields zero rows.
     */
    public void setNewData(List<CategoryBean> list, CategoryBean oneModel, int selectPosition) {
        this.postionOne = selectPosition;
        dataList = list;
        this.oneModel = oneModel;
        notifyDataSetChanged();
    }


    @Override
    public CategorySelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_string, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryBean item = dataList.get(position);
        // Example: with postionOne 2 and four rows, row 2 gets color_333333 text on color_white,
        // while rows 0, 1 and 3 get color_666666 on color_f5f5f5.
        if (isOneLevel) {
            holder.tvString.setText(item.getName());
            if (postionOne == position) {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_white));
            } else {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_f5f5f5));
            }
        } else {
            Log.e("json",item.getName()+"=="+isTwoLevel);
            // While the first-level selection is index 0, every second-level row shows the fixed
            // label, whatever the item's own name.
            if (postionOne != 0) {
                holder.tvString.setText(item.getName());
            } else {
                holder.tvString.setText("不限专长");
            }
            holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_white));

            // Visibility is set in both branches so a recycled row never keeps a stale check mark.
            if (item.isSelect()) {
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }
        }

        // item and position are captured at bind time, so the callback reports the index the row
        // had when it was last bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    if (isOneLevel) {
                        onItemClick.onClickOne(item, position);
                    } else if (isTwoLevel) {
                        onItemClick.onClick(oneModel, item, position, postionOne);
                    }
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
        @BindView(R.id.tv_string)
        TextView tvString;
        @BindView(R.id.linearLayout)
        RelativeLayout layout;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClick {
        void onClick(CategoryBean oneModel, CategoryBean model, int position, int onePosition);

        void onClickOne(CategoryBean model, int position);
    }

    CategorySelectListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
