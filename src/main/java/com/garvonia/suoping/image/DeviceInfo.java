package com.garvonia.suoping.image;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.garvonia.suoping.util.DebugLog;

public class DeviceInfo {
	public int sdkVersion;
	public String subscriberId;
	public String deviceId;
	public int screenWidth;
	public int screenHeight;
	public int statusBarHeight; //状态栏高度
	public int bottomPadding;
	public String manufacturer;
	public String model;
	
	public DeviceInfo(Context context) {
		readDeviceInfo(context);
	}
	
	private void sanitizeDeviceId() {
        if (deviceId != null) {
            if (deviceId.trim().equals("")) {
                deviceId = null;
            } else {
                // Check if we only have one or more of the same character
                String same = deviceId.substring(0, 1) + "{" + deviceId.length() + "}";
                if (deviceId.matches(same)) {
                    deviceId = null;
                }
            }
        }
    }
	
	private void readDeviceInfo(Context c) {
		model = android.os.Build.MODEL;
		sdkVersion = Build.VERSION.SDK_INT;
    	manufacturer = android.os.Build.MANUFACTURER;
	
		try {
			DisplayMetrics dm = c.getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			if (screenWidth > screenHeight) {//横屏,有的手机系统这里反向，这里还是取竖屏的宽高
				int temp = screenHeight;
				screenHeight = screenWidth;
				screenWidth = temp;
			}
		
			statusBarHeight = getStatusBarHeight(c);
		
			TelephonyManager tManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			if (tManager != null) {
				deviceId = tManager.getDeviceId();
				sanitizeDeviceId();
				subscriberId = tManager.getSubscriberId();
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}
	
	private int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
}
