/*
 * Opens a web page in an external viewer by sending an ACTION_VIEW intent, started from the given
 * activity. The intent is built from one of two static URL fields, which are public and
 * reassignable.
 */
package com.beltatix.unity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NativeCallsHandler {
    public static String URL_WEB = "http://studioapps.example?from=mad-biker";
    public static String URL_MORE_APPS = "";

    public static void checkForUpdates( Activity activity ) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_WEB));
        activity.startActivity(browserIntent);
    }

    public static void moreApps( Activity activity ) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_MORE_APPS));
        activity.startActivity(browserIntent);
    }
}
