/*
 * Timer task that adds 20 to ExTabIndicator's animElapsed on each run. It sets indicatorX to
 * offset plus an interpolated share of (startPosition - offset), then posts a redraw.
 */
package com.garvonia.suoping.view;

import java.util.Timer;
import java.util.TimerTask;

class TabIndicatorTask extends TimerTask {

    final ExTabIndicator indicator;
    final Timer timer;
    final int startPosition;
    final int offset;    
    
    TabIndicatorTask(ExTabIndicator indicator, Timer timer, int startPosition, int offset) {
        this.indicator = indicator;
        this.timer = timer;
        this.startPosition = startPosition;
        this.offset = offset; 
    }

    @Override
    public void run() {
        indicator.animElapsed += 20;
        
        // Cancelling the timer does not stop the current run, so the frame at the end of
        // animDuration is still computed and drawn.
        if (indicator.animElapsed >= indicator.animDuration) {
            timer.cancel();
        }
        
        indicator.animOffset = indicator.interpolate(startPosition - offset, indicator.animDuration, indicator.animElapsed);
        indicator.indicatorX = offset + indicator.animOffset;
        indicator.activity.runOnUiThread(new TabIndicatorInvalidator(this));
    }
}
