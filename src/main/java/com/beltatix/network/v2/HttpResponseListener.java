package com.beltatix.network.v2;

public interface HttpResponseListener {
	public void onHttpResponse(HttpResponseHandler ph);
	public void onHttpError(Error p_error);
}
