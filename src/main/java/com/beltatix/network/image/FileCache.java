/*
 * Keeps downloaded files in an images folder under the app's cache dir, which is created on
 * construction. getFile names the file for a url, and saveFile copies a stream into that file,
 * closes both streams and returns the file's absolute path.
 */
package com.beltatix.network.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		// files are named by the url's hash code
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public String saveFile(File f, InputStream is) throws IOException {
		OutputStream os = new FileOutputStream(f);
		try {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
		} finally {
			os.close();
			is.close();
		}
		return f.getAbsolutePath();
	}
}
