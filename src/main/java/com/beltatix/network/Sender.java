/*
 * Owns one HTTP client with fixed timeouts and starts a new worker thread for each request, with
 * every worker sharing that client. When caching is enabled, each request gets a new cache manager
 * built from the directory and expiration set at that moment; with caching off, workers always go
 * to the network.
 */
package com.beltatix.network;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class Sender {

    private BasicHttpParams params;
    private DefaultHttpClient httpClient;
    private boolean cacheEnabled = false;
    private File cacheDir = null;
    /**
     * Passed to the cache manager as a number of seconds.
     */
    private long cacheExpiration = 0;

    public Sender() {
        // The parameters must exist first, because the client takes them when it is built.
        setHttpParams();
        httpClient = new DefaultHttpClient(params);
    }

    public void sendRequest(HttpUriRequest request, HttpResponseHandler responseHandler, CallbackWrapper wrapper) {
        AsyncSender worker = new AsyncSender(); // Create new worker

        // Set params
        worker.setHttpClient(httpClient);
        worker.setHttpResponseHandler(responseHandler);
        worker.setRequest(request);
        worker.setCallbackWrapper(wrapper);

        if (cacheEnabled) {
            CacheManager cacheManager = new CacheManager(cacheDir);
            cacheManager.setExpirationSec(cacheExpiration);
            worker.setCacheManager(cacheManager);
        }

        worker.start(); // Start work
    }

    private void setHttpParams() {
        params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, Client.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, Client.SOCKET_TIMEOUT);
    }

    public void setUserAgent(String userAgent) { 
        // Set on the shared client, so it affects every later request.
        httpClient.getParams().setParameter("http.useragent", userAgent);
    }

    protected void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    protected void setCachePath(File cachePath) {
        this.cacheDir = cachePath;
    }

    protected void setCacheExpiration(long cacheExpiration) {
        this.cacheExpiration = cacheExpiration;
    }

}
