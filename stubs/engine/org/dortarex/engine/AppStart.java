// The start command (mvn -B test -Dtest=AppStart): starts the app's activity under Robolectric,
// as Android would, with the engine stand-in in place of the native engine. It never destroys it.
package org.dortarex.engine;

import com.mimetia.xfy.p91.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).create().start().resume();
	}
}
