/*
 * On each screen-on broadcast, and only while the phone has no call ringing or in progress,
 * disables the system keyguard and starts LockActivity in a new task in its place. Every other
 * action is only logged.
 */
package com.garvonia.suoping;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garvonia.suoping.util.DebugLog;

public class ScreenReceiver extends BroadcastReceiver {
	private void unlockScreen(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardLock kl = km.newKeyguardLock("sd_ls");
		kl.disableKeyguard();
		
		Intent i = new Intent(context, LockActivity.class);
		// NEW_TASK is needed because a receiver's context is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);		
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		DebugLog.log(action);
		
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			int state = ((TelephonyManager)context.getSystemService(Service.TELEPHONY_SERVICE)).getCallState();	
			switch(state){
			case TelephonyManager.CALL_STATE_IDLE:
				unlockScreen(context);
				break;
			// During a ringing or active call nothing happens, so the lock activity does not cover
			// the call screen.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				break;
			default:
				break;
			}
		}
	}
}
