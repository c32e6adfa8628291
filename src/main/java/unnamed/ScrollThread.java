/*
 * Each run reads show_scroll's x offset, adds one and sends it to the activity's handler, but only
 * while isMove is true. It then reposts itself with a 10 ms delay, so the loop continues while
 * paused.
 */
package unnamed;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 滚动字幕的循环任务，每10毫秒通过Handler重新执行
 */
public class ScrollThread extends Thread {

	final BrilaviaCreditCardPayActivity_01 activity;

	public ScrollThread(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		activity.type = -1;
		if (activity.isMove) {
			activity.len = activity.show_scroll.getScrollX();
			activity.len++;
			activity.type = activity.len;
			activity.handler.sendEmptyMessage(activity.type);
		}
		activity.handler.postDelayed(this, 10);
	}
}
