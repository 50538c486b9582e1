/*
 * Reacts to a package being installed. If the package is already in the offer-installed list, it
 * finds the matching pending AppInstallRecord. On a later day than the install, it launches the
 * app with a RewardRetryCallback for that day's points, then drops the record from pendingAds.
 * Otherwise it adds the package as an offer apk, and once saveAndReportInstalled succeeds for the
 * matching item in installedAds, it removes that item there and from availableOffers.
 */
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
          // For a data URI such as package:com.example.app, the scheme-specific part is
          // com.example.app; an intent with no data URI throws here.
          String packageName = intent.getData().getSchemeSpecificPart();
          DebugLog.log("installed:" + packageName);
          // Matched against the text of the whole installed list, as a whole entry only.
          if (this.main.readOfferInstalled().toString().contains("\"" + packageName + "\"")) {
               for (int idx = 0; idx < this.main.pendingAds.size(); ++idx) {
                    AppInstallRecord ar = (AppInstallRecord) this.main.pendingAds.get(idx);
                    if (ar.appEntry.appInfo.pkgName.equals(packageName)) {
                         long startOfInstall = CommonUtils.startOfDay(ar.installTime);
                         long startOfToday = CommonUtils.startOfDay(System.currentTimeMillis());
                         // Whole days between the two day starts: an install two days ago gives 2,
                         // so the key "2" is looked up; the same day gives 0 and no reward.
                         int day = (int) ((startOfToday - startOfInstall) / 86400000L);
                         if (day > 0) {
                              // optInt gives 0 for a missing day key, which skips the launch.
                              int dayPoints = ar.dayPoints.optInt(String.valueOf(day));
                              if (dayPoints > 0) {
                                   this.main.launchAndWatch(ar, new RewardRetryCallback(this, dayPoints, ar, startOfToday, day));
                              }
                         }

                         // The first matching record is removed whether or not a reward launch
                         // started, and the search stops there.
                         this.main.pendingAds.remove(idx);
                         break;
                    }
               }

          } else {
               this.main.addOfferApk(packageName);

               boolean removed = false;
               // Only the first item with this package name is handled.
               for (int i = 0; i < this.main.installedAds.size(); ++i) {
                    AppItem app = (AppItem) this.main.installedAds.get(i);
                    if (packageName != null && packageName.equals(app.appInfo.pkgName)) {
                         try {
                              // If saveAndReportInstalled throws, the item stays in installedAds and
                              // availableOffers is left alone.
                              this.main.saveAndReportInstalled(app);
                              this.main.installedAds.remove(i);
                              removed = true;
                         } catch (Exception e) {
                         }
                         break;
                    }
               }

               // Runs only after the report succeeded; the first matching offer is removed and the
               // receiver returns.
               if (removed) {
                    for(int i = 0; i < this.main.availableOffers.size(); ++i) {
                         AppItem app = (AppItem)this.main.availableOffers.get(i);
                         if (packageName.equals(app.appInfo.pkgName)) {
                              this.main.availableOffers.remove(i);
                              return;
                         }
                    }
               }

          }
     }
}
