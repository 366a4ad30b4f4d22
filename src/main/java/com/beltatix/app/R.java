package com.beltatix.app;

public final class R {
	public static final class id {
		public static final int adView = 0x7F0A003B;
	}
}
