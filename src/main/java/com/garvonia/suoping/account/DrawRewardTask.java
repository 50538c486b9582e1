/*
 * Requests the starter diamonds for LuckyEggDialog through the ad manager and, on success, adds
 * them to the user, saves, marks the gift as given and posts the reward message.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.image.PointInfo;
import com.garvonia.suoping.image.SmashGameType;

class DrawRewardTask implements Runnable {
    final LuckyEggDialog owner;

    DrawRewardTask(LuckyEggDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PointInfo pointInfo = owner.appMain.adManager.depositGems(SmashGameType.GENERAL, 10);
        // A null result or a non-positive gpoint leaves hasGiveFirstGem false, so the next
        // onCreate with a zero count asks again.
        if (pointInfo == null || pointInfo.gpoint <= 0) {
            owner.activity.runOnUiThread(new DismissProgressTask(this));
            return;
        }
        Person person = owner.appMain.userInfo;
        person.int2 += pointInfo.gpoint;
        owner.appMain.userInfo.saveCurrent();
        owner.appMain.cacheManager.hasGiveFirstGem = true;
        owner.appMain.cacheManager.save();
        owner.activity.runOnUiThread(new ShowFirstRewardDialogTask(this));
    }
}
