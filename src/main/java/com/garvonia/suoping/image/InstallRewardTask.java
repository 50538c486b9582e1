/*
 * Grants the reward for installing an offered app and starts watching it. run asks
 * adManager.depositForInstallApp. On a nonzero point count it may add the first-ever and
 * first-today install gifts, records the install time in cacheManager, stores an income record and
 * an AppInstallRecord, queues a toast for one minute later and launches the app through
 * launchAndWatch. A null or zero result only posts the failure toast to the UI thread.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;

class InstallRewardTask implements Runnable {

     final AppMain main;
     final AppItem app;

     InstallRewardTask(AppMain appMain, AppItem app) {
          this.main = appMain;
          this.app = app;
     }

     @Override
     public void run() {
          PointInfo result = this.main.adManager.depositForInstallApp(this.app);
          // Tests != 0 rather than > 0, so a negative point count also takes the grant path.
          if (result != null && result.point != 0) {
               long today = CommonUtils.startOfDay(System.currentTimeMillis());
               long utsToday = CommonUtils.startOfDay(this.main.userInfo.uts);
               long lastInstallToday = CommonUtils.startOfDay(this.main.cacheManager.lastInstallAppTime);
               // Both the last install and the user's uts must start an earlier day than today.
               // Example: a last install yesterday at 23:00 gives a day start 86400000 ms before
               // today's, so the test passes; an install earlier today gives 0 and fails.
               boolean firstInstallToday = today - lastInstallToday >= 86400000L && today - utsToday >= 86400000L;
               if (!this.main.cacheManager.hasInstalled) {
                    this.main.cacheManager.hasInstalled = true;
                    this.main.addIncome(10, IncomeAction.GET_GIFT_FIRST_INSTALL, "首次安装礼包奖励", true, null);
               }

               if (firstInstallToday) {
                    this.main.addIncome(10, IncomeAction.GET_GIFT_TODAY_FIRST_INSTALL, "今日首次安装礼包奖励", true, null);
               }

               // Stamped after both gift checks, which used the old value, and saved at once along
               // with hasInstalled.
               this.main.cacheManager.lastInstallAppTime = System.currentTimeMillis();
               this.main.cacheManager.save();
               IncomeRecord ir = new IncomeRecord();
               ir.owner = this.main.userInfo.uid;
               ir.points = result.point;
               ir.action = IncomeAction.INSTALL_APP;
               ir.ats = System.currentTimeMillis();
               ir.info = this.app.appInfo.appName;
               ir.insert();
               this.main.earnedCoins += result.point;
               this.main.appTaskHandler.addEvent(ir, result.total);
               AppInstallRecord ar = new AppInstallRecord(this.app);
               ar.installTime = System.currentTimeMillis();
               // serverTime keeps the server's timestamp next to the local install time.
               ar.serverTime = result.timestamp;
               ar.insert();
               this.main.showDelayed("安装应用奖励", result.point, 60000L);
               this.main.launchAndWatch(ar, null);
          } else {
               this.main.commonActivity.runOnUiThread(new InstallRewardFailedToast(this));
          }
     }
}
