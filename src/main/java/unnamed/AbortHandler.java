/*
 * Handler that, for any message it receives, polls until the activity has a service with a post
 * request, then interrupts the activity's connection thread and aborts that request. The message
 * contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.MyMainActivity;

public class AbortHandler extends Handler {
	final MyMainActivity activity;

	public AbortHandler(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int i = 0;
		// Waits up to about 10 seconds for the request to exist before aborting it
		while (true) {
			i++;
			// The counter allows 99 checks of 100 ms each. When i reaches 100, the loop falls
			// through to the break and gives up without aborting anything.
			if (i < 100) {
				if (activity.service == null || activity.service.getPostRequest() == null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				} else {
					// The connection thread is interrupted before the request is aborted. A null
					// thread is skipped, but the abort still happens.
					if (activity.conThread != null) {
						activity.conThread.interrupt();
					}
					activity.service.getPostRequest().abort();
				}
			}
			break;
		}
	}

}
