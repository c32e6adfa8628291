/*
 * Applies scroll offsets posted by ScrollThread to the credit-card screen's show_scroll, using the
 * message's what as the x position.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 处理自动滚动消息的Handler
 */
public class ScrollHandler extends Handler {

	final BrilaviaCreditCardPayActivity_01 activity;

	public ScrollHandler(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what >= 0) {
			activity.show_scroll.scrollTo(msg.what, 0);
			// Each time an offset equals the previous one, count goes up by one; at five it is
			// cleared and the view scrolls back to x=0.
			if (activity.tem == msg.what) {
				activity.count++;
				if (activity.count == 5) {
					activity.count = 0;
					activity.show_scroll.scrollTo(0, 0);
				}
			}
			activity.tem = msg.what;
		}
	};
}
