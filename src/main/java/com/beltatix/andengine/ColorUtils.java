/*
 * Reads characters 1–6 as red, green and blue hex pairs; "#FF8000" gives 1.0, about 0.502 and 0.
 */
package com.beltatix.andengine;

import org.andengine.util.color.Color;

public class ColorUtils {
	public static Color Color(String hex) {
		return new Color(Integer.valueOf(hex.substring(1, 3), 16) / 255f, Integer.valueOf(
				hex.substring(3, 5), 16) / 255f,
				Integer.valueOf(hex.substring(5, 7), 16) / 255f);
	}
}
