/*
 * Describes one promoted app parsed from a server JSON object into public fields, with defaults
 * for absent keys. Three values arrive as JSON text inside strings and are parsed separately:
 * screenshotsPath into the screenshots list, apps into a JSONArray, and points into a
 * day-to-amount table through parseDayAmounts. A failed nested parse is logged and leaves
 * screenshots empty or apps null without stopping the rest of the parse.
 */
package com.garvonia.suoping.offer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garvonia.suoping.util.DebugLog;

public class AppInfo {
	public int appId;
	public int point;
	public String iconPath;
	public String appName;
	public String provider;
	public List screenshots;
	public JSONObject points = new JSONObject();
	public String activationWords;
	public String adWords;
	public String taskWords;
	public int dayLimitCount = -1;
	public String intro;
	public String pkgName;
	public String intent;
	public String competingPkgs;
	public String friendPkgs;
	public int openMaxCount;
	public String openHours;
	/**
	 * Defaults used when the JSON omits them; AppItem raises its own priority, appOrder and weight
	 * to at least these values.
	 */
	public int priority =10;
	public int pkgOrder =100;
	public int weight =10;
	public int stars=10;
	public JSONArray apps;
	public int taskTime;
	public int autoInstall;
	public boolean hasSim = false;
	public boolean hasTelno = false;
	public boolean hasImei = false;
	public int sessionCount =0;
	
	public AppInfo() {
	}
	
	/**
	 * 把 [{day, amount}] 数组解析成 day -> amount 的积分表
	 */
	static JSONObject parseDayAmounts(String aimAmounts) {
		JSONObject point = new JSONObject();
		if (aimAmounts != null && !"".equals(aimAmounts)) {
			try {
				
				JSONArray jsonArray = new JSONArray(aimAmounts);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.optJSONObject(i);
					if (temp == null) {
						continue;
					}
					int day;
					int amount;
					try {
						day = temp.optInt("day");
						amount = temp.optInt("amount");
						
						// Elements that are not objects, or whose day or amount is not positive,
						// are skipped: [{day:1,amount:5},{day:0,amount:3}] yields {"1":5}. Text
						// that is not a JSON array is logged and gives an empty table.
						if (day > 0 && amount > 0) {
							point.put(String.valueOf(day), amount);
						}
					} catch (JSONException e) {
						continue;
					}
				}
				
				
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
		return point;
	}

	public AppInfo(JSONObject info) {
		parseJson(info);
	}

	private void parseJson(JSONObject info) {
		appId = info.optInt("id");
		iconPath = info.optString("iconPath");
		screenshots = new CopyOnWriteArrayList();
		// A missing key gives an empty string, which is not a JSON array, so screenshots stays
		// empty.
		String imagePaths = info.optString("screenshotsPath");
		try {
			JSONArray imageArray = new JSONArray(imagePaths);
			if(imageArray!=null){
				for(int i=0;i<imageArray.length();i++){
					screenshots.add(imageArray.optString(i));
				}
			}
		} catch (JSONException e) {
			DebugLog.log(e);
		}
		taskWords = info.optString("taskWords");
		activationWords = info.optString("activationWords");
		adWords = info.optString("adWords");
		intro = info.optString("intro");
		appName = info.optString("appName");
		provider = info.optString("provider");
		pkgName = info.optString("pkgName");
		competingPkgs = info.optString("competings");
		friendPkgs = info.optString("friendPkgs");
		openMaxCount = info.optInt("openMaxCount",0);
		openHours = info.optString("openHours");
		priority = info.optInt("priority",10);
		pkgOrder = info.optInt("pkgOrder",100);
		weight = info.optInt("weight",10);
		point = info.optInt("point");
		dayLimitCount = info.optInt("dayLimitCount",-1);
		stars = info.optInt("stars",10);
		intent = info.optString("intent");
		// Any nonzero integer counts as true.
		hasSim = info.optInt("hasSim", 0)!=0;
		hasTelno = info.optInt("hasTelno", 0)!=0;
		hasImei = info.optInt("hasImei",0)!=0;
		taskTime = info.optInt("taskTime");
		autoInstall = info.optInt("autoInstall");
		String appsString = info.optString("apps");
		try {
			apps = new JSONArray(appsString);
		} catch (JSONException e) {
			DebugLog.log(e);
		}
		String pointString = info.optString("points");
		points = AppInfo.parseDayAmounts(pointString);
	}
}
