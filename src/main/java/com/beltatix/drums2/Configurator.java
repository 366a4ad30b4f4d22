/*
 * Builds the drum setup table. The init method creates the sparse array and adds one
 * DrumConfiguration for each of the eight drum constants, each with one sample file or two.
 * Callers must call init before reading config, because config stays null until then.
 */
package com.beltatix.drums2;

import android.util.SparseArray;

import com.beltatix.drums.DrumConfiguration;

public class Configurator {

	public static final int KICK = 0;
	public static final int SNARE = 1;
	public static final int HIHAT = 2;
	public static final int TOM_HIGH = 3;
	public static final int TOM_MID = 4;
	public static final int TOM_FLOOR = 5;
	public static final int CRASH = 6;
	public static final int RIDE = 7;

	public SparseArray<DrumConfiguration> config;

	public void init() {
		
		config = new SparseArray<DrumConfiguration>();
		
		// ID, region id in gfx/drum_atlas.xml, upper (or only) sample, lower sample
		add(DrumConfiguration.create(KICK, 0, "kick.ogg"));
		add(DrumConfiguration.create(SNARE, 1, "snare.ogg"));
		add(DrumConfiguration.create(HIHAT, 2, "hihat_closed.ogg", "hihat_open.ogg"));
		add(DrumConfiguration.create(TOM_HIGH, 3, "tom_high.ogg"));
		add(DrumConfiguration.create(TOM_MID, 4, "tom_mid.ogg"));
		add(DrumConfiguration.create(TOM_FLOOR, 5, "tom_floor.ogg"));
		add(DrumConfiguration.create(CRASH, 6, "crash.ogg"));
		add(DrumConfiguration.create(RIDE, 7, "ride.ogg", "ride_bell.ogg"));
	}
	
	/**
	 * Entries are keyed by drumConfiguration.ID. SparseArray.put replaces any earlier entry stored
	 * under the same key.
	 */
	private void add(final DrumConfiguration drumConfiguration) {
		config.put(drumConfiguration.ID, drumConfiguration);
	}
}
