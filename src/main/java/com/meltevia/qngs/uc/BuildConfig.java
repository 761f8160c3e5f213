package com.meltevia.qngs.uc;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
