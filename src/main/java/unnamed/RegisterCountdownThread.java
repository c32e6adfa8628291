/*
 * Runs the 59-second countdown by reposting itself to registerActivity.handler every 1000 ms
 * instead of looping.
 */
package unnamed;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/**
 * 获得验证码后的倒数计时
 */

public class RegisterCountdownThread extends Thread {
	
	final BrilaviaNextRegisterActivity registerActivity;
	
	/** 倒数值 */
	int countdownSeconds = 59;
	
	public RegisterCountdownThread(BrilaviaNextRegisterActivity registerActivity){
		
		this.registerActivity = registerActivity;
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		super.run();
		
		// Sends 59, 58 … 0, then -1, and stops once the value reaches -2 or isChange is false. If
		// isChange ends it first, -1 is never sent.
		if(countdownSeconds>=-1&&registerActivity.isChange)
		{
			// 把当前倒数值发给Handler
			registerActivity.handler.sendEmptyMessage(countdownSeconds--);
			registerActivity.handler.postDelayed(this, 1000);// 每秒减少倒数值
		}
	}

}
