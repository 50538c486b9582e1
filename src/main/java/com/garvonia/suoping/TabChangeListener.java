/*
 * Tab ids are decimal index strings. On a change, the old tab gets its unselected icon and grey
 * label and the new tab its selected icon and red label. The new index is then stored as
 * selectedTab.
 */
package com.garvonia.suoping;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final LunchActivity activity;

	TabChangeListener(final LunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		// parseInt throws on a tab id that is not a number.
		final int currentTab = Integer.parseInt(tabId);

		((ImageView) activity.tabIcons.get(activity.selectedTab)).setImageResource(activity.getTabIcon(activity.selectedTab, false));
		((ImageView) activity.tabIcons.get(currentTab)).setImageResource(activity.getTabIcon(currentTab, true));

		((TextView) activity.tabLabels.get(activity.selectedTab)).setTextColor(Color.parseColor("#656565"));
		((TextView) activity.tabLabels.get(currentTab)).setTextColor(activity.getResources().getColor(R.color.red));

		// Set last because the updates above read the old index; if the same tab is reported
		// again, the selected styling is applied second and wins.
		activity.selectedTab = currentTab;
	}
}
