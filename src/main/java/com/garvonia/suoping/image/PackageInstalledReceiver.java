package com.garvonia.suoping.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

class PackageInstalledReceiver extends BroadcastReceiver {

     final AppMain main;

     PackageInstalledReceiver(AppMain appMain) {
          this.main = appMain;
     }

     @Override
     public void onReceive(Context context, Intent intent) {
          // The intent data is a package: URI. Its scheme-specific part is the package name.
          String packageName = intent.getData().getSchemeSpecificPart();
          DebugLog.log((Object) ("installed:" + packageName));
          // Matched against the text of the whole installed list, not entry by entry.
          if (this.main.getInstalledPackages().toString().contains(packageName)) {
               for (int idx = 0; idx < this.main.installRecords.size(); ++idx) {
                    AppInstallRecord ar = (AppInstallRecord) this.main.installRecords.get(idx);
                    if (ar.appEntry.instance.pkgName.equals(packageName)) {
                         long startOfInstall = CommonUtils.startOfDay(ar.installTime);
                         long startOfToday = CommonUtils.startOfDay(System.currentTimeMillis());
                         // Counts whole days since the install day. An install three days ago
                         // reads the points stored under key "3". Day 0 pays nothing.
                         int day = (int) ((startOfToday - startOfInstall) / 86400000L);
                         if (day > 0) {
                              int dayPoints = ar.dayPoints.optInt(String.valueOf(day));
                              if (dayPoints > 0) {
                                   this.main.watchLaunch(ar, new RewardRetryCallback(this, dayPoints, ar, startOfToday, day));
                              }
                         }

                         // The record is dropped after its first match, whether or not a reward
                         // was set up. The break keeps the index from going stale.
                         this.main.installRecords.remove(idx);
                         break;
                    }
               }

          } else {
               this.main.handleInstalled(packageName);

               boolean removed = false;
               for (int i = 0; i < this.main.installedAds.size(); ++i) {
                    AppItem app = (AppItem) this.main.installedAds.get(i);
                    if (packageName != null && packageName.equals(app.instance.pkgName)) {
                         try {
                              // If releaseItem throws, the item stays in installedAds and
                              // pendingItems is left alone.
                              this.main.releaseItem(app);
                              this.main.installedAds.remove(i);
                              removed = true;
                         } catch (Exception e) {
                         }
                         break;
                    }
               }

               if (removed) {
                    // Only the first pending item with this package is removed.
                    for(int i = 0; i < this.main.pendingItems.size(); ++i) {
                         AppItem app = (AppItem)this.main.pendingItems.get(i);
                         if (packageName.equals(app.instance.pkgName)) {
                              this.main.pendingItems.remove(i);
                              return;
                         }
                    }
               }

          }
     }
}
