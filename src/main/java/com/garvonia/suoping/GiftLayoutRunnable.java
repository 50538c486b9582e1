/*
 * Replaces the GiftActivity content with a freshly built view; GiftLoadRunnable posts it to the UI
 * thread.
 */
package com.garvonia.suoping;

class GiftLayoutRunnable implements Runnable {
    final GiftLoadRunnable loader;

    GiftLayoutRunnable(GiftLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.setContentView(loader.activity.createContentView());
    }
}
