package com.selrevio.flightbooking.net.download;

import java.io.InputStream;

/**
 * Cache contract: store a stream or object by key, look up by key, set progress listener.
 */
public interface IFileCache {

	void put(Object key, InputStream is);

	Object get(Object key);

	void put(Object key, Object image);

	void setonProgressListener(FilePermanentCacheProvider.onProgressListener listener);

}
