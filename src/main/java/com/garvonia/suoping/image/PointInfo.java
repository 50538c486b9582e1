package com.garvonia.suoping.image;

import org.json.JSONObject;

public class PointInfo {
	public int point;
	public int total;
	public int gpoint;
	public int gtotal;
	public long timestamp;
	
	PointInfo() {
	}
	
	PointInfo(JSONObject json) {
		point = json.optInt("point");
		total = json.optInt("total");
		gpoint = json.optInt("gpoint");
		gtotal = json.optInt("gtotal");
		timestamp = json.optLong("ts");
	}
}
