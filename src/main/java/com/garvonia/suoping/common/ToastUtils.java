/*
 * Helpers that show toasts centred on the screen: showShort and showLong show text for a short or
 * long duration, and showView shows a given view for the long duration.
 */
package com.garvonia.suoping.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

	public static void showView(Context ctx, View v) {
		Toast toast = new Toast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(v);
		toast.show();
	}
	
	public static void showShort(Context ctx, String s) {
		Toast toast = Toast.makeText(ctx, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showLong(Context ctx, String s) {
		Toast toast = Toast.makeText(ctx, s, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
