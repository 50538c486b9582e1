/*
 * Click handler that launches the app whose package name is held in the game manager's app info.
 */
package com.garvonia.suoping;

import android.content.Intent;
import android.view.View;

class LaunchAppClickListener
    implements android.view.View.OnClickListener
{

	LaunchAppClickListener(LockActivity lockactivity)
    {
        activity = lockactivity;
    }

	@Override
	public void onClick(View view)
    {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.app.gameManager.appInfo.pkgName);
        // Without a launch intent, as for an uninstalled package, the click silently does nothing.
        if(intent != null)
        {
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, so the launched app starts in its own task.
            intent.setFlags(0x10000000);
            activity.startActivity(intent);
        }
    }

	final LockActivity activity;
}
