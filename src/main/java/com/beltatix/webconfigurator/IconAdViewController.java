/*
 * Controls one icon ad. create finds or inflates the views and hides them. loadIconImage starts an
 * image load and sets a click that opens the package's store link. The load callback then makes
 * the views visible. The two-argument create leaves iconAdView null, so only the inflated variant
 * has a container to reveal.
 */
package com.beltatix.webconfigurator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.beltatix.app.ActivityUtils;
import com.beltatix.network.image.ImageLoader;

public class IconAdViewController {
	/**
	 * Set only by the three-argument create, which inflates it with no parent, so it is not
	 * attached to any layout here.
	 */
	public View iconAdView;
	private ImageView iconView;
	private Context context;
	private String packageId;

	private ImageLoader.ImageLoadListener imageLoaderListener = new ImageLoader.ImageLoadListener() {

		@Override
		public void OnImageLoaded(ImageView imageView) {
			Log.i("IconAdViewController", "Icon ad loaded. Displaying...");
			iconView.setVisibility(View.VISIBLE);
			if (iconAdView != null) iconAdView.setVisibility(View.VISIBLE);
		}
	};

	private View.OnClickListener iconAdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityUtils.goToUrl(context,PromoUrlBuilder.buildUrl(context, packageId, "icon_ad_v2"));
		}
	};

	public static IconAdViewController create(Activity activity, int iconViewId) {
		final IconAdViewController adController = new IconAdViewController();
		adController.iconView = (ImageView) activity.findViewById(iconViewId);
		adController.context = activity;
		adController.iconView.setVisibility(View.GONE);
		return adController;
	}
	
	public static IconAdViewController create(Activity activity, int viewId, int iconViewId) {
		final IconAdViewController adController = new IconAdViewController();
		adController.iconAdView = activity.getLayoutInflater().inflate(viewId, null);
		adController.iconView = (ImageView) adController.iconAdView.findViewById(iconViewId);
		adController.context = activity;
		adController.iconAdView.setVisibility(View.GONE);
		return adController;
	}
	
	public void loadIconImage(String url, String packageId) {
		// packageId is stored here because the click listener reads it only at click time.
		this.packageId = packageId;
		iconView.setOnClickListener(iconAdClickListener);
		ImageLoader imageLoader = new ImageLoader(context);
		imageLoader.DisplayImage(
				url, 
				-1 , 
				iconView, 
				imageLoaderListener);
	}
}
