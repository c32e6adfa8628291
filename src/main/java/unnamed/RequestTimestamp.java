/*
 * Formats the current time in the default time zone as yyyyMMddHHmmss, fourteen digits with no
 * separators, using one shared formatter.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestTimestamp {
	private static final String TAG;
	private static SimpleDateFormat formatter;

	public RequestTimestamp() {
	}

	public static String currentTimestamp() {
		Date date = new Date();
		String reqTime = formatter.format(date);
		return reqTime;
	}

	static {
		TAG = RequestTimestamp.class.getSimpleName();
		formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	}
}
