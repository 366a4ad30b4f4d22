package com.beltatix.network;

/**
 * Callbacks for request outcomes: an error code or the finished handler.
 */
public interface HttpResponseListener {
    
    public void onHttpError (int errorCode);
    public void onHttpResponse(HttpResponseHandler responseHandler);
    
}
