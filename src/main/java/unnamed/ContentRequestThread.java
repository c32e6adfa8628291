/*
 * Thread that calls requester.requestContent with its stored target and mode when started, so the
 * request runs off the caller's thread.
 */
package unnamed;

class ContentRequestThread extends Thread {
	final BaseActivity requester;
	final Object target;
	final int mode;

	ContentRequestThread(BaseActivity requester, Object target, int mode) {
		this.requester = requester;
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void run() {
		requester.requestContent(target, mode);
	}

}
