/*
 * Stand-in host wiring (not the app's code): Robolectric's own shadows of TabHost and its TabSpec
 * record the tabs but never build their indicators or start their activities. These empty shadows
 * take their place, so the framework's real TabHost code runs and the app's tab activities start.
 */
package stubhost;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
