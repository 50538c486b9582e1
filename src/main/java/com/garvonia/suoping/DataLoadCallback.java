/*
 * Reports the outcome of data loading to MyApplication. onStart is treated as success and onError
 * as failure. Both set dataLoaded, broadcast the result with a message, and then clear
 * initStarted.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.callback.ErrorCallback;

class DataLoadCallback implements ErrorCallback {
    final LoadDataRunnable parent;

    DataLoadCallback(final LoadDataRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.application.dataLoaded.set(true);

        parent.application.sendLoadBroadcast(true, "加载数据成功");

        // initStarted is cleared only after the broadcast has been sent.
        parent.application.initStarted.set(false);
    }

    @Override
    public void onError(final String message) {
        parent.application.dataLoaded.set(false);

        parent.application.sendLoadBroadcast(false, message);

        parent.application.initStarted.set(false);
    }
}
