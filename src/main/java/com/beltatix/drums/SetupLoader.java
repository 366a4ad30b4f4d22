/*
 * Reads a drum setup from a JSON array string into a list in array order, and writes an array of
 * drums back to that form.
 */
package com.beltatix.drums;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SetupLoader {

	/**
	 * An empty array yields an empty list, while one bad element throws and no partial list is
	 * returned.
	 */
	public static ArrayList<SetupConfiguration> load(final String setup) throws JSONException{
		final JSONArray jSetup = new JSONArray(setup);
		final ArrayList<SetupConfiguration> setupDrumConfigurations = new ArrayList<SetupConfiguration>();
		int n = jSetup.length();
		for (int i=0; i<n; ++i) {
			setupDrumConfigurations.add(SetupConfiguration.create(jSetup.getJSONObject(i)));
		}
		
		return setupDrumConfigurations;
	}
	
	public static String serialize(final Drum[] drums) throws JSONException{
		final JSONArray setup = new JSONArray();
		for (Drum drum : drums) {
			setup.put(SetupConfiguration.serialize(drum));			
		}
		
		return setup.toString();
	}
}
