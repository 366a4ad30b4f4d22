/*
 * Delivers one request's outcome to its listener once posted to a Handler: onHttpResponse with the
 * handler unless an error code was set, otherwise onHttpError.
 */
package com.beltatix.network;

public class CallbackWrapper implements Runnable {

    private HttpResponseHandler responseHandler;
    private HttpResponseListener responseListener;
    /**
     * Starts as NO_ERROR, so run reports success unless setErrorCode was called.
     */
    private int errorCode = AsyncSender.NO_ERROR;

    public CallbackWrapper(HttpResponseListener responseListener) {
        this.responseListener = responseListener;     
    }

    public void setHttpResponseHandler(HttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;   
    }

    public void setErrorCode(int errCode) {
        this.errorCode = errCode;
    }

    @Override
    public void run() {
        if (errorCode == AsyncSender.NO_ERROR) {
            responseListener.onHttpResponse(responseHandler);
        } else {
            responseListener.onHttpError(errorCode);
        }
    }

}
