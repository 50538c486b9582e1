/*
 * Handles a tap on one egg in the LuckyEggDialog grid. It refuses with a toast if lastSmashEggTime
 * already falls after today's start, or if userInfo.int2 is below 20. Otherwise, unless an
 * animation has already begun, it starts an EggFlipTask on a new Timer that animates this egg's
 * ImageView.
 */
package com.garvonia.suoping.account;

import android.view.View;
import android.widget.ImageView;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.CommonUtils;

import java.util.Timer;

class EggClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        long todayStart = CommonUtils.startOfDay(System.currentTimeMillis());
        // Any smash stamped later than startOfDay(now) blocks another one for the rest of that
        // day.
        if (adapter.activity.appMain.cacheManager.lastSmashEggTime > todayStart) {
            ToastUtils.showShort(adapter.activity.activity, "您已领取过红包，请明日再来");
        } else if (adapter.activity.appMain.userInfo.int2 < 20) {
            ToastUtils.showShort(adapter.activity.activity, "您的钻石不够，请获取钻石奖励后再试！");
        } else if (!adapter.activity.loaded) {
            adapter.activity.loaded = true;
            // Reset to 0 because EggFlipTask uses pendingReward as its frame counter.
            adapter.activity.pendingReward = 0;
            final Timer timer = new Timer();
            // Fires immediately, then every 100 ms on the Timer's own thread.
            timer.schedule(new EggFlipTask(this, timer), 0, 100);
        }
    }

    final EggGridAdapter adapter;
    final ImageView eggView;

    EggClickListener(EggGridAdapter adapter, ImageView eggView) {
        this.adapter = adapter;
        this.eggView = eggView;
    }
}
