/*
 * Stand-in host (not the app's code): the start command's entry point. Runs LaunchApp (the app in
 * Robolectric, against the server stand-in) and exits with its status.
 */
package stubhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class RunApp {
	public static void main(String[] args) {
		if (args.length > 0)
			System.setProperty("app.png", args[0]);
		Result r = JUnitCore.runClasses(LaunchApp.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTestHeader());
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
