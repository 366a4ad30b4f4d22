/*
 * Fetches images over HTTP and stores them as files in a FileCache keyed by URL.
 * downloadImageFromUrl runs download on an AsyncTask, which streams the response into the cache
 * file and hands the saved path to the listener, or signals failure on an IOException or a null
 * path. getImage reads the cached file for a URL through Utils.decodeFile. downloadBitmap is a
 * separate static path that decodes straight from an HTTP GET without touching the cache.
 */
package com.beltatix.network.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Image down loader and on file cache
 * 
 */
public class ImageDownloader {

	private static final String TAG = "ImageDownloader";
	private Context context;
	private ImageDownloaderListener listener;
	private boolean isCacheEnabled;
	/**
	 * Three days in seconds: 60 * 60 * 24 * 3 = 259200.
	 */
	private long cacheExpiration = 60 * 60 * 24 * 3;
	private FileCache fileCache;

	public ImageDownloader(Context context, boolean enableCache) {
		this.context = context;
		this.isCacheEnabled = enableCache;
		// The cache is built even when caching is disabled; download and getImage use it either
		// way.
		this.fileCache = new FileCache(context);
	}

	public void setImageDownloaderListener(ImageDownloaderListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Recreates the file cache when caching is enabled.
	 * 
	 * @return always null
	 */
	public String downloadSync(File outputDir, String url) {

		if (isCacheEnabled) {
			fileCache = new FileCache(context);
		}
		
		return null;
	}

	public void downloadImageFromUrl(String url) {
		ImageDownloadTask downloadTask = new ImageDownloadTask(url);
		downloadTask.execute();
	}
	
	public Bitmap getImage(String requestUrl){
		// Looks up the same file that download writes for this URL, so it finds an image only
		// after OnImageDownloaded.
		File f = fileCache.getFile(requestUrl);	
		return Utils.decodeFile(f);
	}

	private String download(String requestUrl) throws IOException {

		URL url = new URL(requestUrl);

		URLConnection conn = url.openConnection();

		InputStream is = conn.getInputStream();

		File f = fileCache.getFile(requestUrl);

		// saveFile returns the stored path; a null result is reported to the listener as a
		// failure.
		String filePath = fileCache.saveFile(f, is);
		Log.i(TAG, "image saved " + requestUrl + " as " + requestUrl.hashCode());

		return filePath;
	}

	private class ImageDownloadTask extends AsyncTask<Object, Object, Object> {
		private boolean isError = false;
		private String requestUrl;
		private String downloadedFilePath;

		private ImageDownloadTask(String url) {
			this.requestUrl = url;
			this.isError = false;
		}

		@Override
		protected Void doInBackground(Object... params) {
			try {
				downloadedFilePath = download(requestUrl);
			} catch (IOException e) {
				isError = true;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread; the listener is read now rather than when the task started,
			// and with none set the result is dropped.
			if (listener != null) {
				if (isError) {
					listener.OnImageDownloadFailed();
				} else {
					if(downloadedFilePath == null){
						listener.OnImageDownloadFailed();
					} else{
						listener.OnImageDownloaded(downloadedFilePath);
					}
				}
			}
		}
	}

	public static Bitmap downloadBitmap(String url) {

		// A fresh client per call, closed in the outer finally on every path, including the early
		// non-200 return.
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 yields null without reading the body.
			if (statusCode != HttpStatus.SC_OK) {
				Log.w(TAG, "Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					// decodeStream returns null for data it cannot decode, and that null is passed
					// back to the caller.
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					return bitmap;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// Runs after the stream is closed, whether decoding succeeded or threw.
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or
			// IllegalStateException
			getRequest.abort();
			// Any exception, not only I/O ones, ends here after the request is aborted, and the
			// method returns null.
			Log.w(TAG, "Error while retrieving bitmap from " + url, e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
		// Reached after a caught failure and when the response has no entity.
		return null;
	}
}
