/*
 * Parses one area object from JSON into an id and name plus a list of ServerEntry children. It
 * skips children that are not objects or that have an empty id or name. getServerNames returns a
 * new list of the kept entries' names in the same order.
 */
package com.garvonia.suoping.exchange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerArea extends ServerInfo
{
	public List servers;

	public ServerArea(JSONObject jsonobject)
    {
        // A missing or non-array serverList leaves this list empty rather than null.
        servers = new CopyOnWriteArrayList();
        serverId = jsonobject.optString("areaId");
        serverName = jsonobject.optString("areaName");
        JSONArray jsonarray = jsonobject.optJSONArray("serverList");
        if(jsonarray != null)
        {
            for(int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject jsonobject1 = jsonarray.optJSONObject(i);
                if(jsonobject1 != null)
                {
                    ServerEntry serverentry = new ServerEntry(jsonobject1);
                    // Example: a serverList of three objects, one with serverName "", yields two
                    // entries.
                    if(!serverentry.serverId.equals("") && !serverentry.serverName.equals(""))
                        servers.add(serverentry);
                }
            }

        }
    }

	public List getServerNames()
    {
        CopyOnWriteArrayList copyonwritearraylist = new CopyOnWriteArrayList();
        for(ServerEntry serverentry : (List<ServerEntry>)servers)
            copyonwritearraylist.add(serverentry.serverName);

        return copyonwritearraylist;
    }
}
