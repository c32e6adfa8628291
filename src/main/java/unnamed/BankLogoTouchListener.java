/*
 * Touch handler for a bank logo. A press shows a popup with that logo's title and image, and a
 * release dismisses the activity's pwbank popup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class BankLogoTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;
	final String logoName;
	final ImageView imageView;

	public BankLogoTouchListener(BrilaviaBindCardsActivity activity,
	        ImageView imageView, String logoName) {
		this.activity = activity;
		this.imageView = imageView;
		this.logoName = logoName;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// event.getX and getY are relative to the touched view, so the popup is placed by the
			// touch point inside the logo.
			activity.showPopupWindow(imageView,
					activity.getlogoTitleCN(logoName),
					activity.getLogo(logoName), (int) event.getX(),
					(int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.pwbank.dismiss();
		}
		// The event is forwarded to backButton, and whatever that view's onTouchEvent returns
		// becomes this listener's result.
		return activity.backButton.onTouchEvent(event);
	}

}
