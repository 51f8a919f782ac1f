/*
 * Shows a list of strings with one fixed layout per row, wiring the tv_confirm tap to the
 * listener's onClickDetail with that row's string. Each holder has a slot for a CountDownTimer
 * that binding cancels before resetting the countdown text, and TickTimer reports expiry to the
 * same listener through onFreshClick. cancelAllTimers stops every timer held in countDownMap.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;

import java.util.List;

public class SystemSendListAdapter extends RecyclerView.Adapter<SystemSendListAdapter.ViewHolder> {

    Context context;
    OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keyed by int; cancelAllTimers cancels each entry but leaves it in the map.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    List<String> data;

    public SystemSendListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in the list reference and redraws every row; a null list gives zero rows through
     * getItemCount.
     */
    public void setNewData(List<String> lvs){
        this.data = lvs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_system_send, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The string is only handed to the click listener; none of the row's text views are filled
        // from it.
        String item = data.get(position);

        // Holders are reused across positions, so a timer left from an earlier row must be stopped
        // before this row's text is reset, or it would keep overwriting tvCountdown.
        if (holder.countDownTimer != null) { //清除计时器
            holder.countDownTimer.cancel();
        }
        holder.tvCountdown.setText("剩余：" + "00时00分00秒");

        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null ) {
                    listener.onClickDetail(item);
                }
            }
        });
    }

    /**
     * Fields are filled by ButterKnife through the generated ViewBinding. The tv_confirm view is
     * the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_last_time)
        TextView tvLastTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_tel)
        TextView tTel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.tv_countdown)
        TextView tvCountdown;

        /**
         * Per-holder timer slot read by onBindViewHolder; null until something assigns it.
         */
        CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public void cancelAllTimers() { //销毁计时器
        if (countDownMap == null) {
            return;
        }
        int len = countDownMap.size();
        for (int i = 0; i < len; i++) {
            int num = countDownMap.keyAt(i);
            CountDownTimer timer = countDownMap.get(num);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * onFreshClick is called from TickTimer.onFinish when a countdown reaches zero.
     */
    public interface OnItemClickListener {
        void onClickDetail(String data);
        void onFreshClick(); //到期刷新
    }
}
