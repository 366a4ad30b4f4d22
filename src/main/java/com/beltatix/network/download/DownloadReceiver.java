/*
 * Turns results sent back by the download service into listener calls: each result carries the
 * file name in its bundle, and the result code picks which listener method runs.
 */
package com.beltatix.network.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class DownloadReceiver extends ResultReceiver{

	DownloadProgressListener progressListener;
	
	public DownloadReceiver(Handler handler) {
		// The handler sets the thread on which onReceiveResult runs; DownloadService.start passes
		// one created on the caller's thread.
		super(handler);
		
	}
	
	protected DownloadProgressListener getDownloadProgressListener(){
		return progressListener;
	}
	
	protected void setDownloadProgressListener(DownloadProgressListener downloadProgressListener){
		this.progressListener = downloadProgressListener;
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		// With no listener set, every result is dropped.
		if(progressListener != null){
			String filename = resultData.getString(DownloadService.FILENAME);
			if(resultCode == DownloadService.UPDATE_PROGRESS){
				// Only progress results carry a percentage, read under the PROGRESS key.
				int progress = resultData.getInt(DownloadService.PROGRESS);
				progressListener.onProgressUpdate(filename, progress);
				
			}else if(resultCode == DownloadService.CANCELED){
				progressListener.onCanceled(filename);
				
			}else if(resultCode == DownloadService.STARTED){
				progressListener.onStarted(filename);	
				
			}else if(resultCode == DownloadService.ERROR){
				progressListener.onError(filename);
				
			}else if(resultCode == DownloadService.COMPLETED){
				progressListener.onCompleted(filename);
			}
		}
	}
}
