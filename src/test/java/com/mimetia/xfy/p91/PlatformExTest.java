package com.mimetia.xfy.p91;

import static org.dortarex.engine.ShadowPlatformEx.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import org.dortarex.platform.PlatformEx;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

// Each test starts the app as Android does, then calls PlatformEx as the engine does.
@RunWith(RobolectricTestRunner.class)
public class PlatformExTest {
	/**
	 * Kept so restoreConsole can put the real console back once out has captured a test's
	 * printing.
	 */
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ActivityController<MainActivity> app;

	@Before
	public void start() {
		System.clearProperty("nd.nickname");
		// Redirected before the activity is built, so the SDK init lines printed during create are
		// captured; autoflush makes each println land in the buffer at once.
		System.setOut(new PrintStream(out, true));
		app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** Logs in as uin (logged out when empty), then forgets what the engine and SDK said. */
	private void loginAs(String uin) {
		System.setProperty("nd.uin", uin);
		PlatformEx.gotoLogin();
		// calls is a static list that start never clears, so every test that checks it must call
		// loginAs first.
		calls.clear();
		out.reset();
	}

	private int printed(String text) {
		// Counts occurrences: the limit -1 keeps trailing empty pieces, so "a\nb\na\n" split on
		// "a\n" gives three pieces and a count of 2. The text is read as a regular expression,
		// which the plain strings used here satisfy.
		return out.toString().split(text, -1).length - 1;
	}

	@Test
	public void startInitsSdkFromManifest() {
		assertSame(app.get(), PlatformEx.MainActivity);
		String lines = "ndInit appId=100001 appKey=placeholder-app-key\nndSetScreenOrientation 0\n"
				+ "setRestartWhenSwitchAccount true\nNdToolBar.create place=4\nNdToolBar.show\n"
				+ "setOnSwitchAccountListener\nsetOnPlatformBackground\n";
		// The seven lines must appear once and in this exact order, which shows init ran a single
		// time and in sequence.
		assertEquals(1, printed(lines));
	}

	@Test
	public void platformIdentity() {
		assertEquals(13, PlatformEx.getPlatformID());
		assertEquals("p91", PlatformEx.getPlatformName());
		assertEquals("{\"token\":\"91_\"}", PlatformEx.getPlatformData());
	}

	@Test
	public void login() {
		// Starts logged out, so the login below is a first sign-in.
		loginAs("");
		System.setProperty("nd.nickname", "Ann");
		System.setProperty("nd.uin", "1001");
		PlatformEx.gotoLogin();
		assertEquals(List.of("loginSuccess"), calls);
		assertEquals("Ann", PlatformEx.getUserName());
		assertEquals("1001", PlatformEx.getUserID());
		UUID.fromString(PlatformEx.getUserData());
	}

	@Test
	public void loginWhileLoggedInThenFailedLogin() {
		loginAs("1001");
		String session = PlatformEx.getUserData();
		System.setProperty("nd.uin", "1002");
		PlatformEx.gotoLogin();
		assertEquals(List.of("loginSuccess", "loginSuccess"), calls);
		assertEquals("1002", PlatformEx.getUserName());
		assertNotEquals(session, PlatformEx.getUserData());

		calls.clear();
		session = PlatformEx.getUserData();
		System.setProperty("nd.uin", "");
		PlatformEx.gotoLogin();
		// loginSuccess for the old login, then loginFailed from the result and from the background.
		assertEquals(List.of("loginSuccess", "loginFailed", "loginFailed"), calls);
		assertEquals("1002", PlatformEx.getUserID());
		assertEquals(session, PlatformEx.getUserData());
	}

	@Test
	public void backFromPlatformWhileLoggedOut() {
		loginAs("");
		PlatformEx.sendEvent("SwitchAccount", "");
		assertEquals(List.of("loginFailed"), calls);
	}

	@Test
	public void pay() throws InterruptedException {
		loginAs("1001");
		PlatformEx.gotoPay(9.99, "A1", "Gems", "100 gems", "");
		// 9.99 reaches the SDK as 9 coins, so the amount is cut toward zero, not rounded.
		assertEquals(1, printed("ndUniPayForCoin order=A1 coins=9 description=100 gems\n"));

		// Two orders from the engine's thread before the UI thread runs either.
		Thread engine = new Thread(() -> {
			PlatformEx.gotoPay(1, "B1", "Gems", "b1", "");
			PlatformEx.gotoPay(2, "B2", "Gems", "b2", "");
		});
		engine.start();
		engine.join();
		// Runs everything the engine thread posted to the main looper; B1 must reach the SDK
		// exactly once, even with B2 queued right behind it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, printed("order=B1 coins=1 description=b1\n"));
	}

	@Test
	public void payBranches() {
		loginAs("1001");
		PlatformEx.gotoPay(1, "", "Gems", "gems", "");
		// An empty order number is replaced by a generated UUID, exposed as orderNumber.
		UUID.fromString(PlatformEx.orderNumber);
		assertEquals(1, printed("order=" + PlatformEx.orderNumber + " coins=1"));

		loginAs("");
		PlatformEx.gotoPay(1, "A2", "Gems", "gems", "");
		// While logged out, no pay request reaches the SDK.
		assertEquals(0, printed("ndUniPayForCoin"));
	}

	@Test
	public void events() {
		loginAs("1003");
		PlatformEx.sendEvent("Other", "x");
		// The exact match shows an unknown event prints only its name and triggers nothing else.
		assertEquals("event is:Other\n", out.toString());

		PlatformEx.sendEvent("SwitchAccount", "");
		assertEquals(1, printed("ndEnterAccountManage uin=1003\ncode is~~~: 0\ncode is: 0\n"));
		assertEquals(List.of(), calls);

		PlatformEx.sendEvent("ExitGame", "");
		assertEquals(1, printed("ndExit\n"));
		// The exit completion finishes the activity.
		assertTrue(app.get().isFinishing());
	}

	@Test
	public void pausePageOnceAfterBackground() {
		out.reset();
		// A stop and resume while the process is still foreground does not show the pause page.
		app.pause().stop().restart().start().resume();
		assertEquals(0, printed("ndPause"));

		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.get().getPackageName();
		// Marks the process as cached, so the next return counts as coming back from the
		// background and shows the pause page; the plain pause and resume after that does not show
		// it again.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(app.get().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
		app.pause().stop().restart().start().resume();
		app.pause().resume();
		assertEquals(1, printed("ndPause"));
	}
}
