/*
 * Reads a whole file into a UTF-8 string, from either the app's private storage or its assets, and
 * checks whether a private file exists. Both readers share the read method, which copies the
 * stream in 1 KB chunks and closes it even when reading fails.
 */
package com.beltatix.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

	public static boolean privatefileExists(Context context, String filename) {
		return context.getFileStreamPath(filename).exists();
	}

	public static String readPrivateFile(Context context, String filename) throws IOException {
		return read(context.openFileInput(filename));
	}

	public static String readAssetFile(Context context, String filename) throws IOException {
		return read(context.getAssets().open(filename));
	}

	private static String read(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
