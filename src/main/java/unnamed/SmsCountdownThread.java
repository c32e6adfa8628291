package unnamed;

import com.brilavia.ui.BrilaviaBindPayActivity;

/**
 * Countdown runnable that sends i to activity.handler and then posts itself again one second
 * later. After the first call, each run executes on the handler's thread.
 */
public class SmsCountdownThread extends Thread {

	final BrilaviaBindPayActivity activity;

	int i = 59;

	public SmsCountdownThread(BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		// The last send uses -1 and leaves i at -2, so the next run returns here. That gives 61
		// messages, from 59 down to -1. If isChange is cleared, the countdown stops without
		// reposting.
		if (i < -1)
			return;
		if (activity.isChange) {
			activity.handler.sendEmptyMessage(i--);
			activity.handler.postDelayed(this, 1000);
		}
	}
}
