/*
 * Stand-in host wiring (not the app's code): the Robolectric runner that every test and the start
 * command use. It keeps org.apache.http.* out of the sandbox, so the real Apache HttpClient jars
 * serve the app instead of the 16 legacy copies inside android-all. One runner and one global
 * configuration (robolectric.properties) keep one sandbox, so each native library is loaded once.
 */
package stubhost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostRunner extends RobolectricTestRunner {
	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.build();
	}
}
