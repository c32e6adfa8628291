package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo3 {
	private static final String TAG;
	private static SimpleDateFormat formatter;

	public DeviceInfo3() {
	}

	public static String currentTimestamp() {
		Date date = new Date();
		String reqTime = formatter.format(date);
		return reqTime;
	}

	static {
		TAG = DeviceInfo3.class.getSimpleName();
		formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	}
}
