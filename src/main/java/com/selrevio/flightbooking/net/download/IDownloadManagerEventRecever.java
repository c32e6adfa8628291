package com.selrevio.flightbooking.net.download;

/**
 * Callback interface with one method that receives a URL string.
 */
public interface IDownloadManagerEventRecever {
	public void onDownloadManagerEvent(
			String url
			);
}
