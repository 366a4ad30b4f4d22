/*
 * Plain holder for the update fields that UpdateMessageHandler fills from JSON.
 */
package com.beltatix.update;

public class AppData {
	public int VERSION_CODE;
	public String MESSAGE;
	public String URL_MARKET;
	public String URL_MORE_APPS;
	public boolean ADS_ACTIVE;
}
