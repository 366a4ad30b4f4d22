/*
 * Turns a response body into results; a thrown exception is reported as HANDLER_ERROR.
 */
package com.beltatix.network.v2;

import org.apache.http.HttpResponse;

public abstract class HttpResponseHandler {
	
	public abstract void processResponse(Client p_client, HttpResponse p_httpResponse, String p_responseString) throws Exception;
}
