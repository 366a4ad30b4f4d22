/*
 * Checks a server for a newer app version. run posts the package name and current version code,
 * but only when the device is online. The parsed AppData goes into the static APP_DATA. Listeners
 * get onCompleted whenever data was parsed, then onMessageAvailable if the server's version code
 * is higher than the installed one. createUpdateDialog reads the same static APP_DATA, so it
 * builds a dialog only after a check has succeeded.
 */
package com.beltatix.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.beltatix.app.AppUtils;
import com.beltatix.network.Client;
import com.beltatix.network.HttpResponseHandler;
import com.beltatix.network.HttpResponseListener;
import com.beltatix.network.NetworkUtils;

public class Updater implements HttpResponseListener {
	OnUpdateListener updateListener;
	Context context;
	String updateUrl;
	
	/**
	 * Shared by all instances and read by createUpdateDialog; each response overwrites it,
	 * possibly with null.
	 */
	public static AppData APP_DATA;
	
	public Updater(Context context, String updateUrl) {
		super();
		this.updateUrl = updateUrl;
		this.context = context;
	}
	
	public void run() {
		Client client = new Client();
		client.addPair("app",AppUtils.getPackageName(context));
		client.addPair("version",AppUtils.getCurrentVersion(context)+"");
		// When offline, no request is sent and no listener callback ever fires.
		if(NetworkUtils.isOnline(context)) {
			client.executePost(updateUrl, this, new UpdateMessageHandler());
		}
	}


	@Override
	public void onHttpResponse(HttpResponseHandler responseHandler) {
		// The cast holds because run passes an UpdateMessageHandler as the response handler.
		UpdateMessageHandler handler = (UpdateMessageHandler) responseHandler;
		APP_DATA = handler.getData();
		if(Updater.APP_DATA!=null) {
			final int currentAppVersionCode = AppUtils.getCurrentVersion(context);
			if(updateListener!=null) {
				updateListener.onCompleted();
			}
			// Example: installed code 12 and server code 13 trigger the update message; a server
			// code of 12 or lower gives only onCompleted.
			if(currentAppVersionCode<Updater.APP_DATA.VERSION_CODE) {
				if(updateListener!=null) {
					updateListener.onMessageAvailable();
				}
			}
		}
	}

	@Override
	public void onHttpError(int errorCode) {
		Log.w("studioapps:updater", "Http Error");
	}
	
	
	public void setOnUpdateListener(OnUpdateListener l) {
		updateListener = l;
	}
	
	public static interface OnUpdateListener {
		public void onCompleted();
		public void onMessageAvailable();
	}
	
	public static Dialog createUpdateDialog(final Context context) {
		Dialog dialog = null;
		// Returns null when context is null or no update data has been parsed yet.
		if(context!=null && APP_DATA!=null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(APP_DATA.MESSAGE).setCancelable(false)
			.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try{
					       Intent intent = new Intent(Intent.ACTION_VIEW);
					       intent.setData(Uri.parse(Updater.APP_DATA.URL_MARKET));
					       context.startActivity(intent);
					} catch(Exception ex)   {
						//ignore it
					}
				}
			})
			.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			dialog = builder.create();
		}
		return dialog;
	}

}
