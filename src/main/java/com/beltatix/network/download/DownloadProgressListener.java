/*
 * Callbacks that report, per file name, the start, percentage progress, cancellation, failure and
 * completion of a download.
 */
package com.beltatix.network.download;

public interface DownloadProgressListener {
	
	public void onProgressUpdate(String filename, int progress);
	
	public void onCanceled(String filename);
	
	public void onStarted(String filename);
	
	public void onError(String filename);
	
	public void onCompleted(String filename);

}
