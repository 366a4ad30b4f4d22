/*
 * Builds an exit confirmation AlertDialog that embeds a web page from a configured URL when the
 * device is online, with OK and cancel buttons that forward to an optional listener. The setters
 * store resource ids and the URL and return the builder for chaining. create reads all of them, so
 * they must be set before it is called. preloadAds loads the same URL in a hidden WebView ahead of
 * time, and create loads cache-first, so a page cached by that preload can be shown without a new
 * download.
 */
package com.beltatix.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltatix.network.NetworkUtils;

@Deprecated
public class ExitDialogBuilder {
	private Context context;
	/**
	 * Resource ids for the title and the two button labels, all read by create.
	 */
	private int titleId;
	private int ok;
	private int cancel;
	private String adsUrl;
	private OnConfirmClickListener onConfirmClickListener;
	
	public ExitDialogBuilder(Context context) {
		
		this.context = context;
	}
	
	public ExitDialogBuilder setTitleId(int titleId) {
		
		this.titleId = titleId;
		return this;
	}
	
	public ExitDialogBuilder setOk(int ok) {
		
		this.ok = ok;
		return this;
	}
	
	public ExitDialogBuilder setCancel(int cancel) {
		
		this.cancel = cancel;
		return this;
	}
	
	public ExitDialogBuilder setAdsUrl(String adsUrl) {
		
		this.adsUrl = adsUrl;
		return this;
	}
	
	public ExitDialogBuilder setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
		
		this.onConfirmClickListener = onConfirmClickListener;
		return this;
	}
	
	public Dialog create() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		// When offline, no web view is set, so the dialog shows only its title and buttons.
		if (NetworkUtils.isOnline(context)) {
			WebView webView = new WebView(context);
			// JavaScript is enabled, and LOAD_CACHE_ELSE_NETWORK uses a cached copy before going
			// to the network.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			builder.setView(webView);
			
			webView.loadUrl(adsUrl);
		}
		
		builder.setTitle(titleId);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons allow a missing listener, and AlertDialog buttons still dismiss the
				// dialog by default.
				if(onConfirmClickListener != null)
					onConfirmClickListener.onOkClicked(dialog);
			}			
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(onConfirmClickListener != null)
					onConfirmClickListener.onCancelClicked(dialog);
			}			
		});

		return builder.create();
	}
	
	public static void preloadAds(Context context, String adsUrl) {
		WebView webView = new WebView(context);
		// clearCache(true) also removes disk files, so the page fetched next replaces any older
		// cached copy.
		webView.clearCache(true);
		webView.setVisibility(View.GONE);
		// Setting a WebViewClient keeps page navigation inside this WebView. The view is never
		// added to a layout and only fills the cache.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		webView.loadUrl(adsUrl);
	}
	
	/**
	 * Button callbacks, each given the dialog whose button was clicked.
	 */
	public interface OnConfirmClickListener {
		
		void onOkClicked(DialogInterface dialog);
		
		void onCancelClicked(DialogInterface dialog);
	}
}
