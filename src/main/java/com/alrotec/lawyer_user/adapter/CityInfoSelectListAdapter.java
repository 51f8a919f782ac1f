/*
 * Drives a two-level picker over CityInfo records. In first-level mode it shows names and
 * highlights the chosen parent. In second-level mode it shows each record's extName, with a check
 * mark and accent colour for selected entries. Taps go to OnItemClick: onClickOne in first-level
 * mode, and onClick with the parent oneModel and postionOne in second-level mode. setPostionOne,
 * setPostionTwo and setNewData rebind every row, while setOneModel and setTwoModel only store the
 * value.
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
import com.alrotec.lawyer_user.bean.CityInfo;

import java.util.List;

public class CityInfoSelectListAdapter extends RecyclerView.Adapter<CityInfoSelectListAdapter.ViewHolder> {

    private List<CityInfo> dataList;
    public Context mContext;
    /**
     * If both isOneLevel and isTwoLevel are false, rows still render in second-level style but
     * taps reach no callback.
     */
    boolean isOneLevel = true;
    boolean isTwoLevel = false;

    CityInfo oneModel;
    CityInfo twoModel;
    int postionOne = 0;
    int postionTwo = 0;

    public CityInfoSelectListAdapter(Context context, boolean isOneLevel, CityInfo oneModel, List<CityInfo> list, int selectPosition, boolean isTwoLevel) {
        this.postionOne = selectPosition;
        mContext = context;
        this.oneModel = oneModel;
        this.isOneLevel = isOneLevel;
        this.isTwoLevel = isTwoLevel;
        dataList = list;
    }

    /**
     * Here oneModel stays null until setOneModel or setNewData supplies a parent, and second-level
     * taps report that null.
     */
    public CityInfoSelectListAdapter(Context context, boolean isOneLevel, List<CityInfo> list, int selectPosition, boolean isTwoLevel) {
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

    public CityInfo getOneModel() {
        return oneModel;
    }

    public void setOneModel(CityInfo oneModel) {
        this.oneModel = oneModel;
    }

    public CityInfo getTwoModel() {
        return twoModel;
    }

    public void setTwoModel(CityInfo twoModel) {
        this.twoModel = twoModel;
    }

    public void setPostionOne(int selectPosition) {
        this.postionOne = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * Replacing the list, parent and index in one call keeps the parent reported by taps matched
     * to the list being shown.
     */
    public void setNewData(List<CityInfo> list, CityInfo oneModel, int selectPosition) {
        this.postionOne = selectPosition;
        dataList = list;
        this.oneModel = oneModel;
        notifyDataSetChanged();
    }


    @Override
    public CityInfoSelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_string, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CityInfo item = dataList.get(position);

        if (isOneLevel) {
            holder.tvString.setText(item.getName());
            // A first-level row is highlighted when its own isSelect flag is set or it sits at
            // postionOne, so more than one row can look chosen. Example: with postionOne 0 and row
            // 3 flagged, rows 0 and 3 get color_333333 on color_white and the rest get
            // color_666666 on color_f5f5f5.
            if (item.isSelect()) {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_white));
            } else if (postionOne == position) {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_white));
            } else {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_f5f5f5));
            }
        } else {
            Log.e("json", item.getExtName() + "==" + isTwoLevel);
            // Second-level rows always get a white background and show extName rather than name.
            holder.tvString.setText(item.getExtName());
            holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.color.color_white));

            // Each branch resets both the text colour and the check mark visibility, so recycled
            // rows drop the previous item's selected look.
            if (item.isSelect()) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));

            } else {
                holder.tvString.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.ivSelect.setVisibility(View.GONE);
            }
        }

        // The handler captures item and the bind-time position, so it reports the index the row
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
        void onClick(CityInfo oneModel, CityInfo model, int position, int onePosition);

        void onClickOne(CityInfo model, int position);
    }

    CityInfoSelectListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
