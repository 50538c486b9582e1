/*
 * Fixed app item for one game. The constructor sets its id and package name, and setPackageName
 * stores a path plus a value parsed from that path into size.
 */
package com.garvonia.suoping.promo;

import com.garvonia.suoping.offer.AppInfo;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;

public class GameEntry extends AppItem {
	public GameEntry() {
		this.appId = 10001;
		this.appInfo = new AppInfo();
		this.appInfo.pkgName = "com.kdty.CocosPlane2";
	}
	
	public void setPackageName(String path) {
		this.appPath = path;
		this.size = CommonUtils.parseVersionCode(path);
	}	
}
