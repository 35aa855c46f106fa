/*
 * Hands this activity to PlatformEx, then forwards every lifecycle callback and activity result to
 * the PlatformEx method of the same name. Each forward runs only after the Activity superclass has
 * done its own handling, so PlatformEx always sees the activity in the state Android has just set.
 */
package com.mimetia.xfy.p91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.dortarex.platform.PlatformEx;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformEx.MainActivity = this;
		PlatformEx.onCreate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformEx.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformEx.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformEx.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformEx.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformEx.onActivityResult(requestCode, resultCode, data);
	}
}
