/*
 * Shows the user's consultation orders in a RecyclerView, one row per question model. Each row's
 * title, content, status text and action button are chosen from the item's type and status codes.
 * For in-progress quick and online consultations, onBindViewHolder starts a per-row CountDownTimer
 * that rewrites the status line every second and calls the listener's onFreshClick when it runs
 * out. Timers are kept both on their holder, so a rebind can cancel the old one, and in
 * countDownMap, so cancelAllTimers can stop them together. Button taps are routed to the listener
 * by the button's current label.
 */
package com.alrotec.lawyer_user.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.utils.TimeUtil;

import java.util.List;

public class OrderMyListAdapter extends RecyclerView.Adapter<OrderMyListAdapter.ViewHolder> {
    /**
     * Optional. Each click handler and timer checks it at the moment it fires, so it may be set
     * after rows are bound.
     */
    OnItemClickListener listener;
    Context mContext;
    int status;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    List<QuestionListBean.QuestionModel> data;

    private SparseArray<CountDownTimer> countDownMap; // 存储所有计时器的容器

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OrderMyListAdapter(Context mContext, List<QuestionListBean.QuestionModel> data, int status) {
        this.mContext = mContext;
        this.data = data;
        this.status = status;
        countDownMap = new SparseArray<>();
    }

    /**
     * Replaces the list reference without copying it and redraws every row. Timers already running
     * for old rows keep going until their holders are rebound or cancelAllTimers is called.
     */
    public void setNewData(List<QuestionListBean.QuestionModel> models) {
        data = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public OrderMyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_orser_list, parent, false);
        return new OrderMyListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderMyListAdapter.ViewHolder holder, final int position) {
        final QuestionListBean.QuestionModel item = data.get(position);
        // A recycled holder may still own a timer from its previous item. Without this cancel,
        // that timer would keep writing the old countdown into this row's status view and later
        // fire onFreshClick for the old item.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // The download badge is not used in this list, so it is hidden on every bind.
        holder.tv_download.setVisibility(View.GONE);
        // Type 2 (quick) shows two lines of content and no category. Type 3 (online) shows its
        // content only when non-empty, plus the category. Type 4 (phone) shows the order number on
        // one line, plus the category.
        if (item.getType() == 2) {
            holder.tvTitle.setText("快速咨询");
            holder.tv_content.setLines(2);
            holder.tv_car.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(item.getContent());
        } else if (item.getType() == 3) {
            holder.tvTitle.setText("在线咨询");
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.tv_content.setText(item.getContent());
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                holder.tv_content.setVisibility(View.GONE);
            }
            holder.tv_car.setVisibility(View.VISIBLE);
            holder.tv_car.setText(item.getCategoryName());
        } else if (item.getType() == 4) {
            holder.tvTitle.setText("电话咨询");
            holder.tv_content.setText("订单号：" + item.getOutTradeNo());
            holder.tv_content.setLines(1);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_car.setText(item.getCategoryName());
            holder.tv_car.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setText(item.getCreateTime());
        // Status codes map as follows: 3 waiting for acceptance, 5 completed, 1 awaiting payment,
        // 2 not approved, 4 in progress, anything else under review. A hidden button is INVISIBLE
        // rather than GONE, so it keeps its space in the row.
        if (item.getStatus() == 3) {
            //刚提交，等待接单
            holder.tv_status.setText("等待接单");
            holder.tvBtn.setText("删除");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_0086ff_15));
            holder.tvBtn.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 5) {
            //完成
            holder.tv_status.setText("已完成");

            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // An already evaluated order hides the button. Otherwise the button offers 评价服务 (rate
            // the service), which the click handler matches by the word 评价.
            if (item.getIsEvaluate() == 1) {
                //已评价
                holder.tvBtn.setVisibility(View.INVISIBLE);
            } else {
                holder.tvBtn.setText("评价服务");
                holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
                holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_0086ff_15));
                holder.tvBtn.setVisibility(View.VISIBLE);

            }
        } else if (item.getStatus() == 1) {
            //待付款
            holder.tv_status.setText("待支付");
            holder.tvBtn.setText("去支付");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
            holder.tvBtn.setVisibility(View.VISIBLE);
        }else if (item.getStatus() == 2) {
            //未通过
            holder.tv_status.setText("未通过");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            holder.tvBtn.setVisibility(View.INVISIBLE);
        }else if(item.getStatus() == 4){
            // An in-progress row depends on its type. Quick and online consultations count down
            // the seconds from getCountDown, while phone consultations show a call button with no
            // timer.
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            if (item.getType() == 2){
                //快速
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                // A countdown of zero or less shows 00:00:00 at once and hides the button instead
                // of starting a timer.
                if (item.getCountDown()  > 0){
                    holder.tv_status.setText("进行中");
                    holder.tvBtn.setText("去咨询");
                    holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                    holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
                    holder.tvBtn.setVisibility(View.VISIBLE);
                    Log.e("json long", item.getCountDown() + "---" +item.getCountDown() *1000L + "----" + TimeUtil.generateTimeLong(item.getCountDown() *1000L) );
                    //开始计时
                    holder.countDownTimer = new CountDownTimer(item.getCountDown() * 1000L, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // TimeUtil.generateTimeLong formats millisUntilFinished into the
                            // status line, replacing the 进行中 label once the ticks begin.
                            holder.tv_status.setText("剩余时间：" + TimeUtil.generateTimeLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            holder.tv_status.setText("剩余时间：" + "00:00:00");
                            //回调
                            if (listener != null){
                                // The position passed here is the one this bind received, captured
                                // by the anonymous timer together with the item.
                                listener.onFreshClick(item, position);
                            }
                        }
                    };
                    holder.countDownTimer.start();
                    // The key is the status view's hash code, so rebinding the same holder
                    // overwrites its earlier entry instead of adding a new one. cancelAllTimers
                    // walks these entries.
                    countDownMap.put(holder.tv_status.hashCode(), holder.countDownTimer);

                }else{
                    holder.tv_status.setText("剩余时间：" + "00:00:00");
                    holder.tvBtn.setVisibility(View.INVISIBLE);
                }

            }else if(item.getType() == 4){
                //电话咨询
                holder.tv_status.setText("进行中");
                holder.tvBtn.setText("立即拨打");
                holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
                holder.tvBtn.setVisibility(View.VISIBLE);

            }else if(item.getType() == 3){
                //倒计时
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }

                if (item.getCountDown() > 0){
                    holder.tvBtn.setText("去咨询");
                    holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                    holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_007aff_00a9ff_15_bg));
                    holder.tvBtn.setVisibility(View.VISIBLE);

                    Log.e("json long", item.getCountDown() + "---" +item.getCountDown() *1000L + "----" + TimeUtil.generateTimeLong(item.getCountDown() *1000L) );
                    //开始计时
                    holder.countDownTimer = new CountDownTimer(item.getCountDown() * 1000L, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            holder.tv_status.setText("剩余时间：" + TimeUtil.generateTimeLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            holder.tv_status.setText("剩余时间：" + "00:00:00");
                            //回调
                            if (listener != null){
                                listener.onFreshClick(item, position);
                            }
                        }
                    };
                    holder.countDownTimer.start();
                    countDownMap.put(holder.tv_status.hashCode(), holder.countDownTimer);

                }else{
                    holder.tv_status.setText("剩余时间：" + "00:00:00");
                    holder.tvBtn.setVisibility(View.INVISIBLE);
                }
            }

        }else{
            holder.tv_status.setText("审核中");
            holder.tvBtn.setText("删除");
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8e14));
            holder.tvBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_0086ff));
            holder.tvBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_0086ff_15));
            holder.tvBtn.setVisibility(View.INVISIBLE);
        }
        holder.tv_money.setText("￥" + item.getConsultingFee());

        // The handler picks the callback from the button's current label: 去支付 calls onClickPay,
        // text containing 评价 calls onClickEval, 去咨询 calls onClickTalk, and 立即拨打 calls
        // onClickPhone. A label matching none of these, or a null listener, makes the tap do
        // nothing. Changing a label above therefore means changing its match here as well.
        holder.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=  null){
                    if (holder.tvBtn.getText().toString().trim().contains("去支付")){
                        listener.onClickPay(item);
                    }else if(holder.tvBtn.getText().toString().trim().contains("等待接单")){
                        listener.onClickDel(item);
                    }else if(holder.tvBtn.getText().toString().trim().contains("评价")){
                        listener.onClickEval(item);
                    }else if(holder.tvBtn.getText().toString().trim().contains("去咨询")){
                        listener.onClickTalk(item);
                    }else if(holder.tvBtn.getText().toString().trim().contains("立即拨打")){
                        listener.onClickPhone(item);
                    }
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills the annotated views in the constructor. countDownTimer holds the
     * timer last started for this row, or null if none has been started.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvTime;
        @BindView(R.id.tv_download)
        TextView tv_download;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        @BindView(R.id.tv_car)
        TextView tv_car;
        @BindView(R.id.layout)
        RelativeLayout layout;

        CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 清除所有计时器
     */
    public void cancelAllTimers() {
        // Cancels each stored timer but leaves the entries in the map. The size is read once,
        // since cancelling adds nothing during the loop.
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


    /**
     * Each user action has its own method. onFreshClick comes from a finished countdown rather
     * than a tap and also carries the row position.
     */
    public interface OnItemClickListener {

        void onClickDetail(QuestionListBean.QuestionModel data);

        void onClickPay(QuestionListBean.QuestionModel data);

        void onClickEval(QuestionListBean.QuestionModel data);

        void onClickDel(QuestionListBean.QuestionModel data);

        void onFreshClick(QuestionListBean.QuestionModel data, int position);

        void onClickTalk(QuestionListBean.QuestionModel data);

        void onClickPhone(QuestionListBean.QuestionModel data);

    }

}
