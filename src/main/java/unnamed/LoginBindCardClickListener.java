/*
 * When a button of the login dialog is pressed, asks the login activity to send request code 3,
 * the bound-card query, whichever button it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.brilavia.ui.BrilaviaLoginActivity;

/**
 * 登录界面对话框按钮的监听，发起查询绑定卡号请求
 */

public class LoginBindCardClickListener implements DialogInterface.OnClickListener{
	
	final BrilaviaLoginActivity loginActivity;
	
	public LoginBindCardClickListener(BrilaviaLoginActivity loginActivity) {
	
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		loginActivity.request(null, "查询绑定卡号", "请稍后", 3);//查询绑定卡号请求
		
	}
}
