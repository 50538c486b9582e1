/*
 * Stand-in host wiring (not the app's code): on SDK 35 ActivityThread asks this class with a null
 * system context when LocalActivityManager (ActivityGroup, the app's tab host) starts an activity,
 * which throws under Robolectric. No activity of this app is an SDK sandbox activity.
 */
package stubhost;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
