/*
 * One downloadable build of an app offer, tied to its AppInfo. The JSON constructor copies build
 * and scheduling fields and raises ordering values to the AppInfo's floors; info must be non-null
 * whenever json is, since load reads it. Download progress is fanned out to two optional
 * ProgressListeners, and cancelTask stops the FileDownloader held in dataSource.
 */
package com.garvonia.suoping.offer;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.garvonia.suoping.callback.ProgressListener;
import com.garvonia.suoping.image.FileDownloader;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

public class AppItem {
	public int appId;
	public String appPath;
	public int size;
	public int maxSdk;
	public int minSdk;
	/**
	 * -1 survives only when no JSON is loaded; load sets 0 when the key is absent.
	 */
	public int maxSd=-1;
	public int minSd=-1;
	public String md5;
	public int versionCode;
	public String versionName;
	public int priority;
	public int appOrder;
	public int weight;
	public long endDate;
	public long startDate;
	public int showProbility = 100;
	public String ipGroup="";
	public String limitPeriods;
	public int startHour;
	public int endHour;
	public int dayLimitCount = -1;
	public int launchCount = 0;
	public FileDownloader dataSource;
	public int progress;
	public AppInfo appInfo;
	public ProgressListener secondaryListener;
	public ProgressListener mainListener;
	public AppItem(){};
	
	
	public AppItem(AppInfo info, JSONObject json) {
		this.appInfo = info;
		load(json);
	}
	
	private void load(JSONObject json){
		if(json!=null){
			appId = json.optInt("id");
			appPath = CommonUtils.optStringOrEmpty(json, "appPath");
			size = json.optInt("size");
			maxSdk = json.optInt("maxSdk");
			minSdk = json.optInt("minSdk");
			maxSd = json.optInt("maxSd");
			minSd = json.optInt("minSd");
			md5 = CommonUtils.optStringOrEmpty(json, "md5");
			versionCode = json.optInt("versionCode");
			versionName = CommonUtils.optStringOrEmpty(json, "versionName");
			priority = json.optInt("priority");
			appOrder = json.optInt("appOrder");
			weight = json.optInt("weight");
			// These values never end below the AppInfo ones: a build priority of 3 under a package
			// priority of 10 becomes 10.
			if(appOrder<appInfo.pkgOrder){
				appOrder = appInfo.pkgOrder;
			}
			if(priority<appInfo.priority)
				priority = appInfo.priority;
			if(weight<appInfo.weight)
				weight = appInfo.weight;
			showProbility = json.optInt("showProbility", 100);
			ipGroup = CommonUtils.optStringOrEmpty(json, "ipGroup").trim();
			limitPeriods = CommonUtils.optStringOrEmpty(json, "limitPeriods");
			// "08:00,22:30" or "08:00 22:30" gives startHour 800 and endHour 2230; fewer than two
			// parts leave both 0, and a parse failure is logged.
			if(!"".equals(limitPeriods)){
				String[] range;
				if(limitPeriods.contains(",")){
					range = limitPeriods.split(",");
				}else {
					range = limitPeriods.split("\\s+");
				}
				if(range.length>=2){
					try {
						startHour = Integer.parseInt(range[0].trim().replaceAll(":", ""));
						endHour = Integer.parseInt(range[1].trim().replaceAll(":", ""));
					} catch (Exception e) {
						DebugLog.log(e);
					}
				}
			}
			dayLimitCount = json.optInt("dayLimitCount", -1);
			startDate = CommonUtils.parseDate(CommonUtils.optStringOrEmpty(json, "startDate"));
			endDate = CommonUtils.parseDate(CommonUtils.optStringOrEmpty(json, "endDate"));
			// A positive end date is moved one day (86400000 ms) later, so the bound sits a day
			// past the parsed date.
			if(endDate>0){
				endDate += 86400000L;
			}
		}
	}
	
	public String getSizeText() {
		DecimalFormat df = new DecimalFormat("0.00");
		// Divides size by 1024 twice and keeps two decimals: 1572864 gives "1.50M".
		return df.format(size/1024f/1024f)+"M";
	}

	public void setProgress(int progress) {
		this.progress = progress;
		if(mainListener!=null){
			mainListener.onProgress(progress);
		}
		if(secondaryListener!=null){
			secondaryListener.onProgress(progress);
		}
	}

	public void notifyStart() {
		if(mainListener!=null){
			mainListener.onShow();
		}
		if(secondaryListener!=null){
			secondaryListener.onShow();
		}
	}

	public void notifyStop() {
		// Progress is cleared before listeners hide, so the field reads 0 until the next update.
		progress = 0;
		if(mainListener!=null){
			mainListener.onHide();
		}
		if(secondaryListener!=null){
			secondaryListener.onHide();
		}
	}


	public void cancelTask() {
		if(dataSource!=null){
			dataSource.cancel();
			// Nulling the reference makes repeated calls do nothing.
			dataSource = null;
		}
	}
}
