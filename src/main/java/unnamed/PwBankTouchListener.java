/*
 * Touch handler that dismisses the activity's pwbank popup on release when one exists. It always
 * returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class PwBankTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;

	public PwBankTouchListener(BrilaviaBindCardsActivity activity) {
		this.activity =activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.pwbank != null) {
				activity.pwbank.dismiss();
			}
		}
		return false;
	}

}
