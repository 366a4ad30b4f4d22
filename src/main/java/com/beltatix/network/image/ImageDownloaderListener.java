package com.beltatix.network.image;

/**
 * Extend this and override only the callbacks needed. Both default to doing nothing.
 */
public class ImageDownloaderListener {
	
	/**
	 * invoked when an image is downloaded an cached successfully
	 * 
	 * @param filePath the path to the downloaded image
	 */
	public void OnImageDownloaded(String filePath){

	}
	
	/**
	 * invoked when an error happened while downloading the image
	 */
	public void OnImageDownloadFailed(){

	}

}
