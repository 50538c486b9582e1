/*
 * Timer task for a card slide that narrows the card rectangle evenly from both sides within its
 * margins, then starts the expand animation. It shares animElapsed, animOffset and cardRect with
 * the grid, and each run adds 20 to the elapsed time.
 */
package com.garvonia.suoping.view;

import android.graphics.RectF;
import android.view.animation.Interpolator;

import java.util.TimerTask;

class CardSlideTask extends TimerTask {

    final CardGrid grid;
    final int maxOffset;
    final Interpolator interpolator;
    
    CardSlideTask(CardGrid grid, int maxOffset, Interpolator interpolator) {
        this.grid = grid;
        this.maxOffset = maxOffset;
        this.interpolator = interpolator;
    }

    @Override
    public void run() {
        grid.animElapsed += 20;
        
        if (grid.animElapsed >= maxOffset) {
            grid.animTimer.cancel();
            
            // The expand animation is chained here so that it starts only after the slide has
            // ended.
            grid.startExpandAnimation(200);
        } else {            
            grid.animOffset = (int)grid.interpolate(grid.cardWidth / 2, maxOffset, grid.animElapsed, interpolator);
            // The width is cardWidth - 2 * animOffset. For example, cardWidth 200 and animOffset
            // 40 give a left edge at marginX/2 + 40 and a width of 120.
            grid.cardRect = new RectF(grid.marginX / 2 + grid.animOffset, grid.marginY / 2, grid.marginX / 2 + grid.cardWidth - grid.animOffset, grid.marginY / 2 + grid.cardHeight);            
            if (!grid.stopped) grid.activity.runOnUiThread(new CardSlideInvalidator(this));
        }
    }
}
