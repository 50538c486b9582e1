/*
 * Builds a server entry from JSON; optString turns missing keys into empty strings rather than
 * null.
 */
package com.garvonia.suoping.exchange;

import org.json.JSONObject;

public class ServerEntry extends ServerInfo {
	public ServerEntry(JSONObject paramJSONObject) {
		serverId = paramJSONObject.optString("serverId");
		serverName = paramJSONObject.optString("serverName");
	}
}
