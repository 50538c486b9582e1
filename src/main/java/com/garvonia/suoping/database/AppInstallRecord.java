/*
 * Stores installed-app records in the t_app_inst table and pays launch rewards from them. Each row
 * holds the package, the install time, a per-day points map, usage JSON, the offer entry as JSON
 * and the list of rewarded days. The static finders read rows with select * and take columns by
 * position: 1 pkg, 2 ats, 3 day_pts, 4 last_lauch_day, 5 server_ts, 6 int1 (usage), 8 text1
 * (entry), 9 text2 (days). They rebuild the entry through fromJson. rewardOnLaunch filters rows by
 * today's usage, pays the first app that qualifies, and persists the paid day through
 * recordLaunchDay.
 */
package com.garvonia.suoping.database;

import com.garvonia.suoping.offer.AppInfo;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.PointInfo;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallRecord {
	public String pkgName;
	/**
	 * Maps day numbers, held as string keys, to the points paid on that day.
	 */
	public JSONObject dayPoints = new JSONObject();
	public JSONObject appInfo = new JSONObject();
	/**
	 * Days already rewarded, appended by recordLaunchDay.
	 */
	public JSONArray launchDays = new JSONArray();
	public long installTime;
	public long lastLaunchDay;
	public long serverTime;
	/**
	 * Launch statistics read as launchTime, totalTimes and whichDay, kept as JSON text in the int1
	 * column, which the schema declares as text.
	 */
	public JSONObject usage = new JSONObject();
	public AppItem appEntry;
	
	/**
	 * Used by the finders, which fill the fields one column at a time.
	 */
	public AppInstallRecord(){
		super();
	}
	
	public AppInstallRecord(AppItem ent){
		super();
		appEntry = ent;
		pkgName = ent.appInfo.pkgName;
		// Holds the same JSONObject as the entry's points, so a change through either reference is
		// seen by both.
		dayPoints = ent.appInfo.points;
		appInfo = toJson(appEntry);
	}
	
	private static AppItem fromJson(JSONObject json){
		AppItem ret = new AppItem();
		ret.appInfo = new AppInfo();
		
		ret.appInfo.appName = json.optString("appName");
		ret.appInfo.pkgName = json.optString("pkgName");
		// A missing or empty appName or pkgName rejects the whole stored entry, and the caller
		// gets null.
		if (ret.appInfo.appName.equals("") || "".equals(ret.appInfo.pkgName)) {
			ret = null;
		}else{
			ret.appId = json.optInt("id");
			ret.size = json.optInt("size");
			ret.appInfo.activationWords = json.optString("activationWords");
			ret.appInfo.iconPath = json.optString("iconPath");
			// Null when dayPoints is absent, because optJSONObject does not create an empty
			// object.
			ret.appInfo.points = json.optJSONObject("dayPoints");
			ret.appInfo.point = json.optInt("point");
			ret.appInfo.taskWords = json.optString("taskWords");
			ret.appInfo.provider = json.optString("provider");
			ret.appInfo.stars = json.optInt("stars");
			// A missing screenshotsPath array leaves an empty list rather than null.
			CopyOnWriteArrayList<String> shots = new CopyOnWriteArrayList<String>();
			JSONArray array = json.optJSONArray("screenshotsPath");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					shots.add(array.optString(i));
				}
			}
			ret.appInfo.screenshots = shots;
			ret.versionName = json.optString("versionName");
			ret.appInfo.intro = json.optString("intro");
			ret.appInfo.taskTime = json.optInt("taskTime");
		}
		
		return ret;
	}
	
	private static JSONObject toJson(AppItem ent){
		JSONObject ret = new JSONObject();
		// A JSONException stops filling at the failing key, and the partly filled object is still
		// returned.
		try {
			ret.put("appName", ent.appInfo.appName);
			ret.put("pkgName", ent.appInfo.pkgName);
			ret.put("id", ent.appId);
			ret.put("size", ent.size);
			ret.put("activationWords", ent.appInfo.activationWords);
			ret.put("iconPath", ent.appInfo.iconPath);
			ret.put("dayPoints", ent.appInfo.points);
			ret.put("point", ent.appInfo.point);
			ret.put("taskWords", ent.appInfo.taskWords);
			ret.put("provider", ent.appInfo.provider);
			ret.put("stars", ent.appInfo.stars);
			JSONArray shots = new JSONArray();
			for (String str : (List<String>) ent.appInfo.screenshots) {
				shots.put(str);
			}
			ret.put("screenshotsPath", shots);
			ret.put("versionName", ent.versionName);
			ret.put("intro", ent.appInfo.intro);
			ret.put("taskTime", ent.appInfo.taskTime);
		} catch (JSONException e) {
		}

		return ret;
	}
	
	public static void rewardOnLaunch(AppMain m){
		long timeThisDay = CommonUtils.startOfDay(System.currentTimeMillis());
		// All candidates are read first and the statement is finalized before any payout writes
		// run.
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2("select * from t_app_inst");
		
		List<AppInstallRecord> readies = new CopyOnWriteArrayList<AppInstallRecord>();
		while(stmt.dbStep() == 100){
			AppInstallRecord rdc = new AppInstallRecord();
			rdc.installTime = stmt.dbColumnLong(2);
			// A row installed after today began is skipped, so an app earns nothing on its install
			// day.
			if(rdc.installTime > timeThisDay){
				continue;
			}
			String jstr = stmt.dbColumnText(6);
			try {
				// Text that does not parse becomes an empty object, whose launchTime reads as 0
				// and is skipped below.
				rdc.usage = new JSONObject(jstr);
			} catch (Exception e) {
				rdc.usage = new JSONObject();
			}
			long lt = rdc.usage.optLong("launchTime");
			// Only apps launched at some point today qualify.
			if(lt < timeThisDay){
				continue;
			}
			int tls = rdc.usage.optInt("totalTimes");
			if(tls < 1){
				continue;
			}
			rdc.pkgName = stmt.dbColumnText(1);
			String day_pts = stmt.dbColumnText(3);
			try {
				rdc.dayPoints = new JSONObject(day_pts);
			} catch (JSONException e) {
				rdc.dayPoints = new JSONObject();
			}
			rdc.lastLaunchDay = stmt.dbColumnLong(4);
			rdc.serverTime = stmt.dbColumnLong(5);
			jstr = stmt.dbColumnText(8);
			
			boolean isValid = false;
			try {
				JSONObject json = new JSONObject(jstr);
				
				AppItem entity = fromJson(json);
				if (entity != null) {
					isValid = true;
					rdc.appInfo = json;
					rdc.appEntry = entity;
					try {
						String days = stmt.dbColumnText(9);
						rdc.launchDays = new JSONArray(days);
					} catch (Exception e) {
						rdc.launchDays = new JSONArray();
					}
				}
				
			} catch (JSONException e) {}
			// Keeps rows whose entry parsed and whose totalTimes is below half of taskTime. With
			// taskTime 7 the bound is 3, so totalTimes 1 or 2 qualify.
			if(isValid && tls < rdc.appEntry.appInfo.taskTime / 2){
				readies.add(rdc);
			}
			
		}
		stmt.dbFinalize();
		
		for(AppInstallRecord r : readies){
			// whichDay picks the dayPoints key. For example, whichDay 2 reads key "2", and a
			// missing key gives 0, so no payout.
			int thisDay = r.usage.optInt("whichDay");
			int pts = r.dayPoints.optInt(String.valueOf(thisDay));
			if(pts > 0){
				PointInfo pi = m.adManager.depositForLaunchApp(pts, r);
				// A null result or zero points moves on to the next candidate.
				if(pi != null && pi.point > 0){
					IncomeRecord income = new IncomeRecord();
					income.owner = m.userInfo.uid;
					income.points = pi.point;
					income.action = IncomeAction.LAUNCH_APP;
					income.ats = System.currentTimeMillis();
					income.insert();
					m.earnedCoins += pi.point;
					m.appTaskHandler.addEvent(income, pi.total);
					m.showDelayed("启动应用奖励", pi.point, 3000);
					// lastLaunchDay must be set before recordLaunchDay, which writes it to the row
					// together with the day list.
					r.lastLaunchDay = timeThisDay;
					r.recordLaunchDay(thisDay);
					// Checked before lastLaunchTime is updated below, so the 5-point gift is
					// granted only on the first rewarded launch of the day.
					if(m.cacheManager.lastLaunchTime < timeThisDay){
						m.addIncome(5,IncomeAction.GET_GIFT_TODAY_FIRST_LAUNCH, "今日首次启动应用礼包奖励", true,null);
					}
					m.cacheManager.lastLaunchTime = System.currentTimeMillis();
					m.cacheManager.save();
					// only the first rewarded app counts per call
					break;
				}
			}
		}
	}
	
	public static boolean isRecorded(String pkg){
		boolean ret = false;
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2("select count(*) from t_app_inst where pkg=?");
		stmt.dbBindText(1, pkg);
		// Any positive count means recorded, and a step that yields no row counts as not recorded.
		if(stmt.dbStep() == 100 && stmt.dbColumnInt(0) > 0){
			ret = true;
		}
		stmt.dbFinalize();
		return ret;
	}
	
	public static List findRecentInstalls(){
		long timeThisDay = CommonUtils.startOfDay(System.currentTimeMillis());
		// Only rows installed before today are read, so an app installed today is left out.
		String sql = "select * from t_app_inst where ats < "+CommonUtils.quote(timeThisDay);
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2(sql);
		
		List<AppInstallRecord> ret = new CopyOnWriteArrayList<AppInstallRecord>();
		while(stmt.dbStep() == 100){
			AppInstallRecord rdc = new AppInstallRecord();
			rdc.installTime = stmt.dbColumnLong(2);
			String day_pts = stmt.dbColumnText(3);
			try {
				rdc.dayPoints = new JSONObject(day_pts);
			} catch (JSONException e) {
				rdc.dayPoints = new JSONObject();
			}
			// Whole days from the install day to today. An app installed yesterday gives 1, so key
			// "1" of dayPoints is read.
			int thisDay = (int)((timeThisDay - CommonUtils.startOfDay(rdc.installTime)) / (24 * 3600 * 1000));
			int pts = rdc.dayPoints.optInt(String.valueOf(thisDay));
			if(pts > 0){
				rdc.pkgName = stmt.dbColumnText(1);
				rdc.lastLaunchDay = stmt.dbColumnLong(4);
				rdc.serverTime = stmt.dbColumnLong(5);
				String jstr = stmt.dbColumnText(6);
				try {
					rdc.usage = new JSONObject(jstr);
				} catch (Exception e) {
					rdc.usage = new JSONObject();
				}
				jstr = stmt.dbColumnText(8);
				try {
					JSONObject json = new JSONObject(jstr);
					AppItem entity = fromJson(json);
					// Rows whose stored entry lacks a name or package are left out of the result.
					if (entity != null) {
						rdc.appInfo = json;
						rdc.appEntry = entity;
						try {
							String days = stmt.dbColumnText(9);
							rdc.launchDays = new JSONArray(days);
						} catch (Exception e) {
							rdc.launchDays = new JSONArray();
						}
						ret.add(rdc);
					}
				} catch (JSONException e) {}
			}
			
		}
		stmt.dbFinalize();
		return ret;
	}
	
	public static List findActiveInstalls(){
		long timeThisDay = CommonUtils.startOfDay(System.currentTimeMillis());
		DbStmt stmt = new DbStmt();
		stmt.dbPrepareV2("select * from t_app_inst");
		List<AppInstallRecord> ret = new CopyOnWriteArrayList<AppInstallRecord>();
		while(stmt.dbStep() == 100){
			AppInstallRecord rdc = new AppInstallRecord();
			rdc.installTime = stmt.dbColumnLong(2);
			String day_pts = stmt.dbColumnText(3);
			try {
				rdc.dayPoints = new JSONObject(day_pts);
			} catch (JSONException e) {
				rdc.dayPoints = new JSONObject();
			}
			// The count starts at 1 on the install day, and every row is read. An app installed
			// today gives 1, and one installed yesterday gives 2.
			int thisDay = (int)((timeThisDay - CommonUtils.startOfDay(rdc.installTime)) / (24 * 3600 * 1000)) + 1;
			int pts = rdc.dayPoints.optInt(String.valueOf(thisDay));
			if(pts > 0){
				rdc.pkgName = stmt.dbColumnText(1);
				rdc.lastLaunchDay = stmt.dbColumnLong(4);
				rdc.serverTime = stmt.dbColumnLong(5);
				String jstr = stmt.dbColumnText(6);
				try {
					rdc.usage = new JSONObject(jstr);
				} catch (Exception e) {
					rdc.usage = new JSONObject();
				}
				jstr = stmt.dbColumnText(8);
				try {
					JSONObject json = new JSONObject(jstr);
					AppItem entity = fromJson(json);
					if (entity != null) {
						rdc.appInfo = json;
						rdc.appEntry = entity;
						try {
							String days = stmt.dbColumnText(9);
							rdc.launchDays = new JSONArray(days);
						} catch (Exception e) {
							rdc.launchDays = new JSONArray();
						}
						ret.add(rdc);
					}
				} catch (JSONException e) {}
			}
			
		}
		stmt.dbFinalize();
		return ret;
	}
	
	public static int deleteAll(){
		String sql = "delete from t_app_inst";
		return DbManager.share().dbExec(sql);
	}
	
	public int insert(){
		// If a row for the package already exists, nothing is written and 0 is returned.
		if(!isRecorded(pkgName)){
			// Columns follow the mapping the readers use. rid is generated and int2 is left unset.
			String sql = "insert into t_app_inst (pkg,ats,day_pts,last_lauch_day,server_ts,int1,text1,text2) values("
					+CommonUtils.quote(pkgName) + ","
					+CommonUtils.quote(installTime) + ","
					+CommonUtils.quote(dayPoints.toString()) + ","
					+CommonUtils.quote(lastLaunchDay) + ","
					+CommonUtils.quote(serverTime) + ","
					+CommonUtils.quote(usage.toString()) + ","
					+CommonUtils.quote(appInfo.toString()) + ","
					+CommonUtils.quote(launchDays.toString())+")";
			return DbManager.share().dbExec(sql);
		}
		return 0;
	}
	
	public int recordLaunchDay(int day){
		// The in-memory array is extended first. It is then written whole, with lastLaunchDay, to
		// every row with this package.
		launchDays.put(day);
		String sql = "update t_app_inst set last_lauch_day="+CommonUtils.quote(lastLaunchDay)+",text2="+CommonUtils.quote(launchDays.toString())+" where pkg="+CommonUtils.quote(pkgName);
		return DbManager.share().dbExec(sql);
	}
	
	public int updateUsage(){
		// Only the usage JSON is written. Changes to other fields need insert or recordLaunchDay.
		String sql = "update t_app_inst set int1="+CommonUtils.quote(usage.toString())+" where pkg="+CommonUtils.quote(pkgName);
		return DbManager.share().dbExec(sql);
	}
}
