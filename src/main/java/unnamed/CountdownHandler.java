/*
 * Drives the order form's verification-code button from countdown messages: any what value other
 * than -1 is shown as the button text, and -1 ends the countdown by re-enabling the button and
 * restoring its normal image and text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.BrilaviaOrderFromActivity;

public class CountdownHandler extends Handler {
	final BrilaviaOrderFromActivity activity;
	
	public CountdownHandler(BrilaviaOrderFromActivity activity){
		// The no-argument Handler constructor ties message handling to the looper of the thread
		// that builds this handler.
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -1) {
			activity.authCodeButton.setEnabled(true);
			activity.authCodeButton.setBackgroundDrawable(activity.picture
					.getDrawable(activity, activity.path
							+ "a00000hqyzmbtn"));
			activity.authCodeButton.setText("重新获取验证码");
		} else {
			activity.authCodeButton.setText(String.valueOf(msg.what));
		}
	}
}
