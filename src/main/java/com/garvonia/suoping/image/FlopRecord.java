package com.garvonia.suoping.image;

import org.json.JSONObject;

//用来记录本次和上次的翻牌数
public class FlopRecord {
	AppMain app;
	public int flopCount;
	public int oldFlopCount;
	public long flopTime;
	
	FlopRecord(AppMain app) {
		this.app = app;
	}
	
	public void load() {
		JSONObject registryJson = app.loadEventInfo();
		flopCount = registryJson.optInt("f");
		oldFlopCount = registryJson.optInt("old_f");
		flopTime = registryJson.optLong("f_ts");
	}
	
	public void loadFlopCount(JSONObject registryJson) {
		String f = registryJson.optString("f");
		if (!"".equals(f)) flopCount = Integer.parseInt(f);
	}
	
	public void save() {
		JSONObject registryJson = app.loadEventInfo();
		try {
			registryJson.put("f", flopCount);
			registryJson.put("old_f", oldFlopCount);
			registryJson.put("f_ts", flopTime);
			app.saveEventInfo(registryJson);
		} catch (Exception e) {
			
		}
	}
}
