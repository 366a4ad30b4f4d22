/*
 * Parses an HTTP response body as a JSON object into an AppData. processResponse keeps the result,
 * or null after any parse failure, and getData returns it afterwards.
 */
package com.beltatix.update;

import android.util.Log;

import com.beltatix.network.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageHandler  extends HttpResponseHandler {
	private AppData data;
	
	public UpdateMessageHandler() {
		super();
	}

	/**
	 * @return the data
	 */
	public AppData getData() {
		return data;
	}

	@Override
	public void processResponse(String result) {
		try{
			parseJSONData(result);
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("studioapps:updater", "Error while parsing update message");
			data = null;
		}
	}
	
	private void parseJSONData(String result) throws JSONException {
		final JSONObject jAppData = new JSONObject(result);
		data = new AppData();
		// versionCode is read as a string and then parsed, so a non-numeric value throws
		// NumberFormatException, which processResponse catches.
		data.VERSION_CODE = Integer.parseInt(jAppData.getString("versionCode"));
		data.MESSAGE = jAppData.getString("message");
		data.URL_MARKET = jAppData.getString("marketUrl");
		data.URL_MORE_APPS = jAppData.getString("more_apps_url");
		// optBoolean gives false when ads_active is missing, while the getString calls above throw
		// instead.
		data.ADS_ACTIVE = jAppData.optBoolean("ads_active");
	}

}
