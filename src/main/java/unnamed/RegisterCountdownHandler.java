/*
 * Receives countdown values from RegisterCountdownThread through msg.what and shows them on the
 * auth-code button; no other field of the message is read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/**
 * 倒数计时
 */

public class RegisterCountdownHandler extends Handler {
	
	final BrilaviaNextRegisterActivity registerActivity;
	public RegisterCountdownHandler(BrilaviaNextRegisterActivity registerActivity){
		
		this.registerActivity = registerActivity;
	}
	

	/**
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		//为-1代表倒数结束,需要回复初始状态
		if(msg.what==-1)
		{
			// -1 is the last value the thread sends, so only then are the button's normal
			// background, retry label and enabled state restored.
			registerActivity.authCodeButton.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path+"a00000hqyzmbtn"));
			registerActivity.authCodeButton.setText("重新获取验证码");
			registerActivity.authCodeButton.setEnabled(true);
		}
		else// 更新按钮上的倒数值
		{
			registerActivity.authCodeButton.setText(String.valueOf(msg.what));
		}

	}

}
