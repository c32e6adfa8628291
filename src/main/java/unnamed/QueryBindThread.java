package unnamed;

import com.brilavia.ui.MyMainActivity;

/**
 * Thread that runs activity.queryBind with its stored target when started, keeping that call off
 * the starting thread.
 */
public class QueryBindThread extends Thread {
	final MyMainActivity activity;
	final Object target;

	public QueryBindThread(MyMainActivity activity, Object target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		activity.queryBind(target);
	}

}
