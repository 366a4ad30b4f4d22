/*
 * Filters a JSON list of package names down to those not installed on the device, then fills an
 * array of ImageViews with one icon per remaining package. Tapping an icon opens a store link, and
 * each icon starts one of two alternating animations once its image loads. initFromJSONArray must
 * run before hasAppsToPromote or initImageViews, because both read appList.
 */
package com.beltatix.promoter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltatix.app.AppUtils;
import com.beltatix.core.R;
import com.beltatix.network.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IconAd {
	
	public static String imageBaseUrl = "http://ads.example/apps/ads/icon/";
	public static final String clickBaseUrl = "market://details?id=";
	
	public Animation anim1;
	public Animation anim2;
	

	public List<String> appList;
	
	private Context context;
	
	public IconAd(Context context) {
		this.context = context;
	}
	
	public void initFromJSONArray(JSONArray jArray) throws JSONException {
		
		int n = jArray.length();
		
		List<String> appList = new ArrayList<String>();
		
		for(int i=0; i<n; i++) {
			
			String app = jArray.getString(i);
			
			// Installed packages are skipped, so appList can end up shorter than the slot array,
			// or empty.
			if(!AppUtils.isPackageInstalled(context, app)) {
				appList.add(app);
			}
		}
		
		this.appList = appList;
	}
	
	public boolean hasAppsToPromote() {
		return appList.size() > 0;
	}
	
	private String buildClickUrl(String app) {
		// For app "a.b" the query is "id=a.b&referrer=utm_source%3D<own
		// package>%26utm_medium%3Diconanim"; the escaped %3D and %26 keep '=' and '&' inside the
		// referrer value.
		return clickBaseUrl+app+"&referrer=utm_source%3D"+context.getPackageName()+"%26utm_medium%3Diconanim";
	}
	
	private String buildImageUrl(String app) {
		return imageBaseUrl+app;
	}
	
	View.OnClickListener onIconAdClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is set in initImageViews, so a view must be set up there before a click
			// works.
			String clickUrl = (String) v.getTag();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
			context.startActivity(i);
		}
	};
	
	ImageLoader.ImageLoadListener imageLoadListener = new ImageLoader.ImageLoadListener() {
		// One listener is shared by every ImageLoader created below, so the count runs across all
		// icons in load order: the first loaded gets anim1, the second anim2, and so on.
		int adCounter  = 0;
		
		@Override
		public void OnImageLoaded(ImageView imageView) {
			
			if(adCounter % 2 == 0) {
				imageView.startAnimation(anim1);
			}
			else {
				imageView.startAnimation(anim2);
			}
			
			adCounter++;
		}
	};
	
	public void initImageViews(ImageView[] imageViews) {
		
		anim1 = AnimationUtils.loadAnimation(context, R.anim.floating0);
		anim2 = AnimationUtils.loadAnimation(context, R.anim.floating1);

		
		int slotCount = imageViews.length;
		int iconCount = appList.size(); 
		
		for(int i=0; i<slotCount; i++) {
			
			// Extra slots are hidden. A null slot is skipped in both branches but still uses up
			// its app index.
			if(i >= iconCount) {
				if(imageViews[i] != null) {
					imageViews[i].setVisibility(View.GONE);
				}
				continue;
			}
			else {
				if(imageViews[i] != null) {
					imageViews[i].setOnClickListener(onIconAdClickListener);
					
					imageViews[i].setTag(buildClickUrl(appList.get(i)));
					
					ImageLoader imgLoader = new ImageLoader(context);
					imgLoader.DisplayImage(buildImageUrl(appList.get(i)), -1, imageViews[i], imageLoadListener);
				}
			}
		}
	}
}
