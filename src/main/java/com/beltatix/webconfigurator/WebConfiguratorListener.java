/*
 * Notified when configuration ends; isOffline is true only when no request was sent.
 */
package com.beltatix.webconfigurator;

public interface WebConfiguratorListener {

	public void onConfigurationDone(boolean isOffline);
}
