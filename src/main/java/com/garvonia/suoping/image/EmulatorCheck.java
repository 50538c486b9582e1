package com.garvonia.suoping.image;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import com.garvonia.suoping.util.DebugLog;

/**
 * 模拟器检测工具类，用于检测APP是否运行在模拟器上，正在运行的情况
 */
public class EmulatorCheck {
	
	public static int checkEmulator(Context c) {
		if (hasKnownDeviceId(c)) {
			DebugLog.log("hasKnownDeviceId");
			return -1;
		} else if (isOperatorNameAndroid(c)) {
			DebugLog.log("isOperatorNameAndroid");
			return -2;
		} else if (hasKnownImsi(c)) {
			DebugLog.log("hasKnownImsi");
			return -3;
		} else if (hasQemuDrivers()) {
			DebugLog.log("hasQEmuDrivers");
			return -4;
		} else if (checkQemuBreakpoint(c)) {
			DebugLog.log("checkQemuBreakpoint");
			return -5;
		}
		return 1;
	}

	public static boolean hasQemuDrivers() {
		for (File drivers_file : new File[] {
				new File("/proc/tty/drivers"), new File("/proc/cpuinfo") }) {
			if (drivers_file.exists() && drivers_file.canRead()) {
				byte[] data = new byte[1024];
				try {
					InputStream is = new FileInputStream(drivers_file);
					is.read(data);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String driver_data = new String(data);
				for (String known_qemu_drivers : knownEmulatorNames) {
					if (driver_data.indexOf(known_qemu_drivers) != -1)
						return true;
				}
			}
		}
		return false;
	}

	// 已知的模拟器设备ID
	static private String[] knownDeviceIds = { "000000000000000",
			"e21833235b6eef10",
			"012345678912345"
	};

	public static boolean hasKnownDeviceId(Context context) {
		TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		for (String known_deviceId : knownDeviceIds) {
			if (known_deviceId.equalsIgnoreCase(deviceId)) {
				return true;
			}
		}
		return false;
	}

	// 已知的模拟器IMSI
	static private String[] knownSubscriberIds = { "310260000000000"
	};

	public static boolean hasKnownImsi(Context context) {
		TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		for (String known_imsi : knownSubscriberIds) {
			if (known_imsi.equalsIgnoreCase(imsi)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOperatorNameAndroid(Context context) {
		TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String szOperatorName = tm.getNetworkOperatorName();
		boolean isAndroid = szOperatorName.equalsIgnoreCase("android");
		return isAndroid;
	}

	static private String[] knownEmulatorNames = {"goldfish" };

	public static boolean checkQemuBreakpoint(Context context) {
		return AppMain.getInstance(context).qemuBkpt() > 0;
	}
	
}
