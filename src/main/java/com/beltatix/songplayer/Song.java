/*
 * Plain holder for a song's title, artist and a data string.
 */
package com.beltatix.songplayer;

public class Song {
	
	public String title;
	public String artist;
	public String data;
}
