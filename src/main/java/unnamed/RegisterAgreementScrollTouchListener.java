/*
 * Mirrors the payment-agreement listener for the registration screen. The OK image follows press
 * and release, and a release resets the agreement's scroll position and dismisses agreementPopup,
 * using views and screen size read from the register activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.brilavia.ui.BrilaviaNextRegisterActivity;

/** 注册界面协议悬浮窗口中《确定》按钮：滚动回顶部并关闭窗口。 */
public class RegisterAgreementScrollTouchListener implements View.OnTouchListener{
	
	final BrilaviaNextRegisterActivity registerActivity;
	final ScrollView agreementScrollView;
	
	public RegisterAgreementScrollTouchListener(BrilaviaNextRegisterActivity registerActivity,
			ScrollView agreementScrollView){
		
		this.registerActivity = registerActivity;
		this.agreementScrollView = agreementScrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)

	{

		if(event.getAction()==MotionEvent.ACTION_DOWN){
			registerActivity.agreementButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity, registerActivity.path + "a00000ok2_sel"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			
			registerActivity.agreementButton.setImageBitmap(registerActivity.picture.loadBitmap(registerActivity,registerActivity.path + "a00000ok2"));
			
			// Exactly 320x480 resets the outer agreementScrollView and other sizes reset
			// agreementContentView, so a reopened agreement starts at its top.
			if (registerActivity.width == 320 && registerActivity.height == 480){
				agreementScrollView.scrollTo(0, 0);
			}else{
				registerActivity.agreementContentView.scrollTo(0, 0);
			}
			registerActivity.agreementPopup.dismiss();
		}

		return false;
		 
	}

}
