/*
 * DisplayImage shows an optional placeholder at once, then starts an AsyncTask whose background
 * step runs getBitmap. getBitmap decodes the cached file, or downloads the url into that file and
 * decodes it again. onPostExecute sets the bitmap on the view on the UI thread, and only then is
 * the listener told. On failure the view keeps what it showed before, and the listener is not
 * called.
 */
package com.beltatix.network.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Shows the image of a url in an image view, through the file cache.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	public interface ImageLoadListener {
		public void OnImageLoaded(ImageView imageView);
	}

	private FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	/**
	 * @param stubId image resource shown while loading, -1 for none
	 */
	public void DisplayImage(String url, int stubId, ImageView imageView, ImageLoadListener listener) {
		if (stubId != -1) {
			imageView.setImageResource(stubId);
		}
		new ImageLoadTask(url, imageView, listener).execute();
	}

	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap b = Utils.decodeFile(f);
		// A file that is missing or that fails to decode falls through to a fresh download into
		// the same file.
		if (b != null) {
			return b;
		}
		try {
			fileCache.saveFile(f, new URL(url).openStream());
			return Utils.decodeFile(f);
		} catch (IOException e) {
			Log.w(TAG, "image not loaded " + url);
			// Removes any partial or empty file that saveFile left behind.
			f.delete();
			return null;
		}
	}

	private class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
		private String url;
		private ImageView imageView;
		private ImageLoadListener listener;

		private ImageLoadTask(String url, ImageView imageView, ImageLoadListener listener) {
			this.url = url;
			this.imageView = imageView;
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return getBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				if (listener != null) {
					listener.OnImageLoaded(imageView);
				}
			}
		}
	}
}
