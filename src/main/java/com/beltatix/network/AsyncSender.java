/*
 * Runs one HTTP request on a background thread, first trying a cached copy named by the MD5 of the
 * request URI. On a cache hit or a completed fetch, the response handler parses the body on this
 * worker thread. The result or an error code is then posted through a Handler, so the listener
 * callback runs on the thread that constructed this sender, which needs a Looper. All setters must
 * be called before start; the cache manager is optional.
 */
package com.beltatix.network;

import android.os.Handler;

import com.beltatix.security.MD5;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class AsyncSender extends Thread {

    /**
     * -1 lies outside the Client error codes 0 to 5, so it can mark success.
     */
    public static final int NO_ERROR = -1;

    private HttpUriRequest request;
    private CallbackWrapper wrapper;
    private HttpClient httpClient;
    private HttpResponseHandler responseHandler;
    private CacheManager cacheManager;

    private Handler handler = new Handler();

    public void setCallbackWrapper(CallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setRequest(HttpUriRequest request) {
        this.request = request;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setHttpResponseHandler(HttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    protected CacheManager getCacheManager() {
        return cacheManager;
    }

    protected void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        int errorCode = NO_ERROR;

        // Read cache
        String responseContent = loadFromCache();

        if (responseContent != null) {
            responseHandler.processResponse(responseContent);
        } else {
            // Every worker started by one Sender shares this client, so their network calls run
            // one at a time.
            synchronized(httpClient) {
                try {
                    // Only a 200 response is written to the cache, but the handler processes the
                    // body whatever the status.
                    HttpResponse response = httpClient.execute(request); // Send the request

                    // Get data from the response
                    responseContent = HttpResponseHandler.getData(response);

                    // Set status code
                    responseHandler.setStatusCode(response);

                    // Write cache
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                        storeToCache(responseContent); 

                    // Process response
                    responseHandler.processResponse(responseContent); 
                }  catch (ClientProtocolException e) {
                    errorCode = Client.ERR_PROTOCOL;
                    e.printStackTrace();
                } catch (IOException e) {
                    errorCode = Client.ERR_SERVER_NOT_RESPONDING;
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure, including a runtime exception thrown by processResponse,
                    // is reported as ERR_UNKNOWN.
                    errorCode = Client.ERR_UNKNOWN;
                    e.printStackTrace();
                }
            }
        }

        // On success the wrapper carries the handler so the listener can read what it parsed; on
        // failure only the code is passed.
        if (errorCode == NO_ERROR) {
            wrapper.setHttpResponseHandler(responseHandler);
            handler.post(wrapper);
        } else {
            wrapper.setErrorCode(errorCode);
            handler.post(wrapper);
        }
    }

    /**
     * Returns null when no cache manager is set or the entry is not valid, which makes run fall
     * back to the network.
     */
    private String loadFromCache() {
        String result = null;
        String md5 = generateCacheFilename();

        if (cacheManager != null) {
            if (cacheManager.isValid(md5))
                result = cacheManager.load(md5);
        }

        return result;
    }

    private void storeToCache(String data) {
        String md5 = generateCacheFilename();
        if (cacheManager != null) 
            cacheManager.store(md5, data);
    }

    /**
     * Because the key is built from the full URI, GET parameters are part of it but a POST body is
     * not.
     */
    private String generateCacheFilename() {
        return MD5.getMD5Hash(request.getURI().toString());
    }

}
