/*
 * Cancels an in-flight request whenever it gets any message. It waits until the activity's service
 * has a post request, then interrupts conThread if one is set and aborts that request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ServiceAbortHandler extends Handler {
	final BaseActivity activity;
	
	ServiceAbortHandler(BaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {

		// 等待请求建立后中断连接线程并取消请求
		for (int i = 1; i < 100; i++) {
			// Checked at most 99 times with a 100 ms sleep between checks, about 9.9 s in total.
			// If no request appears, the loop gives up without acting, and the sleeps block the
			// handler's thread meanwhile.
			if (activity.service != null && activity.service.getPostRequest() != null) {
				if (activity.conThread != null) {
					activity.conThread.interrupt();
				}
				activity.service.getPostRequest().abort();
				break;
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
