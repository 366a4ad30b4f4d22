/*
 * Collects a URL, query or form parameters, headers and an optional JSON body, then builds an
 * Apache GET or POST request from them. The add methods return the builder for chaining. createGet
 * and createPost can be called repeatedly, and both add every stored header.
 */
package com.beltatix.network.v2;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RequestBuilder {
	private List <NameValuePair> requestParams;
	private List <NameValuePair> requestHeaderParams;
	private String url;
	private HttpEntity requestEntity;
	
	public RequestBuilder(String p_url){
		url = p_url;
		requestParams = new ArrayList<NameValuePair>();
		requestHeaderParams = new ArrayList<NameValuePair>();
	}
	
	public RequestBuilder addRequestParam(String p_name, String p_value){
		requestParams.add(new BasicNameValuePair(p_name, p_value));
		return this;
	}
	
	public RequestBuilder addRequestHeader(String p_name, String p_value){
		requestHeaderParams.add(new BasicNameValuePair(p_name, p_value));
		return this;
	}
	
	/**
	 * Sets a UTF-8 body with content type application/json, which createPost then sends in place
	 * of the form parameters.
	 */
	public RequestBuilder setJSONEntity(String p_json){
		StringEntity entity = null;
		try {entity = new StringEntity(p_json,HTTP.UTF_8);}
		catch (java.nio.charset.UnsupportedCharsetException e) {e.printStackTrace();}
		entity.setContentType("application/json");
		requestEntity = entity;
		return this;
	}
	
	public HttpGet createGet(){
		HttpGet request = new HttpGet();
		// Each pair appends name=value&, and the last character is dropped at the end. With a=1
		// and b=x y the query is ?a=1&b=x+y; with no pairs the lone ? is removed, leaving the bare
		// URL. Only values are encoded, and names go in as given.
		StringBuilder queryString = new StringBuilder("?");
		int paramCount = requestParams.size();
		
		for (int i = 0; i <paramCount; ++i){
			try {
				queryString.append(requestParams.get(i).getName());
				queryString.append("=");
				queryString.append(URLEncoder.encode(requestParams.get(i).getValue(), "utf-8"));
				queryString.append("&");
			}
			catch (UnsupportedEncodingException e) {
				// Failures return null instead of throwing.
				request = null;
				e.printStackTrace();
				return request;
			}
		}
		
		queryString.deleteCharAt(queryString.length()-1);
		String queryStringFinal = queryString.toString(); 
		 try {
			request.setURI(new URI(url+queryStringFinal));
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
		 addHeaders(request);
		return request;
	}
	
	public HttpPost createPost() {
		HttpPost request = null;
		try{request = new HttpPost(url); }
		catch(IllegalArgumentException e){e.printStackTrace(); return null;}
		
		try {
			if (requestEntity != null){
				request.setEntity(requestEntity);
			}
			else{
				// Without a JSON entity, the parameters are sent as a form-urlencoded body.
				request.setEntity(new UrlEncodedFormEntity(requestParams));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		addHeaders(request);
		return request;
	}
	
	private void addHeaders(HttpUriRequest p_request){
		int paramCount = requestHeaderParams.size();
			
		for (int i = 0; i <paramCount; ++i){
			// addHeader keeps duplicates, so every header added under a repeated name is sent.
			p_request.addHeader(requestHeaderParams.get(i).getName(), requestHeaderParams.get(i).getValue());
		}
	}
}
