/*
 * Holds a server's id and display name; ServerEntry fills both from JSON.
 */
package com.garvonia.suoping.exchange;

public class ServerInfo {
	public String serverId;
	public String serverName;
}
