/*
 * Decides how many cents the next swipe unlock pays, records paid unlocks and stores counters and
 * server rules under the slide_unlock key of appMain.settings. parseConfig takes the rules and
 * load restores counters and the last saved rules. nextReward resets the daily counters on a new
 * day and picks a reward by the time since the user's uts value, and recordUnlock counts the
 * unlock. Each of these changes is written through save, which replaces the whole slide_unlock
 * entry.
 */
package com.garvonia.suoping.image;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

public class SwipeUnlockState {
	
	final AppMain appMain;
	
	public SwipeUnlockState(AppMain appMain) {
		this.appMain = appMain;
	}
	
	/**
	 * lastUnlockTime is set only by paid unlocks and drives the cooldown, while lastUnlockTime2 is
	 * set by every unlock.
	 */
	public long lastUnlockTime;
	public long lastUnlockTime2;
	public int countToday;
	public int totalToday;
	/**
	 * Day start the counters belong to; nextReward resets them once today's start is later.
	 */
	public long withDayStartTime;
	
	/**
	 * Unlocks per day, on the first three days, that skip the cooldown; a missing value makes it
	 * 0.
	 */
	int freeCooldownCount;
	
	public void load() {
		final JSONObject j = appMain.settings.optJSONObject("slide_unlock");
		if(j != null) {
			DebugLog.log(j);
			lastUnlockTime = j.optLong("lastUnlockTime");
			lastUnlockTime2 = j.optLong("lastUnlockTime2");
			countToday = j.optInt("countToday");
			totalToday = j.optInt("totalToday");
			withDayStartTime = j.optLong("withDayStartTime");
			final JSONObject config = j.optJSONObject("config");
			if(config != null) {
				parseConfig(config, false);
			}
		}
	}
	
	/**
	 * A cents value of 0 or less only stamps lastUnlockTime2, so it neither counts toward the
	 * limits nor restarts the cooldown.
	 */
	public void recordUnlock(final int cents) {
		lastUnlockTime2 = System.currentTimeMillis();
		if(cents > 0) {
			lastUnlockTime = lastUnlockTime2;
			countToday += 1;
			totalToday += cents;
		}
		
		save();
	}
	
	String dayOneInitValue = "";
	List dayOneUnlocks = new CopyOnWriteArrayList();
	String dayTwoInitValue = "";
	List dayTwoUnlocks = new CopyOnWriteArrayList();
	String dayThreeInitValue = "";
	List dayThreeUnlocks = new CopyOnWriteArrayList();
	int dailyNLimit = 10;
	int dailyMLimit = 20;
	String centsRange = "";
	int centsMin = 2;
	int centsMax = 8;
	long cooldownSeconds = 60 * 60;
	int notInstalledDays = 10;
	
	public void parseConfig(final JSONObject config, boolean save) {
		
		dayOneInitValue = CommonUtils.optStringOrEmpty(config, "swipe.init.array.day.1");
		dayTwoInitValue = CommonUtils.optStringOrEmpty(config, "swipe.init.array.day.2");
		dayThreeInitValue = CommonUtils.optStringOrEmpty(config, "swipe.init.array.day.3");
		
		final String[] array1 = dayOneInitValue.split("(\\s*,\\s*|\\s+)");
		final String[] array2 = dayTwoInitValue.split("(\\s*,\\s*|\\s+)");
		final String[] array3 = dayThreeInitValue.split("(\\s*,\\s*|\\s+)");
		try {
			// Values may be split by commas or whitespace, so "1, 2 3" gives 1, 2 and 3. Each list
			// is cleared first, and parsing stops at the first bad entry, keeping the values
			// before it. An empty string leaves the list empty.
			dayOneUnlocks.clear();
			for(int i = 0; i < array1.length; ++i) {
				dayOneUnlocks.add(Integer.parseInt(array1[i]));
			}
		} catch(final Exception e) {
			
		}
		try {
			dayTwoUnlocks.clear();
			for(int i = 0; i < array2.length; ++i) {
				dayTwoUnlocks.add(Integer.parseInt(array2[i]));
			}
		} catch(final Exception e) {
			
		}
		try {
			dayThreeUnlocks.clear();
			for(int i = 0; i < array3.length; ++i) {
				dayThreeUnlocks.add(Integer.parseInt(array3[i]));
			}
		} catch(final Exception e) {
			
		}
		
		dailyNLimit = config.optInt("swipe.day.nlimit", 10);
		dailyMLimit = config.optInt("swipe.day.mlimit", 20);
		
		centsRange = CommonUtils.optStringOrEmpty(config, "swipe.cents.range");
		final String[] centsArray = centsRange.split("(\\s*,\\s*|\\s+)");
		// The range applies only when there are at least two values; a reversed pair such as 8,3
		// becomes 3 to 3. If only the second value fails to parse, centsMin has already changed.
		if(centsArray.length > 1) {
			try {
				centsMin = Integer.parseInt(centsArray[0]);
				centsMax = Integer.parseInt(centsArray[1]);
				if(centsMin > centsMax) {
					centsMin = centsMax;
				}
			} catch(final Exception e) {
				
			}
		}
		
		cooldownSeconds = config.optInt("swipe.cooldown.seconds", 60 * 60);
		notInstalledDays = config.optInt("swipe.app.not.installed.days", 10);
		freeCooldownCount = config.optInt("swipe.cooldown.free");
		
		if(save) {
			save();
		}
	}
	
	public int nextReward() {
		
		final long registDay = CommonUtils.startOfDay(appMain.userInfo.uts);
		final long nowMillis = System.currentTimeMillis();
		final long today = CommonUtils.startOfDay(nowMillis);
		if(today > withDayStartTime) {
			lastUnlockTime = 0;
			lastUnlockTime2 = 0;
			countToday = 0;
			totalToday = 0;
			withDayStartTime = today;
			save();
		}
		
		int cents = 0;
		// dayNumber is the millisecond gap between the two day starts: under one day uses the
		// day-one list, under two and three the next lists, under ten the random range, and from
		// ten on nothing is paid.
		final long dayNumber = today - registDay;
		if(dayNumber < 10 * 24 * 60 * 60 * 1000l) {
			
			if(dayNumber < 1 * 24 * 60 * 60 * 1000l) {
				if(countToday < dayOneUnlocks.size()) {
					// The reward is the list entry at today's count, so with list 5,3,2 and count
					// 1 the next unlock pays 3 once free or past the cooldown, and a fourth pays
					// 0.
					if(countToday < freeCooldownCount || nowMillis - lastUnlockTime > cooldownSeconds * 1000) {
						cents = (Integer)dayOneUnlocks.get(countToday);
					}
				}
			} else if(dayNumber < 2 * 24 * 60 * 60 * 1000l) {
				
				if(countToday < dayTwoUnlocks.size()) {
					if(countToday < freeCooldownCount || nowMillis - lastUnlockTime > cooldownSeconds * 1000) {
						cents = (Integer)dayTwoUnlocks.get(countToday);
					}
				}
			} else if(dayNumber < 3 * 24 * 60 * 60 * 1000l) {
				
				if(countToday < dayThreeUnlocks.size()) {
					if(countToday < freeCooldownCount || nowMillis - lastUnlockTime > cooldownSeconds * 1000) {
						cents = (Integer)dayThreeUnlocks.get(countToday);
					}
				}
			} else {
				if(countToday < dailyNLimit) {
					if(totalToday < dailyMLimit) {
						// A random reward also needs count and total below their daily limits, the
						// cooldown passed, and either no recorded install or one within
						// notInstalledDays.
						if(appMain.cacheManager.lastInstallAppTime <= 0 || (nowMillis - appMain.cacheManager.lastInstallAppTime) <= (notInstalledDays * 24L * 60 * 60 * 1000l)) {
							
							if((nowMillis - lastUnlockTime) > (cooldownSeconds * 1000)) {
								cents = CommonUtils.randomInRange(centsMin, centsMax);
							}
						}
					}
				}
			}
		}
		return cents;
	}
	
	/**
	 * Builds a new object, so the stored entry holds exactly these keys; failures are only logged.
	 */
	public void save() {
		final JSONObject j = new JSONObject();
		try {
			j.put("lastUnlockTime", lastUnlockTime);
			j.put("lastUnlockTime2", lastUnlockTime2);
			j.put("countToday", countToday);
			j.put("totalToday", totalToday);
			j.put("withDayStartTime", withDayStartTime);

			final JSONObject config = new JSONObject();
			config.put("swipe.init.array.day.1", dayOneInitValue);
			config.put("swipe.init.array.day.2", dayTwoInitValue);
			config.put("swipe.init.array.day.3", dayThreeInitValue);
			config.put("swipe.day.nlimit", dailyNLimit);
			config.put("swipe.day.mlimit", dailyMLimit);
			config.put("swipe.cents.range", centsRange);
			config.put("swipe.cooldown.seconds", cooldownSeconds);
			config.put("swipe.cooldown.free", freeCooldownCount);
			config.put("swipe.app.not.installed.days", notInstalledDays);
			
			j.put("config", config);
			
			appMain.settings.put("slide_unlock", j);
			appMain.saveSettings();
			
		}catch(final Exception e) {
			DebugLog.log(e);
		}
	}
}
