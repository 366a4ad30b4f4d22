/*
 * Full-screen activity that shows the current house interstitial's image. Its minimum size comes
 * from scaling the bitmap's pixel dimensions as sp units. Clicks and closes are reported to the
 * shared listener before the activity finishes.
 */
package com.beltatix.webconfigurator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.beltatix.app.ActivityUtils;
import com.beltatix.core.R;
import com.beltatix.debug.Debug;

import java.io.File;

public class HouseInterstitialAdActivity extends Activity {

	private static final String TAG = "HouseInterstitialAdActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interstitial_ad_layout);
		// HouseInterstitialAd.show must have advanced the index first, because -1 is not a valid
		// array index.
		File imgFile = new File(HouseInterstitialAd.getCurrentHouseAd().adImagePath);
		if(imgFile.exists()){
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			if(myBitmap == null) {
				// A file that cannot be decoded closes the ad at once, which fires onClosed and
				// finishes the activity.
				OnAdCloseClicked(null);
				Debug.error(TAG, "problem in bitmap");
			} else {
				ImageView myImage = (ImageView) findViewById(R.id.ad_image);
				myImage.setImageBitmap(myBitmap);

				// Example: a 200-pixel-wide bitmap at a scaled density of 1.5 gets a minimum width
				// of 300 pixels.
				int width = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, myBitmap.getWidth(), 
						getResources().getDisplayMetrics());
				int height = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, myBitmap.getHeight(), 
						getResources().getDisplayMetrics());

				myImage.setMinimumWidth(width);
				myImage.setMinimumHeight(height);

			}
		}
	}


	/**
	 * Opens the store link before notifying the listener, then closes the ad.
	 */
	public void onAdClicked(View v) {
		ActivityUtils.goToUrl(this,HouseInterstitialAd.getAppUrl(this));
		if(HouseInterstitialAd.adListener!=null) {
			HouseInterstitialAd.adListener.onAdClicked();
		}
		finish();
	}
	
	public void OnAdCloseClicked(View v) {
		if(HouseInterstitialAd.adListener!=null) {
			HouseInterstitialAd.adListener.onClosed();
		}
		finish();
	}
}
