/*
 * Click handler that marks the lock screen's current image as collected by stamping its priority
 * with the current time, shows a confirmation view and hides the heart button; while the cache
 * flag is unset it also requests a one-time income reward.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.IncomeAction;

class CollectClickListener
    implements android.view.View.OnClickListener
{

	CollectClickListener(LockActivity lockactivity)
    {
        activity = lockactivity;
    }

	@Override
	public void onClick(View view)
    {
        // With no current item the click does nothing.
        if(activity.currentItem != null)
        {
            // A positive priority is what LockItemUpdater reads as already collected, so the heart
            // button stays hidden when this item is shown again.
            activity.currentItem.setPriority(System.currentTimeMillis());
            ToastUtils.showView(activity, activity.createCollectedView());
            activity.heartButton.setVisibility(4);
            // CollectRewardCallback sets and saves this flag only in onConfirm, so a cancel leaves
            // the reward to be requested on the next collect.
            if(!activity.app.cacheManager.hasCollectPage)
                activity.app.addIncome(5, IncomeAction.GET_GIFT_FIRST_COLLECT_PICTURE, "\u9996\u6B21\u6536\u85CF\u56FE\u7247\u793C\u5305\u5956\u52B1", true, new CollectRewardCallback(this));
        }
    }

	final LockActivity activity;
}
