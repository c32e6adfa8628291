/*
 * Dispatches touches on the login screen's back, login and register views by view ID, showing each
 * button's _sel image on press and its normal image on release. The release does the work: back
 * clears MyMainActivity.isCustom and finishes the screen, register starts the register activity,
 * and login validates the fields before asking for request code 2. All state lives in the login
 * activity, including the mylogin flag that gates the login button.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaLoginActivity;
import com.brilavia.ui.BrilaviaRegisterActivity;

/**
 * 登录界面的触摸监听
 */

public class LoginTouchListener implements View.OnTouchListener{
	
	final BrilaviaLoginActivity loginActivity;
	public LoginTouchListener( BrilaviaLoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
				
		// IDs 9, 31 and 32 are the back, login and register views; any other ID goes straight to
		// return false.
		switch(v.getId())
		
		{
			case 9:

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					loginActivity.backButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000back_sel"));  //返回
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					loginActivity.backButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000back")); //返回
					MyMainActivity.isCustom =false;
					loginActivity.hideSysKeyboard();
					System.gc();
					loginActivity.finish();
				}
				break;

			case 31:
				// While mylogin is false the login view ignores the event and returns true,
				// consuming it so that neither the image swap nor the default touch handling
				// happens.
				if(loginActivity.mylogin){
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					loginActivity.loginButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000login_sel"));//登录
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
				    loginActivity.loginButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000login"));//登录
				    
								
					// The checks run in order, and the first failure shows the error popup with
					// its own message: empty name, then empty password, then a blank U盾 entry. The
					// U盾 entry is checked only when its row is visible and is trimmed; name and
					// password are not trimmed, so spaces alone count as input.
					if(loginActivity.nameView.getText().toString().length()<=0)
					{						
						loginActivity.showErrorPopupWindow(this.loginActivity, v);
						loginActivity.errorButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000ok"));
						loginActivity.errorTitleView.setText("登录失败");
						loginActivity.errorMessageView.setText("请输入用户名!");
					}
					else if(loginActivity.passwordView.getText().toString().length()<=0){
						loginActivity.showErrorPopupWindow(this.loginActivity, v);
						loginActivity.errorButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000ok"));
						loginActivity.errorTitleView.setText("登录失败");
						loginActivity.errorMessageView.setText("请输入密码!");
					}else if (loginActivity.UWordLayout.getVisibility() == View.VISIBLE){
						if(loginActivity.UWrodView.getText().toString().trim().length() == 0){
							loginActivity.showErrorPopupWindow(this.loginActivity, v);
							loginActivity.errorButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000ok"));
							loginActivity.errorTitleView.setText("登录失败");
							loginActivity.errorMessageView.setText("请输入U盾口令!");
						}
						else{
							loginActivity.request(v, "登录", "登录中……", 2);
						}
					}else{
							loginActivity.request(v, "登录", "登录中……", 2);
						}
					}
				break;
				}else {
					return true;
				}
			case 32:
				
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					loginActivity.registerButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000register_sel"));//注册
				}	
				else if(event.getAction()==MotionEvent.ACTION_UP){			
					loginActivity.registerButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000register")); //注册
					Intent intent = new Intent(this.loginActivity, BrilaviaRegisterActivity.class);
					loginActivity.startActivity(intent);
				}
				break;
		 }

		return false;
		 
	}
}
