/*
 * Callback for the first-collect reward: on confirm it sets the cache's hasCollectPage flag and
 * persists it so the reward is not requested again; cancel does nothing.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.callback.ConfirmListener;

class CollectRewardCallback
    implements ConfirmListener
{

	CollectRewardCallback(CollectClickListener collectclicklistener)
    {
        collectClick = collectclicklistener;
    }

	@Override
	public void onCancel()
    {
    }

	@Override
	public void onConfirm()
    {
        collectClick.activity.app.cacheManager.hasCollectPage = true;
        collectClick.activity.app.cacheManager.save();
    }

	final CollectClickListener collectClick;
}
