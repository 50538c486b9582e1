/*
 * Runs when the gift prompt is confirmed. It tells the activity its dialogs are closed. Then, if
 * both the header and balance layouts exist, it crops the balance area out of a capture of the
 * header and shows that image in a RewardDialog at the same offsets.
 */
package com.garvonia.suoping;

import android.graphics.Bitmap;

import com.garvonia.suoping.common.ConfirmListener;
import com.garvonia.suoping.dialog2.RewardDialog;
import com.garvonia.suoping.util.CommonUtils;

class GiftPromptCallback implements ConfirmListener {
    final GiftPromptRunnable wrapper;

    GiftPromptCallback(GiftPromptRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onConfirm() {
        wrapper.wrapper.activity.onAllDialogsDismissed();

        if (wrapper.wrapper.activity.headerLayout != null && wrapper.wrapper.activity.balanceLayout != null) {
            final int[] location = new int[2];
            // Only the vertical window coordinate is used; the horizontal offset comes from
            // padding instead.
            wrapper.wrapper.activity.balanceLayout.getLocationInWindow(location);

            // 截取余额区域图像并在同一位置显示
            final int x = wrapper.wrapper.activity.padding * 2;
            final int y = location[1] + wrapper.wrapper.activity.padding;
            // The crop must lie inside the header capture. For example, padding 10 and a balance
            // top at window y 200 give x 20 and y 210, and createBitmap throws if x plus width or
            // y plus height exceeds the capture.
            final Bitmap b = Bitmap.createBitmap(
                    CommonUtils.captureView(wrapper.wrapper.activity.headerLayout), x, y,
                    wrapper.wrapper.activity.balanceLayout.getWidth(), wrapper.wrapper.activity.balanceLayout.getHeight());

            new RewardDialog(wrapper.wrapper.activity, x, y, b).show();
        }
    }
}
