/*
 * On release of the register-success OK button, copies the customer ID from the activity's request
 * object into MyMainActivity's static fields and sets isCustom. It then starts the credit-card pay
 * activity and closes succeedPopup; a press only shows the _sel image.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;
import com.brilavia.ui.BrilaviaNextRegisterActivity;

/** 《注册成功》悬浮窗口中《确定》按钮：跳转到信用卡还款页面。 */
public class RegisterSucceedTouchListener implements View.OnTouchListener{
	
	final BrilaviaNextRegisterActivity registerActivity;
	
	public RegisterSucceedTouchListener(BrilaviaNextRegisterActivity registerActivity) {
		
		this.registerActivity = registerActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)

	{		
		
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			registerActivity.succeedButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok2_sel"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			registerActivity.succeedButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok2"));
			
			// The statics are assigned before startActivity, so they already hold the new ID when
			// the pay activity is created.
			MyMainActivity.customID = registerActivity.request.getCustomId();
			MyMainActivity.isCustom = true;
			
			Intent intent = new Intent(registerActivity, BrilaviaCreditCardPayActivity_01.class);
			registerActivity.startActivity(intent);
			registerActivity.succeedPopup.dismiss();         
		}
		
		return false;
		 
	}

}
