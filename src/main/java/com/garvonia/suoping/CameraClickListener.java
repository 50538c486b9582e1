/*
 * Click handler that asks the system for a camera image capture and starts it for a result on the
 * lock activity.
 */
package com.garvonia.suoping;

import android.content.Intent;
import android.view.View;

class CameraClickListener
    implements android.view.View.OnClickListener
{

	CameraClickListener(LockActivity lockactivity)
    {
        activity = lockactivity;
    }

	@Override
	public void onClick(View view)
    {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The captured result returns to the activity's onActivityResult tagged with request code
        // 101.
        activity.startActivityForResult(intent, 101);
    }

	final LockActivity activity;
}
