/*
 * Pairs an id and source URL with the local path filled in after a download.
 */
package com.beltatix.network.image.v2;

public class DownloadItem {
	public String id;
	public String url;
	public String downloadedPath;
	
	private DownloadItem(){
		
	}
	
	public static DownloadItem create(String id, String url){
		DownloadItem item = new DownloadItem();
		item.id = id;
		item.url = url;
		
		return item;
	}
}
