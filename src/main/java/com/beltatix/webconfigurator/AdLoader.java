/*
 * Downloads house ad images from URLs under WebConfigurator.URL_AD_BASE and wraps each result as a
 * HouseAd for an AdLoaderListener. loadSingleAd fetches one package's image asynchronously and
 * reports it alone. loadAll fetches a batch and reports every ad in one callback. Both set the
 * static Downloader.TAG before building their downloader.
 */
package com.beltatix.webconfigurator;

import com.beltatix.debug.Debug;
import com.beltatix.network.image.v2.DownloadItem;
import com.beltatix.network.image.v2.DownloadListener;
import com.beltatix.network.image.v2.Downloader;

public class AdLoader {
	
	private static final String TAG = "AdLoader";

	private AdLoader() {
		
	}
	
	public static void loadSingleAd(final String packageId, final AdLoaderListener adLoaderListener) {
		Downloader.TAG = "SingleAdDownloader"; 
		final Downloader downloader = new Downloader(new DownloadListener() {
			
			@Override
			public void OnDownloadFinished(DownloadItem downloadItem) {

				final HouseAd houseAd = HouseAd.create(packageId, downloadItem.downloadedPath);
				// A null listener simply drops the loaded ad.
				if(adLoaderListener!=null) {
					adLoaderListener.onSingleAdLoaded(houseAd);	
				}
				
			}
			
			@Override
			public void OnDownloadFailed() {
				if(adLoaderListener!=null) {
					adLoaderListener.onLoadFailed(packageId);
				}
				
			}
		});
		Debug.log(TAG, "single ad download started...");
		final DownloadItem item = DownloadItem.create(packageId, AdLoader.getAdImageUrl(packageId));
		downloader.startAsyncDownload(item);
	}
	
	public static void loadAll(final String[] packages, final AdLoaderListener adListener) {
		if(packages!=null) {
			DownloadItem[] items = new DownloadItem[packages.length];
			for(int i=0; i<items.length;i++) {
				items[i] = DownloadItem.create(packages[i], AdLoader.getAdImageUrl(packages[i]));
			}
			Downloader.TAG = "MultipleAdDownloader";
			final Downloader downloader = new Downloader(new DownloadListener() {
				
				
				@Override
				public void onMultipleFileDownloadFinished(DownloadItem[] downloadItems) {
					
					HouseAd[] houseAds = new HouseAd[downloadItems.length];
					for(int i=0; i<houseAds.length;i++) {
						// Each ad's package comes from the item's id, which loadAll set to the
						// package name.
						houseAds[i] = HouseAd.create(downloadItems[i].id, downloadItems[i].downloadedPath);
					}
					adListener.onAllAdsLoaded(houseAds);
				}
				
				@Override
				public void OnDownloadFailed() {
					// The failure message here is null, so listeners must accept a null msg.
					adListener.onLoadFailed(null);
				}
			});
			downloader.startAsyncDownload(items);
		} else {
			// A null array is reported as a failure synchronously, before any download starts.
			adListener.onLoadFailed("Packages are null");
		}
	}
	
	public static String getAdImageUrl(String packageId) {
		// Example: package a.b yields URL_AD_BASE followed by a.b.jpg.
		return  WebConfigurator.URL_AD_BASE+packageId+".jpg";
	}

}
