/*
 * Decodes an image file into a bitmap. A missing file gives null at once.
 */
package com.beltatix.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class Utils {

	public static Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}
}
