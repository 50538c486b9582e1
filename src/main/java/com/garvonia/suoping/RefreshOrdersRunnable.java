package com.garvonia.suoping;

class RefreshOrdersRunnable implements Runnable {
    final ShareClickListener wrapper;

    RefreshOrdersRunnable(ShareClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // Runs on appMain.executor, off the click handler's thread.
        wrapper.activity.appMain.adManager.refreshFriends();
        // getFriends brings only friends invited since the last refresh; the tasks of the others come from here.
        wrapper.activity.appMain.adManager.fetchFriendTasks();
    }
}
