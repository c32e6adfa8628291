/*
 * Touch listener for the OK button of the login error popup: a press shows the _sel image, and a
 * release restores the normal image and dismisses errorPopup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaLoginActivity;

/**
 * 登录界面错误提示《确定》触摸监听
 */

public class LoginErrorOkTouchListener implements View.OnTouchListener{
	
	final BrilaviaLoginActivity loginActivity;
	public LoginErrorOkTouchListener( BrilaviaLoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)

	{	

		if(event.getAction()==MotionEvent.ACTION_DOWN){
		      loginActivity.errorButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000ok_sel"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			loginActivity.errorButton.setImageBitmap(loginActivity.picture.loadBitmap(this.loginActivity, loginActivity.path+"a00000ok"));
			loginActivity.errorPopup.dismiss();         
		}

		// Returning false lets the event still reach the view's own touch handling.
		return false;
		 
	}

}
