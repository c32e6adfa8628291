/*
 * Counts 59 down to -1 by posting itself to the activity's handler once per second and sending
 * each value as a message; run is used as a posted Runnable, so it runs on the handler's thread.
 */
package unnamed;

import com.brilavia.ui.BrilaviaOrderFromActivity;

public class CountdownThread extends Thread {
	final BrilaviaOrderFromActivity activity;
	int i = 59;
	
	public CountdownThread(BrilaviaOrderFromActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		super.run();
		// Sends 59 through -1, which is 61 messages, the last one about 60 s after the first;
		// clearing isChange stops the chain at the next tick.
		if (i >= -1 && activity.isChange) {
			activity.handler.sendEmptyMessage(i--);
			activity.handler.postDelayed(this, 1000);
		}
	}
	
}
