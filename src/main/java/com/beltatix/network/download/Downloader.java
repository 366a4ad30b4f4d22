/*
 * Downloads a file per call on an AsyncTask: doInBackground resolves the target path, copies the
 * response body in 1024-byte chunks and publishes progress at most once per
 * PROGRESS_UPDATE_INTERVAL milliseconds, while the callbacks run on the main thread and reach the
 * shared ProgressListener. The start is signalled through the progress channel with the sentinel
 * DOWNLOAD_STARTED, and the task ends with onError or onCompleted depending on errorHappened. With
 * no directory the file goes to the external storage root, and with no name the last URL path
 * segment is used.
 */
package com.beltatix.network.download;

import android.os.AsyncTask;
import android.os.Environment;

import com.beltatix.debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {

	/**
	 * Shared by every task started from this instance and read when each callback fires, so
	 * replacing it affects downloads already running.
	 */
	private ProgressListener progressListener;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void downloadFile(String fileUrl, String dir, String fileName) {

		DownloadTask downloadTask = new DownloadTask(fileUrl, dir, fileName);
		// Each call starts its own task; AsyncTask.execute is meant to be called on the main
		// thread.
		downloadTask.execute();
	}

	private class DownloadTask extends AsyncTask<Void, Integer, Void> {

		private static final String TAG = "DownloadTask";
		/**
		 * Sentinel published before anything else; percentages are never negative, so -1 cannot
		 * clash with them.
		 */
		private static final int DOWNLOAD_STARTED = -1;
		private String fileUrl;
		private String dir;
		private String fileName;
		private String filePath;
		private boolean errorHappened = false;

		public DownloadTask(String fileUrl, String dir, String fileName) {
			this.fileUrl = fileUrl;
			this.dir = dir;
			this.fileName = fileName;
		}

		@Override
		protected Void doInBackground(Void... params) {
			publishProgress(DOWNLOAD_STARTED);
			URL url;

			try {
				url = new URL(fileUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				errorHappened = true;
				return null;
			}

			String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separatorChar;
			if (dir == null) {
				dir = sdCardDir;
				Debug.log(TAG, "default dir is: " + dir);
			} else {
				// A separator is appended so filePath can be built by plain concatenation.
				dir = dir + File.separatorChar;
			}

			File saveDir = new File(dir);
			saveDir.mkdirs();

			if (fileName == null) {
				// For a URL whose path ends in /a/b.zip this yields b.zip; a URL ending in '/'
				// gives an empty name.
				fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.length());
				Debug.log(TAG, "default filename is: " + fileName);
			}

			filePath = dir + fileName;

			Debug.log(TAG, "download file to " + filePath);

			try {
				HttpURLConnection connect = (HttpURLConnection) url.openConnection();
				connect.connect();
				long total = 0;
				int count;
				int fileLenght = connect.getContentLength();

				if (fileLenght >= 0) {

					InputStream input = new BufferedInputStream(url.openStream());
					OutputStream output = new FileOutputStream(filePath);
					byte data[] = new byte[1024];
					// time starts at 0, so the first chunk always publishes.
					long time = 0;
					while ((count = input.read(data)) != -1) {

						// e.g. after 3072 of 4096 bytes the percentage is 307200 / 4096 = 75.
						total += count;
						// publishing the progress....
						int progress = (int) ((total * 100) / fileLenght);
						long newTime = System.currentTimeMillis();

						// Chunks read within a second of the last update publish nothing, so 100
						// may never be published; onCompleted marks the end.
						if ((newTime - time) > PROGRESS_UPDATE_INTERVAL) {
							publishProgress(progress);
							time = newTime;
						}

						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();

				} else {
					// Unknown length (-1) counts as an error and nothing is written.
					errorHappened = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				errorHappened = true;
			}

			return null;
		}

		/**
		 * Runs on the main thread; values[0] is either the start sentinel or a percentage, and the
		 * Integer is unboxed so the comparison is by value.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {

			// check if the download is just started
			if (values[0] == DOWNLOAD_STARTED) {
				if (progressListener != null) {
					progressListener.onStart(filePath);
				}
			} else {
				// normal progress update
				if (progressListener != null) {
					progressListener.onProgressUpdate(filePath, values[0]);
				}
			}
		}

		@Override
		protected void onPostExecute(Void result) {

			// check if an error happened, completed with success otherwise
			if (errorHappened) {
				if (progressListener != null) {
					// filePath is still null when the URL was malformed, because doInBackground
					// returns before building it.
					progressListener.onError(filePath);
				}
			} else {
				if (progressListener != null) {
					progressListener.onCompleted(filePath);
				}
			}
		}
	}

	/**
	 * Minimum number of milliseconds between progress callbacks.
	 */
	public static final long PROGRESS_UPDATE_INTERVAL = 1000;

	public interface ProgressListener {

		public void onStart(String filePath);

		public void onProgressUpdate(String filePath, int progress);

		public void onError(String filePath);

		public void onCompleted(String filePath);
	}
}
