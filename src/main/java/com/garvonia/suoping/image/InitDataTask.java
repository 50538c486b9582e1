/*
 * Refreshes the app's startup data from an init JSON object. run fetches and saves, in turn, lock
 * screen images, questions, messages and products from main's URLs, then parses the task config.
 * It then copies several of main's values plus the EXCHANGE text into the wall cache, saves that
 * as a backup and stamps last_init_data_time. Exchange items are parsed last, even when saving the
 * cache failed.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.util.DebugLog;

import org.json.JSONObject;

class InitDataTask implements Runnable {

     final AppMain main;
     final JSONObject initData;

     InitDataTask(AppMain appMain, JSONObject jsonObject) {
          this.main = appMain;
          this.initData = jsonObject;
     }

     @Override
     public void run() {
          String lockScreenUrl = this.main.fetchText(this.main.lockScreenUrl);
          this.main.saveLockImages(lockScreenUrl);
          String questionUrl = this.main.fetchText(this.main.questionUrl);
          this.main.saveQuestions(questionUrl);
          // Read once here so that the same trimmed text goes both into the cached config and to
          // parseExchangeItems. org.json's optString gives an empty string for a missing key, so
          // trim is never called on null.
          String exchangeData = this.initData.optString("EXCHANGE").trim();
          DebugLog.log(exchangeData);
          String messageUrl = this.main.fetchText(this.main.messageUrl);
          this.main.saveMessages(messageUrl);
          String productUrl = this.main.fetchText(this.main.productUrl);
          this.main.saveProducts(productUrl);
          this.main.taskManager.parseConfig(this.initData, true);

          try {
               JSONObject config = this.main.loadWallCache();
               config.put("ipGroup", this.main.ipGroup);
               config.put("android_recommend_url", this.main.recommendUrl);
               config.put("app_install_common_remark", this.main.installRemark);
               config.put("ins", this.main.insPackages);
               config.put("action_log_enabled", this.main.actionLogEnabled);
               config.put("game_dafeiji_url", this.main.gameManager.appPath);
               config.put("CDN_HOST", this.main.cdnHost);
               config.put("EXCHANGE_DATA", exchangeData);
               config.put("share_sd_url", this.main.shareSdUrl);
               config.put("share_news_url", this.main.shareNewsUrl);
               this.main.saveBackup(config);
               // The time is stored only after saveBackup returns, so a failure earlier in this
               // block leaves the old stamp in place.
               this.main.settings.put("last_init_data_time", System.currentTimeMillis());
               this.main.saveSettings();
          } catch (Exception e) {
               DebugLog.log(e);
          }

          this.main.parseExchangeItems(exchangeData);
     }
}
