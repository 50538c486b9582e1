/*
 * Each run adds 20 to VerGalary's scrollElapsed, sets its offset to the origin plus an
 * interpolated part of the distance, and posts a redraw to the UI thread.
 */
package com.garvonia.suoping.view;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Moves the gallery from offset toward startPosition. maxPosition bounds scrollElapsed and works as the
 * duration.
 */
class VerGalaryScrollTask extends TimerTask {

    final VerGalary gallery;
    final int maxPosition;
    final Timer timer;
    final int startPosition;
    final int offset;   
    
    VerGalaryScrollTask(VerGalary gallery, int maxPosition, Timer timer, int startPosition, int offset) {
        this.gallery = gallery;
        this.maxPosition = maxPosition;
        this.timer = timer;
        this.startPosition = startPosition;
        this.offset = offset; 
    }

    @Override
    public void run() {
        gallery.scrollElapsed += 20;
        
        if (gallery.scrollElapsed >= maxPosition) {
            // The current run continues after cancel, so the final frame at maxPosition is still
            // drawn.
            timer.cancel();
        }
        
        // Example: offset 100 and startPosition 400 pass a distance of 300 to interpolateOffset,
        // and the gallery offset becomes 100 plus its result.
        gallery.scrollPosition = gallery.interpolateOffset(startPosition - offset, maxPosition, gallery.scrollElapsed);
        gallery.offset = offset + gallery.scrollPosition;
        gallery.activity.runOnUiThread(new VerGalaryInvalidator(this));
    }
}
