// Stand-in for the 91 SDK (no registry serves it): see README.
package com.nd.commplatform;

public interface NdMiscCallbackListener {
	interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}

	interface OnPlatformBackground {
		void onPlatformBackground();
	}
}
