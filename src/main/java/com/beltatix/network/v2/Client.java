/*
 * Sends Apache HttpClient requests either on the calling thread or in an AsyncTask, with an
 * optional file cache of response bodies keyed by an MD5 of the request line. Timeouts and the
 * user agent are held here and applied to one lazily created DefaultHttpClient that all requests
 * share. In the async path, the background step fetches or loads the body and passes it to an
 * HttpResponseHandler. The main-thread step then tells an HttpResponseListener about success or
 * the recorded Error value. Cache files live in cacheDir, which is set through setCacheDir.
 */
package com.beltatix.network.v2;

import android.os.AsyncTask;

import com.beltatix.debug.Debug;
import com.beltatix.security.MD5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public class Client {
	private static final String TAG = "Client";
	private DefaultHttpClient httpClient;
	private HttpResponseListener httpResponseListener;
	private HttpResponseHandler httpResponseHandler;
	private BasicHttpParams httpClientParams;
	private String userAgent;
	private boolean isCacheEnabled;
	private File cacheDir;
	private long cacheExpirationMs;
	
	public Client(){
		userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_3) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.151 Safari/535.19";
		isCacheEnabled = false;
		cacheExpirationMs = Config.DEFAULT_CACHE_EXPIRATION_MS;
		httpClientParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpClientParams, Config.CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClientParams, Config.SOCKET_TIMEOUT);
	}
	
	
	public boolean isCacheEnabled() {
		return isCacheEnabled;
	}
	public void setCacheEnabled(boolean p_isCacheEnabled) {
		this.isCacheEnabled = p_isCacheEnabled;
	}
	public File getCacheDir() {
		return cacheDir;
	}
	public void setCacheDir(File p_cacheDir) {
		this.cacheDir = p_cacheDir;
	}
	public long getCacheExpirationMs() {
		return cacheExpirationMs;
	}
	public void setCacheExpirationMs(long p_cacheExpirationMs) {
		this.cacheExpirationMs = p_cacheExpirationMs;
	}
	
	/**
	 * Edits the params object that getHttpClient passes to the client when it first creates it.
	 */
	public void setConnectionTimeout(int p_timeoutMs){
		HttpConnectionParams.setConnectionTimeout(httpClientParams, p_timeoutMs);
	}
	
	public void setSocketTimeout(int p_timeoutMs){
		HttpConnectionParams.setSoTimeout(httpClientParams, p_timeoutMs);
	}


	public String getUserAgent() {
		return userAgent;
	}


	public void setUserAgent(String p_userAgent) {
		this.userAgent = p_userAgent;
	}


	/**
	 * Call this on the main thread, as AsyncTask.execute requires. The handler and listener go
	 * into fields that the new RequestSender copies in its constructor, so a later call does not
	 * change the callbacks an earlier request uses.
	 */
	public void executeAsync(HttpUriRequest p_request, HttpResponseListener p_responseListener, HttpResponseHandler p_handler) {
		httpResponseHandler = p_handler;
		httpResponseListener = p_responseListener;
		
		new RequestSender(p_request).execute();
	}
	
	/**
	 * Blocks the caller and returns the body whatever the status code; this path bypasses the
	 * cache.
	 */
	public String executeSync(HttpUriRequest p_request) throws ClientProtocolException, IOException{
		HttpResponse httpResponse = null;
		String responseData = null;
		
		httpResponse = getHttpClient().execute(p_request);
		
		responseData = getResponseData(httpResponse);	
		
		return responseData;
	}
	
	private static String getResponseData(HttpResponse p_response) throws IOException {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		String responseData;
		HttpEntity entity = p_response.getEntity();
		entity.writeTo(outstream);
		byte[] responseBody = outstream.toByteArray();
		// Decodes the bytes with the platform default charset.
		responseData =  new String(responseBody);	
		return responseData;
	}
	
	private HttpClient getHttpClient(){
		// Created once and reused. The user agent is set again on every call, so setUserAgent
		// takes effect for later requests.
		if (httpClient == null) httpClient = new DefaultHttpClient(httpClientParams);
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		return httpClient;
	}
	
	
	
	private class RequestSender extends AsyncTask<Void, Void, Void>{
		private HttpClient httpClient;
		private HttpUriRequest request;
		/**
		 * Copied when the task is constructed, before another executeAsync can replace the outer
		 * fields.
		 */
		private HttpResponseListener httpResponseListener = Client.this.httpResponseListener;
		private HttpResponseHandler httpResponseHandler = Client.this.httpResponseHandler;
		private Error error = null;

		public RequestSender(HttpUriRequest p_request){
			request = p_request;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread, so the lazy creation in getHttpClient happens there and not
			// on parallel background threads.
			httpClient = getHttpClient();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpResponse httpResponse = null;
			String responseData = null;
			
			// On a cache hit httpResponse stays null, so the handler receives a null response
			// together with the cached body.
			if (isCacheEnabled() && isCacheValid()){
				responseData = loadFromCache();
				Debug.log(TAG, "loaded from cache");
			}
			else{
				// Locking the shared client serializes network requests from concurrent tasks of
				// this Client.
				synchronized(httpClient){
					try {
						Debug.log(TAG, "loading from web");
						httpResponse = httpClient.execute(request);
						responseData = getResponseData(httpResponse);
						
						// Only 200 responses are cached; other bodies still reach the handler but
						// are not stored.
						if (isCacheEnabled() && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
							storeToCache(responseData);
							Debug.log(TAG, "saved to cache");
						}	
					} catch (ClientProtocolException e) {
						error = Error.CLIENT_PROTOCOL_EXCEPTION;
						e.printStackTrace();
					} catch (IOException e) {
						error = Error.NETWORK_IO_EXCEPTION;
						e.printStackTrace();
					}
				}
			}
			
			// The handler runs on the background thread, and any exception it throws becomes
			// HANDLER_ERROR.
			if (error == null){
				try{
					httpResponseHandler.processResponse(Client.this, httpResponse, responseData);
				}
				catch (Exception e){
					error = Error.HANDLER_ERROR;
					e.printStackTrace();
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. On success the listener gets the handler itself and reads
			// results from it.
			if (error == null){
				httpResponseListener.onHttpResponse(httpResponseHandler);
			}
			else{
				httpResponseListener.onHttpError(error);
			}
		}
		
		/**
		 * The request line holds the method, URI and protocol version, so the key ignores headers
		 * and body.
		 */
		private String createCacheFilename(){
			return MD5.getMD5Hash(request.getRequestLine().toString());
		}
		
		/**
		 * Returns the empty string when the file is missing or reading fails; FileReader decodes
		 * with the default charset.
		 */
		private String loadFromCache() {
        	String cachedFilename = createCacheFilename();
        	File file = new File(cacheDir, cachedFilename);
        	String results = "";
        	 
        	try {
        	 
        	BufferedReader reader = new BufferedReader(new FileReader(file));
        	char[] buffer = new char[1024];
        	int count;
        	 
        	while ((count = reader.read(buffer)) != -1) {
        	results += new String(buffer, 0, count);
        	}
        	 
        	reader.close();
        	 
        	} catch (FileNotFoundException e) {
        	e.printStackTrace();
        	 

        	} catch (IOException e) {
        	e.printStackTrace();
        	}
        	 
        	return results;
        }
		
		/**
		 * Encodes with the default charset, matching the decoding on load. Failures are only
		 * logged, and the response still reaches the handler.
		 */
		private void storeToCache(String p_responseData){
        	String  cachedFilename = createCacheFilename();
        	File file = new File(cacheDir, cachedFilename);
        	byte[] data = p_responseData.getBytes();
        	 
        	try {
        	 
        	FileOutputStream fos = new FileOutputStream(file);
        	fos.write(data);
        	fos.flush();
        	fos.close();
        	 
        	} catch (FileNotFoundException e) {
        	Debug.log(TAG, e.getMessage());
        	}
        	catch (IOException e) {
        	Debug.log(TAG, e.getMessage());
        	}
		}
		
		/**
		 * Valid while now <= lastModified + cacheExpirationMs. With the 5000 ms default, a file
		 * written at T serves hits until T + 5000.
		 */
		private boolean isCacheValid(){
        	boolean isValid = false;
        	String  cachedFilename = createCacheFilename();
        	File file = new File(cacheDir, cachedFilename);
         
        	if (file.exists()) {
        	long lastModified = file.lastModified();
        	long currentTime = System.currentTimeMillis();
         
        	if (currentTime <= (lastModified + cacheExpirationMs)){
        	isValid=true;
        	}
        	}
         
        	return isValid;
        	}
	}
}
