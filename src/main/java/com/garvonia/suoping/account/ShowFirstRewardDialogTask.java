/*
 * Runs on the UI thread after DrawRewardTask grants the starter diamonds: closes the progress
 * dialog, shows the reward message whose confirm refreshes LuckyEggDialog, and writes the new
 * count into diamondText.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.MessageDialog;

class ShowFirstRewardDialogTask implements Runnable {
    final DrawRewardTask outer;

    ShowFirstRewardDialogTask(DrawRewardTask task) {
        outer = task;
    }

    @Override
    public void run() {
        if (outer.owner.progressDialog != null) {
            outer.owner.progressDialog.dismiss();
        }
        new MessageDialog(outer.owner.activity, null, "首次参与天天有奖，获赠钻石×10", "我知道了", new DismissCallback(this)).show();
        outer.owner.diamondText.setText("钻石：" + String.valueOf(outer.owner.appMain.userInfo.int2));
    }
}
