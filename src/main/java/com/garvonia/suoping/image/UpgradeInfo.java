/*
 * Holds the app's upgrade offer as an AppItem pointing at this app's own package, so it carries
 * appPath and size like other items. Values come either from a server JSON object through load, or
 * from the "upgrade" entry of main.settings through loadFromConfig, which also copies them into
 * the saved fields. saveIfChanged compares the current and saved fields and writes settings only
 * when they differ, so loadFromConfig must run before it.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.offer.AppInfo;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import org.json.JSONObject;

public class UpgradeInfo extends AppItem {

     /**
      * In both JSON forms, m holds forceUpdate, v the version code, i the upgrade id and u the
      * download URL.
      */
     public boolean forceUpdate;
     public int versionCode2;
     public String upgradeId;
     public String downloadUrl;
     public long lastRemindTime;
     /**
      * The saved fields mirror what was last read from or written to settings; saveIfChanged uses
      * them to skip writes when nothing changed.
      */
     public boolean savedForceUpdate;
     public int savedVersionCode;
     public String savedUpgradeId;
     public String savedDownloadUrl;
     public long savedLastRemindTime;
     AppMain main;
     public int appVersion;

     UpgradeInfo(AppMain appMain) {
          this.main = appMain;
          // The running app's version code, read once at construction.
          this.appVersion = this.main.getVersionCode();
          this.appInfo = new AppInfo();
          this.appInfo.pkgName = this.main.context.getPackageName();
          // the downloaded upgrade is installed at once, as downloadUpgrade does with a file it already has
          this.appInfo.autoInstall = 1;
     }

     /**
      * Unlike loadFromConfig, this leaves lastRemindTime and the saved fields untouched, so the
      * next saveIfChanged writes the new values; a null info changes nothing.
      */
     public void load(JSONObject info) {
          if (info != null) {
               this.forceUpdate = info.optBoolean("m");
               this.versionCode2 = info.optInt("v");
               this.upgradeId = info.optString("i");
               this.downloadUrl = info.optString("u");
               this.appPath = this.downloadUrl;
               // size is set from CommonUtils.parseVersionCode applied to the download URL, here
               // and in loadFromConfig.
               this.size = CommonUtils.parseVersionCode(this.downloadUrl);
          }
     }

     public void loadFromConfig() {
          JSONObject upgrade = this.main.settings.optJSONObject("upgrade");
          // A missing entry acts as an empty object, giving false, 0, empty strings and 0 from
          // org.json's opt defaults.
          if (upgrade == null) {
               upgrade = new JSONObject();
          }

          this.forceUpdate = upgrade.optBoolean("m");
          this.versionCode2 = upgrade.optInt("v");
          this.upgradeId = upgrade.optString("i");
          this.downloadUrl = upgrade.optString("u");
          this.lastRemindTime = upgrade.optLong("last_remind_time");
          this.appPath = this.downloadUrl;
          this.size = CommonUtils.parseVersionCode(this.downloadUrl);
          this.savedForceUpdate = this.forceUpdate;
          this.savedVersionCode = this.versionCode2;
          this.savedUpgradeId = this.upgradeId;
          this.savedDownloadUrl = this.downloadUrl;
          this.savedLastRemindTime = this.lastRemindTime;
          DebugLog.log(upgrade);
     }

     public void saveIfChanged() {
          // The string compares need non-null saved values, which loadFromConfig provides because
          // optString never returns null. A change to lastRemindTime alone is enough to trigger a
          // write.
          if (this.savedForceUpdate != this.forceUpdate || this.savedVersionCode != this.versionCode2
                    || !this.savedUpgradeId.equals(this.upgradeId) || !this.savedDownloadUrl.equals(this.downloadUrl)
                    || this.savedLastRemindTime != this.lastRemindTime) {
               JSONObject upgrade = this.main.settings.optJSONObject("upgrade");
               if (upgrade == null) {
                    upgrade = new JSONObject();
               }

               try {
                    upgrade.put("m", this.forceUpdate);
                    upgrade.put("v", this.versionCode2);
                    upgrade.put("i", this.upgradeId);
                    upgrade.put("u", this.downloadUrl);
                    upgrade.put("last_remind_time", this.lastRemindTime);
                    // The entry is put back into settings, so settings that had no upgrade entry
                    // gain one.
                    this.main.settings.put("upgrade", upgrade);
                    this.main.saveSettings();
                    // The saved copies change only after saveSettings returns; if anything throws,
                    // they keep their old values and the next call tries again.
                    this.savedForceUpdate = this.forceUpdate;
                    this.savedVersionCode = this.versionCode2;
                    this.savedUpgradeId = this.upgradeId;
                    this.savedDownloadUrl = this.downloadUrl;
                    this.savedLastRemindTime = this.lastRemindTime;
               } catch (Exception e) {
                    DebugLog.log(e);
               }

          }
     }
}
