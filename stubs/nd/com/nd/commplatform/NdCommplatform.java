// Stand-in for the 91 SDK, a sign-in and billing service that no registry serves: see README.
// Each call prints one line; the account comes from system properties nd.uin and nd.nickname.
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;

import java.util.UUID;

public class NdCommplatform {
	private static final NdCommplatform instance = new NdCommplatform();
	private NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener;
	private NdMiscCallbackListener.OnPlatformBackground platformBackground;
	private String uin;
	private String nickName;
	private String sessionId;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndInit(Context ctx, NdAppInfo appInfo, OnInitCompleteListener listener) {
		System.out.println("ndInit appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey());
		boolean valid = appInfo.getAppId() > 0 && appInfo.getAppKey() != null && !appInfo.getAppKey().isEmpty();
		listener.onComplete(valid ? 0 : -1);
	}

	public void ndSetScreenOrientation(int orientation) {
		System.out.println("ndSetScreenOrientation " + orientation);
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		System.out.println("setRestartWhenSwitchAccount " + restart);
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		System.out.println("setOnSwitchAccountListener");
		switchAccountListener = listener;
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		System.out.println("setOnPlatformBackground");
		platformBackground = listener;
	}

	public boolean isLogined() {
		return uin != null;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		int code = signIn("ndLogin");
		listener.finishLoginProcess(code);
		closePage();
	}

	public void ndEnterAccountManage(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		int code = signIn("ndEnterAccountManage");
		if (switchAccountListener != null) {
			switchAccountListener.onSwitchAccount(code);
		}
		listener.finishLoginProcess(code);
		closePage();
	}

	/** Billing stand-in: never takes money, always answers unpaid. */
	public int ndUniPayForCoin(String orderNumber, int coins, String description, Context ctx) {
		System.out.println("ndUniPayForCoin order=" + orderNumber + " coins=" + coins + " description=" + description);
		return -1;
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		System.out.println("ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		System.out.println("ndExit");
		listener.onComplete();
	}

	private int signIn(String page) {
		String account = System.getProperty("nd.uin", "");
		System.out.println(page + " uin=" + account);
		if (account.isEmpty()) {
			uin = nickName = sessionId = null;
			return -12;
		}
		uin = account;
		nickName = System.getProperty("nd.nickname", account);
		sessionId = UUID.randomUUID().toString();
		return 0;
	}

	private void closePage() {
		if (platformBackground != null) {
			platformBackground.onPlatformBackground();
		}
	}
}
