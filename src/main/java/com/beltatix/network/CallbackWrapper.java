package com.beltatix.network;

public class CallbackWrapper implements Runnable {

    private HttpResponseHandler responseHandler;
    private HttpResponseListener responseListener;
    private int errorCode = -1;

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
        if (errorCode == -1) {
            responseListener.onHttpResponse(responseHandler);
        } else {
            responseListener.onHttpError(errorCode);
        }
    }

}
