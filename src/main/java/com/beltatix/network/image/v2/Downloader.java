/*
 * Downloads files over HTTP GET into a fixed folder on external storage, and reuses a local copy
 * while it is younger than an expiry age. startAsyncDownload hands one item or an array to an
 * AsyncTask. The task's background step calls downloadFile for each URL, and its completion step,
 * on the main thread, reports to the optional listener. downloadFile and the tasks share the
 * volatile isError flag, which the catch block of downloadFile raises. Each file is first written
 * under a .part name and renamed once fully read.
 */
package com.beltatix.network.image.v2;

import android.os.AsyncTask;
import android.os.Environment;

import com.beltatix.debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Downloader {
	public static String TAG = "Downloader";

	/**
	 * Appended directly to the external storage root path string, so it needs its leading slash.
	 */
	public static String DEFAULT_DOWNLOAD_FOLDER = "/nullapp";
	/**
	 * 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in the int arithmetic of the right
	 * side.
	 */
	public static long FILE_EXPIRATION_TIME_MS = 3 * 24 * 3600 * 1000; // 3 days default
	
	private DownloadListener downloadListener = null;
	/**
	 * Volatile because downloadFile writes it from task background threads and the tasks read it
	 * afterwards.
	 */
	private volatile boolean isError = false;
	
	public Downloader(){}
	public Downloader(DownloadListener p_downloadListener){
		downloadListener = p_downloadListener;
	}
	
	public void startAsyncDownload(DownloadItem p_downloadItem){
		new SingleDownloadTask(p_downloadItem).execute();
	}
	
	public void startAsyncDownload(DownloadItem[] p_downloadItems){
		new MultipleDownloadTask(p_downloadItems).execute();
	}
	
	
	/**
	 * Returns the absolute path of a fresh or cached file. Returns null when the server answers
	 * other than 200 or when any step throws; only the throwing case also sets isError.
	 */
	protected String downloadFile(String p_url){
	   try {
		   Debug.log(TAG, "background task started");
	       URL url = new URL(p_url);
	       

	       String rootPath = Environment.getExternalStorageDirectory().toString();
	       File dirs = new File(rootPath+DEFAULT_DOWNLOAD_FOLDER);

	       Debug.log(TAG , "checking download directory: "+ rootPath+DEFAULT_DOWNLOAD_FOLDER);
	       // mkdir creates only the last directory level, not missing parents.
	       if(!dirs.exists()) {
	    	   Debug.log(TAG ,"no folder found. creating...");
	    	   dirs.mkdir();
	       }
	       
	   	// A failure writing .nomedia is only logged, and the download goes on.
	   	try{
	   		if (writeNoMediaFile(rootPath+DEFAULT_DOWNLOAD_FOLDER)){
	   			Debug.log(TAG, ".nomedia created");
	   		}
	   	}
	   	catch(Exception e){
	   		Debug.error(TAG, e.getMessage());
	   	}
	       

	       // Local files are named by the last URL segment, so two URLs ending in the same name
	       // share one file.
	       String fname = getFileNameFromUrl(p_url);
	       File file = new File(dirs, fname);

	       Debug.log(TAG , "target file path: "+file.getAbsolutePath());
	       if (file.exists()) {
	    	   Debug.log(TAG , "file already exists. checking expiration time of "+FILE_EXPIRATION_TIME_MS);
	    	   Long lastModifiedDate = file.lastModified();
	    	    
	    	   // A file modified at time T is reused up to and including T +
	    	   // FILE_EXPIRATION_TIME_MS; after that it is deleted and fetched again.
	    	   if (lastModifiedDate + FILE_EXPIRATION_TIME_MS >= System.currentTimeMillis() ){
	    		   
	    		   String savedPath = file.getAbsolutePath();
	    		   Debug.log(TAG , "file expiration ok. no need to download. aborting background");
	    		   return savedPath;
	    	   }
    		   else{
    			   Debug.log(TAG , "file expired (last modified at: "+lastModifiedDate+"). deleting...");
    			   file.delete();
    		   }
	       }
	       
		   Debug.log(TAG , "opening a connection...");
	       URLConnection ucon = url.openConnection();
	       HttpURLConnection httpConn = (HttpURLConnection)ucon;
	       httpConn.setRequestMethod("GET");
	       httpConn.connect();

	        // Any status other than 200 returns null without setting isError.
	        if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	             InputStream is = httpConn.getInputStream();
	               
	    		   Debug.log(TAG , "opening a file...");
	             // Writing to a .part sibling keeps a partly read body from being found by the
	             // expiry check above as if it were finished.
	             File part = new File(dirs, fname + ".part");
	             FileOutputStream fos = new FileOutputStream(part);
	             // totalSize is -1 when the server sends no length, and it is used only in the
	             // progress log.
	             int totalSize = httpConn.getContentLength();
	             int downloadedSize = 0;
	             byte[] buffer = new byte[1024];
	             int bufferLength = 0; //used to store a temporary size of the buffer

	             while ( (bufferLength = is.read(buffer)) > 0 ) 
	             {
	              fos.write(buffer, 0, bufferLength);
	              downloadedSize += bufferLength;
	      		     Debug.log(TAG, "progress: downloadedSize:"+downloadedSize+"totalSize:"+totalSize );
	              

	             }
	             fos.close();
	             // Only after the stream is closed does the body take the name that the expiry
	             // check looks for.
	             part.renameTo(file);
	             String saved = file.getAbsolutePath();
	    		   Debug.log(TAG , "file downloaded successfully. exiting background");
	             return saved;
	        }
	        else{
	        	Debug.error(TAG, "error while downloading item. HTTP response: "+httpConn.getResponseCode());
	        	return null;
	        }
	   } catch (final Exception e) {
		   isError = true;
	       e.printStackTrace();
	   }
	   
	   return null;
	}

	
	/**
	 * Writes a one-byte .nomedia marker into p_basePath, which asks the Android media scanner to
	 * skip the folder. Returns true if the marker was written or already exists, and false if
	 * storage is not mounted or writing throws.
	 */
	public boolean writeNoMediaFile(String p_basePath){
		
		boolean result = true;
		boolean canWrite;
		String state = Environment.getExternalStorageState();
		
		
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			canWrite = true;
		}
		else{
			canWrite = false;
		}
		
		if (canWrite == true){
			try{
				File fullPath = new File(p_basePath , ".nomedia");
				if (fullPath.exists()){
					Debug.log(TAG, ".no media appears to exist already, returning without writing a new file");
				}
				else{
					FileOutputStream exitingFile = new FileOutputStream(fullPath);
					exitingFile.write(0);
					exitingFile.close();
				}
			}
			catch(Exception e){
				Debug.log(TAG, "error writing file");
				result = false;
				e.printStackTrace();
			}
		}
		else{
			Debug.log(TAG, "storage appears unwritable");
			result = false;
		}
		
	    return result;
	}
	

	
	private static String getFileNameFromUrl(String url){
		String pieces[] = url.split("/");
		
		String lastPiece = pieces[pieces.length-1];
		
		return lastPiece;
	}
	
	
	
	/**
	 * Downloads each item in order and reports once for the whole array.
	 */
	private class MultipleDownloadTask extends AsyncTask <Void, Void, Void>{
		private DownloadItem[] downloadItems;
		private List<DownloadItem> downloadedItems;
		private boolean isError = false;
		
		private MultipleDownloadTask(DownloadItem[] p_downloadItems){
			downloadItems = p_downloadItems;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			downloadedItems = new ArrayList<DownloadItem>();
			// Reset before the loop so that a failure from an earlier run does not fail this one.
			Downloader.this.isError = false;
			
			for(int i = 0; i < downloadItems.length; ++i){
				// Items that fail are skipped; only items with a path reach the listener.
				String path = downloadFile(downloadItems[i].url);
				if (path != null){
					downloadItems[i].downloadedPath = path;
					downloadedItems.add(downloadItems[i]);
				}
				
			}
			// Copied after the loop so onPostExecute reads this run's result. One exception from
			// any item fails the whole batch, even if other items succeeded.
			isError = Downloader.this.isError;
			return null;
		}
		
		
		/**
		 * Runs on the main thread. Reports failure if any download threw or none produced a path;
		 * otherwise it passes the subset that downloaded.
		 */
		protected void onPostExecute(Void result) {
			 if(downloadListener != null){
		    	  if (isError){
		    		  downloadListener.OnDownloadFailed();
		    	  }
		    	  else if (downloadedItems.size() < 1){
		    		  downloadListener.OnDownloadFailed();
		    	  }
		    	  else{
		    		  downloadListener.onMultipleFileDownloadFinished(downloadedItems.toArray(new DownloadItem[downloadedItems.size()]));
		    	  }
		      }
	   }
		
	}
	
	/**
	 * Downloads one item and reports failure when downloadFile returns null.
	 */
	private class SingleDownloadTask extends AsyncTask <Void, Void, Void>{
		private DownloadItem downloadItem;
		private String downloadedFilePath;
		private boolean isError = false;
		
		private SingleDownloadTask(DownloadItem p_item){
			isError = false;
			downloadItem = p_item;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			downloadedFilePath = downloadFile(downloadItem.url);
			
			return null;
		}
		
		
		protected void onPostExecute(Void result) {
			 if(downloadListener != null){
		    	  if (isError){
		    		  downloadListener.OnDownloadFailed();
		    	  }
		    	  else if (downloadedFilePath == null){
		    		  downloadListener.OnDownloadFailed();
		    	  }
		    	  else{
		    		  
		    		  // The path is set on the main thread just before the listener receives the
		    		  // item.
		    		  downloadItem.downloadedPath = downloadedFilePath;
		    		  downloadListener.OnDownloadFinished(downloadItem);
		    	  }
		      }
	   }
		
	}

}
