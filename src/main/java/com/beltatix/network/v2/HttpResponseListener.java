/*
 * Main-thread callbacks: the handler on success, otherwise the recorded error.
 */
package com.beltatix.network.v2;

public interface HttpResponseListener {
	public void onHttpResponse(HttpResponseHandler p_handler);
	public void onHttpError(Error p_error);
}
