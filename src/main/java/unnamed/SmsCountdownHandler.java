package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * Handler that shows the SMS countdown on the activity's sms_obtain button. msg.what carries the
 * seconds left. A value of -1 ends the countdown: it clears isNum, restores the active background
 * and shows the retry text. Any other value is shown as the number.
 */
public class SmsCountdownHandler extends Handler {
	final BrilaviaBindPayActivity activity;

	public SmsCountdownHandler(BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -1) {
			activity.isNum = false;
			activity.sms_obtain
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000hqyzmbtn"));
			activity.sms_obtain
					.setText("重新获取验证码");
		} else {
			activity.sms_obtain
					.setText(String.valueOf(msg.what));
		}
	}
}
