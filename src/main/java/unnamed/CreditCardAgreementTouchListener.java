/*
 * Swaps the 《付款协议》 popup button between its _sel image on press and its normal image on release.
 * On release it also scrolls the agreement back to the top and dismisses agreementPopup. Every
 * view, the image loader, the path prefix and the screen size are read from the pay activity
 * passed in, so the listener keeps no state of its own.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 信用卡还款界面《付款协议》的监听器
 */

public class CreditCardAgreementTouchListener implements View.OnTouchListener{

	final BrilaviaCreditCardPayActivity_01 creditCardPayActivity;
	final ScrollView agreementScrollView;
	
	public CreditCardAgreementTouchListener(
			BrilaviaCreditCardPayActivity_01 creditCardPayActivity,
			ScrollView agreementScrollView) {
	
		this.creditCardPayActivity = creditCardPayActivity;
		this.agreementScrollView = agreementScrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)

	{

		if(event.getAction()==MotionEvent.ACTION_DOWN){
			creditCardPayActivity.agreementButton.setImageBitmap(creditCardPayActivity.picture.loadBitmap(creditCardPayActivity, creditCardPayActivity.path + "a00000ok2_sel"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP){
			
			creditCardPayActivity.agreementButton.setImageBitmap(creditCardPayActivity.picture.loadBitmap(creditCardPayActivity,creditCardPayActivity.path + "a00000ok2"));
			
			// On exactly a 320x480 screen the outer agreementScrollView is reset, and on any other
			// size the activity's agreementContentView is reset. Either way, reopening the popup
			// shows the agreement from its top.
			if (creditCardPayActivity.width == 320 && creditCardPayActivity.height == 480){
				agreementScrollView.scrollTo(0, 0);
			}else{
				creditCardPayActivity.agreementContentView.scrollTo(0, 0);
			}
			creditCardPayActivity.agreementPopup.dismiss();
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
		 
	}

}
