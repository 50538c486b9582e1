package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

public class AppStartTest extends AppTest {

	/** J1, J2: the Application's start builds AppMain, posts the ongoing notification, sets the hourly alarm, starts MyService and loads the data: the user is created on the server. */
	@Test
	public void applicationStartLoadsTheUserAndTheConfig() throws Exception {
		Context ctx = application();
		Intent service = Shadows.shadowOf(application()).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		assertEquals(1, Shadows.shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertNotNull(Shadows.shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		awaitLoad(20000);
		assertTrue(application().dataLoaded.get());
		long uid = app().userInfo.uid;
		assertTrue(uid > 0);
		assertEquals(uid, server.user(uid).getLong("uid"));
		assertTrue(app().cdnHost.startsWith("http://127.0.0.1:"));
	}
}
