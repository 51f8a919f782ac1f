/*
 * Counts down while writing the remaining time into one holder's tvCountdown on each tick, and
 * when done resets it to zero and asks the adapter's listener to refresh.
 */
package com.alrotec.lawyer_user.adapter;

import android.os.CountDownTimer;

import com.alrotec.lawyer_user.utils.TimeUtil;

class TickTimer extends CountDownTimer {
    final SystemSendListAdapter adapter;
    final SystemSendListAdapter.ViewHolder holder;

    TickTimer(SystemSendListAdapter adapter, long millisInFuture, long countDownInterval, SystemSendListAdapter.ViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTick(long l) {
        String time = TimeUtil.getDateByTime(l);
        // The text needs at least three colon-separated parts from TimeUtil; fewer makes s[2]
        // throw.
        String s[] = time.split(":");
        holder.tvCountdown.setText("剩余：" + s[0]+"时"+s[1]+"分"+s[2]+"秒");
    }

    @Override
    public void onFinish() {
        holder.tvCountdown.setText("剩余：" + "00时00分00秒");
        if (adapter.listener != null) {
            adapter.listener.onFreshClick();
        }
    }
}
