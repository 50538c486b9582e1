/*
 * Timer task that steps a card flip one frame at a time on the timer thread, writing CardGrid's
 * shared animation fields and posting a redraw to the UI thread. Each run adds 20 to animElapsed,
 * and maxOffset serves as the end point for elapsed time.
 */
package com.garvonia.suoping.view;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.animation.Interpolator;

import java.util.TimerTask;

class CardFlipTask extends TimerTask {

    final CardGrid grid;
    final int maxOffset;
    final Interpolator interpolator;
    
    CardFlipTask(CardGrid grid, int maxOffset, Interpolator interpolator) {
        this.grid = grid;
        this.maxOffset = maxOffset;
        this.interpolator = interpolator;
    }

    @Override
    public void run() {
        grid.animElapsed += 20;
        
        // With maxOffset 300, the fifteenth run reaches 300 and ends the animation, so
        // interpolated frames are drawn only for elapsed values 20 through 280.
        if (grid.animElapsed >= maxOffset) {
            grid.animTimer.cancel();
            
            if (grid.animationEndListener != null) {
                grid.animationEndListener.onAnimationEnd();
            }
        } else {            
            grid.animOffset = (int)grid.interpolate(grid.cardWidth / 2, maxOffset, grid.animElapsed, interpolator);
            // The rectangle stays centred on the view and spans animOffset on each side, and the
            // bitmap is scaled to that same width of animOffset * 2.
            grid.cardRect = new RectF(grid.viewWidth / 2 - grid.animOffset, grid.marginY / 2, grid.viewWidth / 2 + grid.animOffset, grid.marginY / 2 + grid.cardHeight);
            grid.scaledBitmap = Bitmap.createScaledBitmap(grid.cardBitmap, grid.animOffset * 2, grid.cardHeight, false);// 重新调整图片的大小
            if (!grid.stopped) grid.activity.runOnUiThread(new CardFlipInvalidator(this));
        }
    }
}
