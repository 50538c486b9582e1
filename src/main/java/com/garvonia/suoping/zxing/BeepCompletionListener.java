package com.garvonia.suoping.zxing;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind to queue up another one.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureBarcodeActivity activity;
    
    BeepCompletionListener(CaptureBarcodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion(MediaPlayer player) {
        // Rewinding keeps the player prepared, so the next start() plays the beep from the
        // beginning.
        player.seekTo(0);
    }
}
