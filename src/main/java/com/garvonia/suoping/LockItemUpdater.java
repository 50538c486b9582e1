/*
 * Listener run when the lock screen picks an image: it copies the title and description into their
 * views when present and stamps the item's sort time. It shows the heart button only for items not
 * yet collected and stores the item as the activity's current item. When online it redraws the
 * gift ring.
 */
package com.garvonia.suoping;

import android.graphics.BitmapFactory;

import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.view.OnItemChosenListener;

class LockItemUpdater
    implements OnItemChosenListener
{

	LockItemUpdater(LockActivity lockactivity)
    {
        activity = lockactivity;
    }

	@Override
	public void onItemChosen(LockImageBase lockimagebase)
    {
        if(activity.titleView != null)
            activity.titleView.setText(lockimagebase.title);
        if(activity.descView != null)
            activity.descView.setText(lockimagebase.description);
        lockimagebase.setSortTime(System.currentTimeMillis());
        // A priority of zero or less means not yet collected; CollectClickListener sets a
        // timestamp priority when the heart is tapped.
        if(lockimagebase.priority <= 0L)
            activity.heartButton.setVisibility(0);
        else
            activity.heartButton.setVisibility(4);
        activity.currentItem = lockimagebase;
        // Message items get the internet image at index 0; any other item gets the gift image at
        // the activity's giftIndex. Offline, the ring is left as it was.
        if(activity.hasInternet)
        {
            if(activity.currentItem instanceof Message)
            {
                DebugLog.log("message");
                activity.giftRing.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lc_internet), 0);
            } else
            {
                activity.giftRing.setImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lc_gift), activity.giftIndex);
            }
        }
    }

	final LockActivity activity;
}
