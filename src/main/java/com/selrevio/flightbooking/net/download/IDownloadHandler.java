package com.selrevio.flightbooking.net.download;

import android.os.Handler;

/**
 * Declares a single method returning an android.os.Handler to callers.
 */
public interface IDownloadHandler {
	Handler GetDownloadHandler();
}
