/*
 * Each run logs the "half day inactive" action through the AppMain ad manager, passing true as the
 * second argument.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.image.AppMain;

class AlarmInactiveRunnable implements Runnable {
    final AlarmReceiver receiver;
    final AppMain app;

    AlarmInactiveRunnable(AlarmReceiver receiver, AppMain app) {
        this.receiver = receiver;
        this.app = app;
    }

    @Override
    public void run() {
        app.adManager.logAction("half day inactive", true);
    }
}
