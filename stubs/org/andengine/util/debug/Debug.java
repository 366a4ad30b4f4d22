// Stand-in for AndEngine (a whole game engine, not rebuilt here): the engine's log, written to Android's.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	public static void i(final String pMessage) {
		Log.i(TAG, pMessage);
	}

	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}

	public static void e(final String pTag, final String pMessage, final Throwable pThrowable) {
		Log.e(pTag, String.valueOf(pMessage), pThrowable);
	}
}
