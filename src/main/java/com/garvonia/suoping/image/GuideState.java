/*
 * Keeps one-time flags and last-occurrence timestamps in memory and round-trips them through the
 * JSON object that app.loadActionInfo returns. load copies each key into its field. save reads
 * that same object, overwrites only these keys and hands it to app.saveActionInfo, so keys it does
 * not know are kept. Callers change the public fields directly and must call save for a change to
 * outlast this object, because nothing here saves on its own.
 */
package com.garvonia.suoping.image;

import org.json.JSONObject;

import com.garvonia.suoping.util.DebugLog;

public class GuideState {
	
	AppMain app;
	GuideState(AppMain app) {
		this.app = app;
	}
	
	public boolean hasGiveFirstMoney = false;
	public boolean hasGiveFirstGem = false;
	public boolean hasUnlocked = false;
	public boolean hasInstalled = false;
	public boolean hasShared = false;
	public boolean hasTurnPage = false;
	public boolean hasCollectPage = false;
	public boolean hasAnswerQuestion = false;
	public boolean hasDepthSetting = false;
	public boolean hasShareNews = false;
	public boolean hasSharePicture = false;
	public boolean hasSetDafeijiGame = false;
	
	public long lastShareTime;
	public long lastLaunchTime;
	public long lastFeedbackTime;
	public long lastInstallAppTime;
	public boolean hasInputShareCode = false;
	public boolean hasPromptForLaunchApp = false;
	public long lastSmashEggTime;
	public long lastFlopTime;
	
	/**
	 * Missing keys read as false or 0 through optBoolean and optLong, so an empty store leaves
	 * every field at its default; a null result from loadActionInfo would throw at the first opt
	 * call.
	 */
	public void load() {
		final JSONObject j = app.loadActionInfo();
		DebugLog.log(j);
		
		hasGiveFirstMoney = j.optBoolean("hasGiveFirstMoney");
		hasGiveFirstGem = j.optBoolean("hasGiveFirstGem");
		hasUnlocked = j.optBoolean("hasUnlocked");
		hasInstalled = j.optBoolean("hasInstalled");
		hasShared = j.optBoolean("hasShared");
		lastShareTime = j.optLong("lastShareTime");
		lastLaunchTime = j.optLong("lastLaunchTime");
		hasTurnPage = j.optBoolean("hasTurnPage");
		hasCollectPage = j.optBoolean("hasCollectPage");
		hasAnswerQuestion = j.optBoolean("hasAnswerQuestion");
		hasDepthSetting = j.optBoolean("hasDepthSetting");
		hasShareNews = j.optBoolean("hasShareNews");
		hasSharePicture = j.optBoolean("hasSharePicture");
		hasSetDafeijiGame = j.optBoolean("hasSetDafeijiGame");
		lastFeedbackTime = j.optLong("lastFeedbackTime");
		lastInstallAppTime = j.optLong("lastInstallAppTime");
		hasInputShareCode = j.optBoolean("hasInputShareCode");
		hasPromptForLaunchApp = j.optBoolean("hasPromptForLaunchApp");
		lastSmashEggTime = j.optLong("lastSmashEggTime");
		lastFlopTime = j.optLong("lastFlopTime");
	}
		
	/**
	 * Starting from the stored object rather than a new one keeps any other keys it holds. Any
	 * exception, from put or from saveActionInfo, is swallowed, so a failed save leaves no trace.
	 */
	public void save() {
		
		final JSONObject j = app.loadActionInfo();
		try {
			j.put("hasGiveFirstMoney", hasGiveFirstMoney);
			j.put("hasGiveFirstGem", hasGiveFirstGem);
			j.put("hasUnlocked", hasUnlocked);
			j.put("hasInstalled", hasInstalled);
			j.put("hasShared", hasShared);
			j.put("hasTurnPage", hasTurnPage);
			j.put("hasCollectPage", hasCollectPage);
			j.put("hasAnswerQuestion", hasAnswerQuestion);
			j.put("hasDepthSetting", hasDepthSetting);
			j.put("hasShareNews", hasShareNews);
			j.put("hasSharePicture", hasSharePicture);
			j.put("hasSetDafeijiGame", hasSetDafeijiGame);
			j.put("lastShareTime", lastShareTime);
			j.put("lastLaunchTime", lastLaunchTime);
			j.put("lastFeedbackTime", lastFeedbackTime);
			j.put("lastInstallAppTime", lastInstallAppTime);
			j.put("hasInputShareCode", hasInputShareCode);
			j.put("hasPromptForLaunchApp", hasPromptForLaunchApp);
			j.put("lastSmashEggTime", lastSmashEggTime);
			j.put("lastFlopTime", lastFlopTime);
			
			app.saveActionInfo(j);
		}catch(Exception e) {
		}
	}
}
