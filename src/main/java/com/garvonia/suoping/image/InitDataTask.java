package com.garvonia.suoping.image;

import com.garvonia.suoping.util.DebugLog;

import org.json.JSONObject;

/**
 * Applies freshly fetched init data, then stores the merged config with the time it was fetched.
 */
class InitDataTask implements Runnable {

     final AppMain main;
     final JSONObject initData;

     InitDataTask(AppMain appMain, JSONObject jsonObject) {
          this.main = appMain;
          this.initData = jsonObject;
     }

     @Override
     public void run() {
          String lockScreenUrl = this.main.decryptUrl(this.main.lockScreenUrl);
          this.main.setLockScreenUrl(lockScreenUrl);
          String questionUrl = this.main.decryptUrl(this.main.questionUrl);
          this.main.setQuestionUrl(questionUrl);
          // An absent EXCHANGE key gives an empty string, which is still stored and applied.
          String exchangeData = this.initData.optString("EXCHANGE").trim();
          DebugLog.log((Object) exchangeData);
          String messageUrl = this.main.decryptUrl(this.main.messageUrl);
          this.main.setMessageUrl(messageUrl);
          String productUrl = this.main.decryptUrl(this.main.productUrl);
          this.main.setProductUrl(productUrl);
          this.main.taskManager.applyConfig(this.initData, true);

          try {
               JSONObject config = this.main.copyConfig();
               config.put("ipGroup", this.main.ipGroup);
               config.put("android_recommend_url", this.main.androidRecommendUrl);
               config.put("app_install_common_remark", this.main.appInstallCommonRemark);
               config.put("ins", this.main.ins);
               config.put("action_log_enabled", this.main.actionLogEnabled);
               config.put("game_dafeiji_url", this.main.dafeiji.serverHost);
               config.put("CDN_HOST", this.main.cdnHost);
               config.put("EXCHANGE_DATA", exchangeData);
               config.put("share_sd_url", this.main.shareSdUrl);
               config.put("share_news_url", this.main.shareNewsUrl);
               this.main.applyInitData(config);
               // last_init_data_time is written only if every step above succeeded.
               this.main.config.put("last_init_data_time", System.currentTimeMillis());
               this.main.saveConfig();
          } catch (Exception e) {
               DebugLog.log(e);
          }

          // Runs even when building or saving the config failed.
          this.main.applyExchange(exchangeData);
     }
}
