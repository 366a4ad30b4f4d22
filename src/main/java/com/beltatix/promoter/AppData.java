/*
 * Holds app-level data read from a server JSON object: a URL and an integer version, plus
 * extraction of the URL's "id" query value.
 */
package com.beltatix.promoter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppData {
	
	private String moreAppsUrl;
	
	private int versionNumber;
	
	
	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public void setMoreAppsUrl(String more_appsUrl) {
		this.moreAppsUrl = more_appsUrl;
	}

	public String getMoreAppsUrl() {
		return moreAppsUrl;
	}
	
	public String getMoreAppsPackage() {
		
		// Captures the text after the first "id=" up to the next '&' or the end, so
		// "...details?id=a.b&x=1" yields "a.b".
		Pattern pattern = Pattern.compile("id=([^&]*)");
		Matcher matcher = pattern.matcher(moreAppsUrl);
		
		if(matcher.find()) {
			return matcher.group(1);
		}
		else {
			return null;
		}
	}
	
	public static AppData createFromJSONObject(JSONObject jObject) throws JSONException {
		
		AppData appdata = new AppData();
		
		// optString gives an empty string and optInt gives 0 when a key is absent, so missing
		// fields do not throw.
		appdata.setMoreAppsUrl(jObject.optString("more_apps_url"));
		appdata.setVersionNumber(jObject.optInt("version_num"));
		
		return appdata;
	}

	@Override
	public String toString() {
		return "AppData [moreAppsUrl=" + moreAppsUrl + ", versionNumber="
				+ versionNumber + "]";
	}
}
