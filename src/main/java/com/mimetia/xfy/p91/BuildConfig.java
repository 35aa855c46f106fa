package com.mimetia.xfy.p91;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
