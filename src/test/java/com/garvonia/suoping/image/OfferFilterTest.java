package com.garvonia.suoping.image;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.offer.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

public class OfferFilterTest extends AppTest {

	/**
	 * The wall drops offers whose app or a competing app is installed, past their end date, outside the user's ip group or over
	 * their daily install limit; an empty competing list drops nothing, and showing the wall again does not count the installs twice.
	 */
	@Test
	public void wallKeepsOnlyTheOffersTheUserCanTake() throws Exception {
		awaitLoad(20000);
		installed("com.rival.app");
		app().addOfferApk("p.had");
		app().adCounters = new JSONObject("{\"61\": 2, \"71\": 2}");
		app().loadOffers("[" + offer("p.plain", "", "{}", "")
				+ "," + offer("p.rival", "other.none  com.rival.app", "{}", "")
				+ "," + offer("p.had", "", "{}", "")
				+ "," + offer("p.old", "", "{\"endDate\": \"2000-01-01\"}", "")
				+ "," + offer("p.elsewhere", "", "{\"ipGroup\": \"!local\"}", "")
				+ "," + offer("p.limited", "", "{\"id\": 61}", ", \"dayLimitCount\": 3")
				+ "," + offer("p.full", "", "{\"id\": 71, \"dayLimitCount\": 1}", "") + "]");
		assertEquals("[p.limited, p.plain]", listed());
		app().applyAdCounters();
		app().filterOffers();
		assertEquals("[p.limited, p.plain]", listed());
	}

	static String offer(String pkg, String competings, String app, String more) {
		return "{\"pkgName\": \"" + pkg + "\", \"appName\": \"" + pkg + "\", \"competings\": \"" + competings
				+ "\", \"point\": 10, \"apps\": [" + app + "]" + more + "}";
	}

	static void installed(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		Shadows.shadowOf(application().getPackageManager()).installPackage(info);
	}

	static String listed() {
		List<String> pkgs = new ArrayList<String>();
		for (AppItem item : (List<AppItem>) app().availableOffers)
			pkgs.add(item.appInfo.pkgName);
		java.util.Collections.sort(pkgs);
		return pkgs.toString();
	}
}
