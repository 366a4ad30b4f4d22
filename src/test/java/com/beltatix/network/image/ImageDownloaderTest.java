/*
 * Checks image downloading and display against a local StudioServer that serves one 2 x 3 PNG,
 * written into a temporary folder before each test. Each test registers listeners that append to
 * the shared heard list, starts asynchronous work, then waits on that list with awaitHeard, so
 * results are checked only after the callbacks arrive. The first test covers the ImageDownloader
 * listener path, its file cache and the static downloadBitmap. The second covers ImageLoader
 * setting a bitmap on one view while a view whose URL is not served stays empty.
 */
package com.beltatix.network.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltatix.server.StudioServer;
import com.beltatix.webconfigurator.Studio;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	StudioServer server;
	Context context = RuntimeEnvironment.getApplication();
	final List<Object> heard = new ArrayList<Object>();

	@Before
	public void serve() throws Exception {
		FileOutputStream out = new FileOutputStream(tmp.newFile("icon.png"));
		// The 2 x 3 size is what later asserts read back: width 2 and height 3 identify this
		// bitmap after it has been downloaded and decoded.
		Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		server = new StudioServer(tmp.getRoot());
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Waits until at least count callbacks have arrived, then asserts exactly count, so an extra
	 * callback fails the test instead of passing unnoticed.
	 */
	void awaitHeard(int count) throws Exception {
		Studio.await(() -> heard.size() >= count);
		assertEquals(count, heard.size());
	}

	@Test
	public void imageDownloaderCachesTheImageAndFetchesBitmaps() throws Exception {
		ImageDownloader downloader = new ImageDownloader(context, true);
		downloader.setImageDownloaderListener(new ImageDownloaderListener() {
			public void OnImageDownloaded(String filePath) { heard.add(filePath); }
			public void OnImageDownloadFailed() { heard.add("failed"); }
		});
		String url = server.url("/icon.png");
		downloader.downloadImageFromUrl(url);
		downloader.downloadImageFromUrl(server.url("/none.png"));
		awaitHeard(2);
		// The success callback gives the path that FileCache derives for the URL, so a new
		// FileCache on the same context must map the URL to the same file.
		assertEquals(new FileCache(context).getFile(url).getPath(), heard.get(0));
		assertEquals("failed", heard.get(1));
		assertEquals(3, downloader.getImage(url).getHeight());

		assertEquals(2, ImageDownloader.downloadBitmap(url).getWidth());
		assertNull(ImageDownloader.downloadBitmap(server.url("/none.png")));
	}

	@Test
	public void imageLoaderShowsTheServedImageOnly() throws Exception {
		ImageView failed = new ImageView(context);
		ImageView shown = new ImageView(context);
		ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {
			public void OnImageLoaded(ImageView imageView) { heard.add(imageView); }
		};
		ImageLoader loader = new ImageLoader(context);
		loader.DisplayImage(server.url("/none.png"), -1, failed, listener);
		loader.DisplayImage(server.url("/icon.png"), -1, shown, listener);
		// Only the served image reaches the listener; after one callback the failed view's
		// drawable is checked as null, and awaitHeard has already asserted that no second callback
		// came.
		awaitHeard(1);
		assertEquals(shown, heard.get(0));
		assertEquals(3, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
		assertNull(failed.getDrawable());
	}
}
