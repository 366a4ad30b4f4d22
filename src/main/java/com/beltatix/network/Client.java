/*
 * Builds GET, form POST or JSON POST requests from stored parameters, headers and JSON text, then
 * hands them to a Sender that runs each one on its own worker thread. Parameters, headers and JSON
 * stay in place between calls, so a single instance applies them to every later request. Each
 * execute method stores the listener first, because the prepare methods report URL and encoding
 * failures to it directly and synchronously; in that case nothing is sent. Cache, timeout and user
 * agent settings are passed on to the Sender.
 */
package com.beltatix.network;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Client {

    //-----------------------------------------------------------------------------------------------
    // STATIC DATA

    public static final int ERR_NETWORK = 0;
    /**
     * Codes 1 to 3 are set by AsyncSender when a request fails; 4 and 5 are reported here while
     * the request is being built.
     */
    public static final int ERR_PROTOCOL = 1;
    public static final int ERR_SERVER_NOT_RESPONDING = 2;
    public static final int ERR_UNKNOWN = 3;
    public static final int ERR_URL_SYNTAX = 4;
    private static final int ERR_UNSUPPORTED_ENCODING = 5;

    /**
     * Values in milliseconds, which Sender applies to its HTTP client.
     */
    public static final int SOCKET_TIMEOUT = 6000;
    public static final int CONNECTION_TIMEOUT = 10000;
    
    //-----------------------------------------------------------------------------------------------
    // DATA

    Sender sender = new Sender();
    /**
     * Used both for GET query strings and for form POST bodies. Pairs are never removed, so each
     * one added is also sent with later requests.
     */
    List<NameValuePair> requestKeyValueList = new ArrayList<NameValuePair>();
    List<NameValuePair> headerKeyValueList = new ArrayList<NameValuePair>();
    /**
     * Set by each execute call and read by the prepare methods to report errors before anything is
     * sent.
     */
    HttpResponseListener responseListener;
    String jsonData;

    // ----------------------------------------------------------------------------------------------
    // PUBLIC METHODS

    public void addPair(String key, String value) {
        requestKeyValueList.add(new BasicNameValuePair(key, value));
    }

    public void addHeader(String key, String value) {
        headerKeyValueList.add(new BasicNameValuePair(key, value));
    }

    public void setUserAgent(String userAgentString) {
        sender.setUserAgent(userAgentString);
    }

    public void setCachePath(File cachePath) {
        sender.setCachePath(cachePath);
    }

    public void setCacheExpiration(long cacheExpiration) {
        sender.setCacheExpiration(cacheExpiration);
    }

    public void setCacheEnabled(boolean status) {
        sender.setCacheEnabled(status);
    }

    /**
     * Kept as text; only executeJSONPost sends it.
     */
    public void setJSONObject(JSONObject json) {
        jsonData = json.toString();
    }

    public void executePost(String url, HttpResponseListener responseListener, HttpResponseHandler responseHandler) {
        this.responseListener = responseListener;
        CallbackWrapper wrapper = new CallbackWrapper(responseListener);

        // A null request means the listener has already received the error, so nothing is sent.
        HttpPost request = preparePost(url);

        if (request != null)
            sender.sendRequest(request, responseHandler, wrapper); 

    }

    public void executeGet(String url, HttpResponseListener responseListener, HttpResponseHandler responseHandler) {
        this.responseListener = responseListener;
        CallbackWrapper wrapper = new CallbackWrapper(responseListener);

        HttpGet request = prepareGet(url);

        if (request != null)
            sender.sendRequest(request, responseHandler, wrapper); 
    }

    public void executeJSONPost(String url, HttpResponseListener responseListener, HttpResponseHandler responseHandler) {
        this.responseListener = responseListener;
        CallbackWrapper wrapper = new CallbackWrapper(responseListener);

        HttpPost request = prepareJSONPost(url);

        if (request != null)
            sender.sendRequest(request, responseHandler, wrapper);        
    }

    //-----------------------------------------------------------------------------------------------
    // PRIVATE METHODS

    private HttpPost prepareJSONPost(String url) {
        HttpPost result = null;

        try{
            // HttpPost throws on a malformed URL, and that is reported here as ERR_URL_SYNTAX.
            result = new HttpPost(url);
        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onHttpError(Client.ERR_URL_SYNTAX);
            return null;
        }

        try {
            // With no JSON set, the POST goes out without a body.
            if (jsonData != null) {
                StringEntity p = new StringEntity(jsonData, "utf-8");
                p.setContentType("application/json");
                result.setEntity(p);
            }
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
            responseListener.onHttpError(Client.ERR_UNSUPPORTED_ENCODING);
            return null;
        }

        result = (HttpPost)addHeaders(result);

        return result;
    }


    private HttpPost preparePost(String url) {
        HttpPost result = null;

        try{
            result = new HttpPost(url);
        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onHttpError(Client.ERR_URL_SYNTAX);
            return null;
        }

        try {
            // Form-encodes every stored pair as the body; an empty list gives an empty body.
            result.setEntity(new UrlEncodedFormEntity(requestKeyValueList));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            responseListener.onHttpError(Client.ERR_UNSUPPORTED_ENCODING);
            return null;
        }

        result = (HttpPost)addHeaders(result);

        return result;
    }

    /**
     * Builds the query string, starting with '?'. For the pairs a=1 and b="x y" it returns
     * ?a=1&b=x+y, because values are URL-encoded but names are appended as given. With no pairs
     * the result is just "?".
     */
    public String getCompiledGetParams() {
        String result = null;
        int size = requestKeyValueList.size();
        StringBuilder stringBuilder = new StringBuilder("?");

        String name = "";
        String value = "";

        for (int i = 0; i < size; i++) {
            try {
                name = requestKeyValueList.get(i).getName();
                value = requestKeyValueList.get(i).getValue();
                stringBuilder.append(name);
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(value, "utf-8"));
                // The '&' goes only between pairs, never after the last one.
                if (i < size - 1) {
                    stringBuilder.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                responseListener.onHttpError(Client.ERR_UNSUPPORTED_ENCODING);
                return null;
            }
        }

        result = stringBuilder.toString();
        return result;
    }

    private HttpGet prepareGet(String url) {
        HttpGet result = new HttpGet();
        String params = getCompiledGetParams();

        try {
            // The query string is joined onto url before parsing, so an illegal character in
            // either makes URI throw, which is reported as ERR_URL_SYNTAX.
            result.setURI(new URI(url + params));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            responseListener.onHttpError(Client.ERR_URL_SYNTAX);
            return null;
        }

        result = (HttpGet)addHeaders(result);

        return result;
    }

    /**
     * Adds every stored header in order. addHeader appends rather than replaces, so a key added
     * twice is sent twice.
     */
    private HttpUriRequest addHeaders(HttpUriRequest request) {
        int size = headerKeyValueList.size();

        for (int i = 0; i < size; i++) {
            request.addHeader(headerKeyValueList.get(i).getName(), headerKeyValueList.get(i).getValue());
        }

        return request;
    }


}
