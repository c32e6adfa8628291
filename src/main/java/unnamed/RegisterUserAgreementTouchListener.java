/*
 * Acts only on ACTION_UP, putting the register button and both agreement rows back to their normal
 * images regardless of which view was touched; presses and moves change nothing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/**
 * 注册界面的触摸监听，抬起时恢复注册按钮和协议栏的图片
 */

public class RegisterUserAgreementTouchListener implements View.OnTouchListener{
	
	final BrilaviaNextRegisterActivity registerActivity;
	public RegisterUserAgreementTouchListener(BrilaviaNextRegisterActivity myReg) {
		this.registerActivity = myReg;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)

	{		
		
		if(event.getAction()==MotionEvent.ACTION_UP){			
			registerActivity.registerButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path+"a00000register2"));//注册
			registerActivity.userAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path+"a00000input_top2"));//使用协议上
			registerActivity.privacaAgreementView.setBackgroundDrawable(registerActivity.picture.loadDrawable(registerActivity, registerActivity.path+"a00000input_top3"));//隐私协议上
		}
		
		// Returning false lets the touched view's own touch handling run after this reset.
		return false;
		 
	}

}
