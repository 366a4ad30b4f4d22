/*
 * Converts one drum's placement between JSON and objects. create reads a saved entry, and
 * serialize writes a live Drum with the same keys so create can read it back.
 */
package com.beltatix.drums;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupConfiguration {
	public int ID;
	public float x;
	public float y;
	public float volume;
	public float scale;
	public float zOrder;
	
	private SetupConfiguration() {
		// no object creation outside this class
	}
	
	/**
	 * ID, x, y and zorder are required, and getInt or getDouble throws JSONException when one is
	 * missing. volume defaults to 0.8 and scale to 1.
	 */
	public static SetupConfiguration create(final JSONObject jDrum) throws JSONException{
		final SetupConfiguration drum = new SetupConfiguration();
		drum.ID = jDrum.getInt("ID");
		drum.x = (float) jDrum.getDouble("x");
		drum.y = (float) jDrum.getDouble("y");
		drum.volume = (float) jDrum.optDouble("volume", .8d);
		drum.scale = (float) jDrum.optDouble("scale", 1.d);
		drum.zOrder = jDrum.getInt("zorder");
		return drum;
	}
	
	public static JSONObject serialize(final Drum drum) throws JSONException{
		final JSONObject jDrum = new JSONObject();
		jDrum.put("ID", drum.ID);
		// Position and scale come from the sprite rather than from the x, y and scale fields, so
		// the saved entry reflects where the sprite currently is.
		jDrum.put("x", drum.sprite.getX());
		jDrum.put("y", drum.sprite.getY());
		jDrum.put("volume", drum.volume);
		jDrum.put("scale", drum.sprite.getScaleX());
		jDrum.put("zorder", drum.zOrder);
		return jDrum;
	}

	@Override
	public String toString() {
		return "SetupConfiguration [ID=" + ID + ", x=" + x + ", y=" + y
				+ ", volume=" + volume + ", scale=" + scale + ", zOrder="
				+ zOrder + "]";
	}

}
