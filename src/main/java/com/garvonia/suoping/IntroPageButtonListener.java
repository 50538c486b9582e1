/*
 * Intro finish button: on first use it records is_used in settings, saves them and registers the
 * screen receiver, then closes the intro activity in every case.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.util.DebugLog;

class IntroPageButtonListener implements android.view.View.OnClickListener {
	final IntroPage introPage;

	IntroPageButtonListener(IntroPage intropage)
    {
        introPage = intropage;
    }

	@Override
	public void onClick(View view)
    {
        // optBoolean yields false for a missing key, so a fresh install takes this branch; a
        // failure while storing is only logged and the activity still closes.
        if(!introPage.app.settings.optBoolean("is_used"))
            try
            {
                introPage.app.settings.put("is_used", true);
                introPage.app.saveSettings();
                introPage.app.registerScreenReceiver();
            }
            catch(Exception exception)
            {
                DebugLog.log(exception);
            }
        introPage.activity.close();
    }
}
