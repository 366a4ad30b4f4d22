/*
 * Base for response parsers. The worker reads the body with getData, records the status, then
 * passes the text to processResponse, whose subclass keeps any result for the listener to read.
 */
package com.beltatix.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;

public abstract class HttpResponseHandler {

    private int responseStatusCode;

    public abstract void processResponse(String response);

    public static String getData(HttpResponse response) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        response.getEntity().writeTo(outstream);
        byte[] responseBody = outstream.toByteArray();

        // Decodes the bytes with the platform's default charset.
        return new String(responseBody);

    }

    public void setStatusCode(HttpResponse response) {
        responseStatusCode = response.getStatusLine().getStatusCode();
    }

    public int getStatusCode() {
        return responseStatusCode;
    }

}
