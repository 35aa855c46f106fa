// Stand-in for the game's native engine: a Robolectric shadow of PlatformEx's native callbacks.
// Each prints its own name and is kept in calls, in order, for tests to read.
package org.dortarex.engine;

import org.dortarex.platform.PlatformEx;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(PlatformEx.class)
public class ShadowPlatformEx {
	public static final List<String> calls = new ArrayList<>();

	private static void call(String name) {
		System.out.println(name);
		calls.add(name);
	}

	@Implementation
	protected static void loginSuccess() {
		call("loginSuccess");
	}

	@Implementation
	protected static void loginFailed() {
		call("loginFailed");
	}

	@Implementation
	protected static void paySuccess() {
		call("paySuccess");
	}

	@Implementation
	protected static void payFailed() {
		call("payFailed");
	}

	@Implementation
	protected static void receiveEvent() {
		call("receiveEvent");
	}
}
