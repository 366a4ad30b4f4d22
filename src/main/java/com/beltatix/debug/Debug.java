/*
 * Info, error and warning logging that reaches android.util.Log only while the public, mutable
 * IS_ENABLED flag is true; it starts false.
 */
package com.beltatix.debug;

import android.util.Log;

public class Debug {

	public static boolean IS_ENABLED = false;
	
	public static void log(String tag, String msg) {
		if(IS_ENABLED) {
			Log.i(tag, msg);
		}
	}
	
	public static void error(String tag, String msg) {
		if(IS_ENABLED) {
			Log.e(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if(IS_ENABLED) {
			Log.w(tag, msg);
		}
	}
}
