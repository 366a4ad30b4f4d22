/*
 * Defaults in milliseconds: 5 s cache lifetime, 10 s connect timeout and 6 s read timeout.
 */
package com.beltatix.network.v2;

public class Config {
	protected static final long DEFAULT_CACHE_EXPIRATION_MS = 5000;
	protected static final int CONNECTION_TIMEOUT = 10000;
	protected static final int SOCKET_TIMEOUT = 6000;
	
	private Config(){
		
	}
}
