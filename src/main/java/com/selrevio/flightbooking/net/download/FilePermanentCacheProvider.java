/*
 * Disk-backed IFileCache keyed by file name inside the device's download folder. get returns the
 * file only if it exists, otherwise null. put(key, stream) writes only to a file that does not
 * exist yet, copying in 1024-byte chunks while reporting onStart and running byte totals to the
 * single listener, then runs chmod 604 on it. An existing file or any exception triggers onError,
 * and a file left half-written is deleted in finally.
 */
package com.selrevio.flightbooking.net.download;

import android.util.Log;

import com.selrevio.flightbooking.device.AndroidDevice;
import com.selrevio.flightbooking.file.FileUtility;
import com.selrevio.flightbooking.utils.UtilTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePermanentCacheProvider implements IFileCache {

	private AndroidDevice _dev = null;
	private onProgressListener _pl = null;

	public FilePermanentCacheProvider(AndroidDevice deviceinfo) {
		_dev = deviceinfo;
	}

	@Override
	public File get(Object url) {
		return getfromexternalstorage(String.valueOf(url));
	}

	/**
	 * Null is returned both when FileUtility finds no path and when the path does not exist.
	 */
	private File getfromexternalstorage(String filename) {
		File f = FileUtility.findLocalFileInDownloadFolder(_dev, filename);
		if (f != null && f.exists()) {
			Log.d(this.getClass().toString(), "get cache from disk, file:" + f.getPath());
		} else {
			f = null;
		}
		return f;
	}

	@Override
	public void put(Object url, Object image) {
	}

	/**
	 * Runs the shell command chmod 604 through UtilTools.exec: owner read-write, group none,
	 * others read.
	 */
	private void modifyp(File file) {
		String[] exepara = new String[3];
		exepara[0] = "chmod";
		exepara[1] = "604";
		exepara[2] = file.getPath();
		UtilTools.exec(exepara);
	}

	@Override
	public void put(Object url, InputStream is) {
		InputStream input = null;
		OutputStream output = null;
		File partial = null;
		try {
			File file;
			file = FileUtility.createLocalFileInDownloadforder(_dev, (String) url);
			// An existing file is never overwritten; that case only reports onError.
			if (file != null && !file.exists()) {
				input = is;
				file.createNewFile();
				// Marks the file for deletion in finally until the copy completes.
				partial = file;
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int rc = 0;
				int len = 0;
				if (_pl != null) {
					_pl.onStart(file.getPath());
				}
				// Stops at end of stream (-1) and also on a zero-byte read; len is the running
				// total passed to onprogress.
				while ((rc = input.read(buffer)) > 0) {
					len += rc;
					output.write(buffer, 0, rc);
					if (_pl != null) {
						_pl.onprogress(len);
					}
				}
				Log.i(toString(), "Download total size:" + len);
				output.close();
				input.close();
				// Cleared before chmod, so a finished file is kept even if modifyp throws.
				partial = null;
				modifyp(file);
			} else {
				if (_pl != null) {
					_pl.onError();
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (_pl != null) {
				_pl.onError();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (_pl != null) {
				_pl.onError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (_pl != null) {
				_pl.onError();
			}
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (partial != null && partial.exists()) {
				partial.delete();
			}
		}
	}

	@Override
	public void setonProgressListener(onProgressListener listener) {
		_pl = listener;
	}

	/**
	 * onStart gets the target path before the first byte is written, onprogress the cumulative
	 * byte count, onError any failure.
	 */
	public interface onProgressListener {
		void onStart(String filepath);

		void onprogress(long sum);

		void onError();
	}
}
