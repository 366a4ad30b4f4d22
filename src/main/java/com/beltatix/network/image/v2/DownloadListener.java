/*
 * Download result callbacks with empty defaults, so subclasses override only the ones they need.
 */
package com.beltatix.network.image.v2;

public abstract class DownloadListener {
	
	public void OnDownloadFinished(DownloadItem p_downloadItem ){}
	
	public void onMultipleFileDownloadFinished(DownloadItem[] p_downloadItems){}
	
	public void OnDownloadFailed(){}

}
