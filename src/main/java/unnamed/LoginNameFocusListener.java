/*
 * Watches focus on the login name field, either starting a user-level lookup or clearing the error
 * text.
 */
package unnamed;

import android.view.View;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaLoginActivity;

/**
 * 用户名输入框焦点监听
 */

public class LoginNameFocusListener implements View.OnFocusChangeListener{
	
	final BrilaviaLoginActivity loginActivity;
	public LoginNameFocusListener( BrilaviaLoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// When focus leaves a non-empty name field, the static customID is cleared before request
		// code 1 fetches the user level. Leaving an empty field does nothing.
		if (!hasFocus && loginActivity.nameView.getText().length()>0) {
			MyMainActivity.customID = null;
			loginActivity.request(loginActivity.nameView, "获取用户等级", "请稍后", 1);//用户名框失去焦点时查询用户等级
		}else if(hasFocus){
			loginActivity.errorPromptView.setText("");
		}
	}
}
