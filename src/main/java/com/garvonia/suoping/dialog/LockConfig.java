/*
 * Lock-screen preferences held as public flags and stored in appMain.settings under the "myConfig"
 * object. loadConfig copies the stored values into the fields, and saveConfig writes all six back
 * and has appMain persist the settings.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.DebugLog;

import org.json.JSONObject;

public class LockConfig {
  public boolean enableLockScreen = true;
  public boolean showLsText = true;
  public boolean wifiDownload = true;
  public boolean torchEnabled;
  public boolean cameraEnabled;
  public boolean gameDafeijiEnabled;

  AppMain appMain;

  public LockConfig(AppMain appMain) {
    this.appMain = appMain;
  }

  /**
   * Without a myConfig object every field keeps its current value. Missing keys fall back to true
   * for the first three flags and false for the three feature flags.
   */
  public void loadConfig() {
    JSONObject myConfig = appMain.settings.optJSONObject("myConfig");
    if (myConfig != null) {
      enableLockScreen = myConfig.optBoolean("enableLockScreen", true);
      showLsText = myConfig.optBoolean("showLsText", true);
      wifiDownload = myConfig.optBoolean("wifiDownload", true);
      torchEnabled = myConfig.optBoolean("lsTorch");
      cameraEnabled = myConfig.optBoolean("lsCamera");
      gameDafeijiEnabled = myConfig.optBoolean("lsGameDafeiji");
    }
  }

  /**
   * Replaces the whole myConfig object, so any key not written here is dropped; a failure is
   * logged and not rethrown.
   */
  public void saveConfig() {
    JSONObject myConfig = new JSONObject();
    try {
      myConfig.put("enableLockScreen", enableLockScreen);
      myConfig.put("showLsText", showLsText);
      myConfig.put("wifiDownload", wifiDownload);
      myConfig.put("lsTorch", torchEnabled);
      myConfig.put("lsCamera", cameraEnabled);
      myConfig.put("lsGameDafeiji", gameDafeijiEnabled);
      appMain.settings.put("myConfig", myConfig);
      appMain.saveSettings();
    } catch (Exception e) {
      DebugLog.log(e);
    }
  }
}
