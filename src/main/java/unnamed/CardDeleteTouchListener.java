/*
 * Touch handler for the edit/delete button on the bound-card screen. The first release enters
 * delete mode: it shows every radio button and saves the current selection. A later release in
 * delete mode opens the confirmation popup. myDelete carries this mode between this listener and
 * BackButtonTouchListener, which clears it. With no cards at all, a release only switches to a
 * dimmed, disabled delete state.
 */
package unnamed;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class CardDeleteTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;

	public CardDeleteTouchListener(BrilaviaBindCardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning true on the press with no cards keeps the following release coming here,
			// where the bankIds == null branch runs.
			if (activity.bankIds == null)
				return true;
			int count = 0;
			for (int i = 0; activity.bankIds != null
					&& i < activity.radioButtons.length; i++) {
				if (activity.radioButtons[i].isChecked()) {
					count++;
				}
			}
			// With cards present but nothing checked, the press is consumed without showing a
			// pressed image.
			if (count == 0) {
				return true;
			}
			activity.card_delete.setImageBitmap(activity.picture.loadBitmap(
					activity, activity.path + "a00000edit_sel"));
			if (activity.myDelete)
				activity.card_delete.setImageBitmap(activity.picture.loadBitmap(
						activity, activity.path + "a00000delete_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.bankIds == null) {
				activity.myDelete = true;
				// An alpha of 100 out of 255 dims the button to show it is disabled.
				activity.card_delete.setAlpha(100);
				activity.card_delete.setImageBitmap(activity.picture.loadBitmap(
						activity, activity.path + "a00000delete"));
				activity.card_delete.setClickable(false);
				activity.card_delete.setEnabled(false);
				activity.backButton.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000return2"));
				return true;
			}
			activity.card_delete.setImageBitmap(activity.picture.loadBitmap(
					activity, activity.path + "a00000delete"));
			activity.backButton.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000return2"));
			// isDel is reset on every release that reaches this point, whichever branch follows.
			activity.isDel = false;
			if (activity.myDelete) {
				// Any earlier popup is dismissed before pw is replaced, so only one confirmation
				// popup is kept.
				if (activity.pw != null)
					activity.pw.dismiss();
				activity.pw = new PopupWindow(activity.popupWindowView(),
						activity.width, activity.height, true);
				activity.pw.showAtLocation(activity.card_delete, Gravity.CENTER, 0, 0);
			} else {
				for (int i = 0; i < activity.bankIds.length; i++) {
					activity.radioButtons[i].setVisibility(View.VISIBLE);
				}
				// This saved selection is what BackButtonTouchListener restores when delete mode
				// is cancelled.
				activity.mbankId = activity.bankId;
				activity.mshortPan = activity.shortPan;
			}
			activity.myDelete = true;
			int count = 0;
			for (int i = 0; activity.bankIds != null
					&& i < activity.radioButtons.length; i++) {
				if (activity.radioButtons[i].isChecked()) {
					count++;
				}
			}
			// If nothing is checked after entering delete mode, the button is dimmed and disabled,
			// so a delete cannot be confirmed.
			if (count == 0) {
				activity.card_delete.setAlpha(100);
				activity.card_delete.setClickable(false);
				activity.card_delete.setEnabled(false);
				return true;
			}
		}
		return false;
	}

}
