/*
 * Torch toggle button that flips the activity's isShowing flag, swaps the light icon and hands a
 * torch on or torch off task to the app executor.
 */
package com.garvonia.suoping;

import android.view.View;
import android.widget.ImageView;

class LightToggleListener
    implements android.view.View.OnClickListener
{

	LightToggleListener(LockActivity lockactivity, ImageView imageview)
    {
        activity = lockactivity;
        lightView = imageview;
    }

    @Override
    public void onClick(View view)
    {
        // It turns on only when off with lockState 0, and turns off only when on with lockState 2;
        // any other combination leaves the flag, icon and torch unchanged.
        if(activity.isShowing || activity.lockState != 0)
        {
            if(activity.isShowing && activity.lockState == 2)
            {
                activity.isShowing = false;
                lightView.setImageResource(R.drawable.light);
                activity.app.executor.execute(new TorchOffTask(this));
            }
        } else
        {
            activity.isShowing = true;
            lightView.setImageResource(R.drawable.light_on);
            activity.app.executor.execute(new TorchOnTask(this));
            return;
        }
    }

	final LockActivity activity;
	final ImageView lightView;
}
