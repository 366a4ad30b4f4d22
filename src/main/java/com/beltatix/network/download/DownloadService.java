/*
 * Runs downloads on the IntentService worker thread, one intent at a time, writing the response
 * body to dir/filename and reporting through the ResultReceiver carried in the intent. start
 * builds that intent with a DownloadReceiver wrapping the caller's listener. stop broadcasts
 * CANCEL_DOWNLOAD, which the receiver registered in onStartCommand turns into cancelDownload.
 * Cancelling sets the volatile isStopped flag that the copy loop checks before each chunk, so the
 * loop ends and no completion is reported. Result codes and bundle keys are shared with
 * DownloadReceiver.
 */
package com.beltatix.network.download;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.beltatix.debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

	public static final String TAG = "DownloadService";
	public static final String DOWNLOAD_URL = "url";
	private static final String DIR = "dir";
	public static final String FILENAME = "filename";
	public static final String RECEIVER = "receiver";
	public static final String PROGRESS = "progress";
	/**
	 * Result codes sent to the receiver; DownloadReceiver maps each one to a single listener
	 * method.
	 */
	public static final int UPDATE_PROGRESS = 0;
	public static final int CANCELED = 1;
	public static final int STARTED = 2;
	public static final int COMPLETED = 3;
	public static final int ERROR = 4;
	protected static final String CANCEL_DOWNLOAD = "cancel_download";

	/**
	 * Written by the broadcast receiver on the main thread and read by the worker loop, hence
	 * volatile.
	 */
	private volatile boolean isStopped = false;

	/**
	 * State of the current download, kept in fields so cancelDownload, which runs outside the
	 * worker thread, can delete the same file and notify the same receiver.
	 */
	private String downloadDir;
	private String filename;
	private Bundle infoBundle;
	ResultReceiver receiver;

	public DownloadService() {
		super(TAG);
	}

	/**
	 * Last percentage sent; updates go out only when the percentage changes rather than for every
	 * 1024-byte chunk.
	 */
	int currentProgress = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		currentProgress = 0;
		isStopped  = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The cancel receiver is registered here so that stop() can reach the running service;
		// onDestroy unregisters it.
		registerReceiver(commandReceiver, new IntentFilter(CANCEL_DOWNLOAD));
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlToDownload = intent.getStringExtra(DOWNLOAD_URL);
		downloadDir = intent.getStringExtra(DIR);
		filename = intent.getStringExtra(FILENAME);
		// Creates the target directory and any missing parents before the output file is opened.
		File dir = new File(downloadDir);
		dir.mkdirs();

		receiver = intent.getParcelableExtra(RECEIVER);
		Debug.log(TAG, "URL is " + urlToDownload);
		infoBundle = new Bundle();
		infoBundle.putString(FILENAME, filename);
		// STARTED is sent before connecting, so listeners see it even when the URL is bad and
		// ERROR follows.
		receiver.send(STARTED, infoBundle);
		try {
			URL url = new URL(urlToDownload);
			HttpURLConnection connect = (HttpURLConnection) url.openConnection();
			connect.connect();
			long total = 0;
			int count;
			int fileLenght = connect.getContentLength();
			// getContentLength returns -1 when the size is unknown; only a known length lets the
			// loop compute a percentage, otherwise ERROR is sent and nothing is written.
			if(fileLenght >= 0){
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(downloadDir + "/" + filename);
				byte data[] = new byte[1024];
				while ((count = input.read(data)) != -1) {
					// Checked before writing, so after a cancel the chunk just read is not
					// written.
					if(isStopped){
						break;
					}
					// total counts bytes read so far; the percentage uses long math, e.g. 512 of
					// 2048 bytes gives 51200 / 2048 = 25.
					total += count;
					// publishing the progress....
					int progress = (int) ((total * 100) / fileLenght);
					if(currentProgress != progress){
						
						infoBundle.putInt(PROGRESS, progress);
						receiver.send(UPDATE_PROGRESS, infoBundle);
						currentProgress = progress;
					}
					
					output.write(data, 0, count);
				}
				// After a cancel the receiver has already had CANCELED, so COMPLETED is not sent.
				if(!isStopped){
					receiver.send(COMPLETED, infoBundle);
				}
				output.flush();
				output.close();
				input.close();		
			}else{
				receiver.send(ERROR, infoBundle);
				Debug.error(TAG, "File lenght is: " + fileLenght);
			}
		} catch (IOException e) {

			// Any I/O failure, including a malformed URL (MalformedURLException is an
			// IOException), reports ERROR with the file name bundle.
			receiver.send(ERROR, infoBundle);	
			e.printStackTrace();
		}
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called from a thread
	 * that has one, and listener callbacks then run on that thread.
	 */
	public static void start(Context context, String downloadUrl, String intoDir, String filename,
			DownloadProgressListener downloadProgressListener) {
		Intent intent = new Intent(context, DownloadService.class);
		DownloadReceiver receiver = new DownloadReceiver(new Handler());
		receiver.setDownloadProgressListener(downloadProgressListener);
		intent.putExtra(DownloadService.DOWNLOAD_URL, downloadUrl);
		intent.putExtra(DownloadService.DIR, intoDir);
		intent.putExtra(DownloadService.FILENAME, filename);
		intent.putExtra(DownloadService.RECEIVER, receiver);
		context.startService(intent);
	}

	/**
	 * this broadcast receiver handle this services commands(intent with action)
	 */
	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(CANCEL_DOWNLOAD)){
				cancelDownload();
			}
		}
	};

	/**
	 * cancel running download
	 */
	protected void cancelDownload() {
		// Runs on the main thread while the worker may still be copying: the file is deleted,
		// CANCELED is sent, then the flag stops the loop at its next chunk.
		doCleanup();
		receiver.send(CANCELED, infoBundle);
		isStopped  = true;
		this.stopSelf();
	}


	/**
	 * Delete the partial file and the download directory
	 */
	private void doCleanup() {
		new File(downloadDir, filename).delete();
		// File.delete removes a directory only when it is empty, so other files in it keep it in
		// place.
		File f = new File(downloadDir);
		f.delete();
	}

	/**
	 * ask the service to stop
	 * @param context
	 */
	public static void stop(Context context) {
		// Sent by action only, so any running DownloadService with its receiver registered cancels
		// its download.
		Intent intent = new Intent(CANCEL_DOWNLOAD); 
		context.sendBroadcast(intent);
	}
}
