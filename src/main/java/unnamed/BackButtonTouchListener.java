/*
 * Touch handler for the back button on the bound-card screen. It either leaves card-delete mode or
 * closes the screen and returns the chosen card. In delete mode the release restores the edit
 * button and radio-button state instead of finishing. Otherwise it sends shortPan and bankId back
 * through setResult and finishes. Every event except a release in delete mode returns false.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaBindCardsActivity;
import com.brilavia.ui.BrilaviaBindPayActivity;

public class BackButtonTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;

	public BackButtonTouchListener(BrilaviaBindCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The normal pressed image is set first and then replaced when myDelete is set, so
			// delete mode shows its own pressed image.
			activity.backButton.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000back_sel"));
			if (activity.myDelete)
				activity.backButton.setImageBitmap(activity.picture.loadBitmap(activity,
						activity.path + "a00000return2_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.backButton.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000back"));
			activity.hideSysKeyboard();
			if (activity.myDelete) {
				activity.card_delete.setImageBitmap(activity.picture.loadBitmap(
						activity, activity.path + "a00000edit"));
				activity.card_delete.setAlpha(255);
				activity.card_delete.setEnabled(true);
				activity.card_delete.setClickable(true);
				activity.myDelete = false;
				for (int i = 0; activity.bankIds != null
						&& i < activity.bankIds.length; i++) {
					// Only buttons whose id fails isIdEqual are hidden. Their checked state is
					// handled by the loops below.
					if (!activity.isIdEqual(activity.bankIds[i]))
						activity.radioButtons[i]
								.setVisibility(View.INVISIBLE);
				}
				// mbankId and mshortPan hold the selection saved by CardDeleteTouchListener when
				// delete mode was entered. That selection is restored only if it still passes
				// isIdEqual. Otherwise every button is unchecked.
				if (activity.mbankId != null
						&& activity.isIdEqual(activity.mbankId)) {
					for (int j = 0; activity.bankIds != null
							&& j < activity.bankIds.length; j++) {
						if (activity.mbankId.equals(activity.bankIds[j])) {
							activity.radioButtons[j].setChecked(true);
							activity.shortPan = activity.mshortPan;
							activity.bankId = activity.mbankId;
						} else {
							activity.radioButtons[j].setChecked(false);
						}
					}
				} else {
					for (int j = 0; activity.bankIds != null
							&& j < activity.bankIds.length; j++) {
						activity.radioButtons[j].setChecked(false);
					}
				}
				// Consuming the release keeps the screen open, so the first back tap only leaves
				// delete mode.
				return true;
			}
			Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
			int count = 0;
			// The guard tests bankIds, but the loop is bounded by radioButtons.length, so both
			// arrays are assumed to line up.
			for (int i = 0; activity.bankIds != null
					&& i < activity.radioButtons.length; i++) {
				if (activity.radioButtons[i].isChecked()) {
					count++;
				}
			}
			if (count == 0) {
				// With nothing checked, the literal string "null" is sent back, not a null
				// reference.
				activity.bankId = "null";
			}
			intent.putExtra("shortPan", activity.shortPan);
			intent.putExtra("bankId", activity.bankId);
			// Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller must
			// read the extras whatever the code is.
			activity.setResult(0, intent);
			System.gc();
			activity.finish();
		}
		return false;
	}

}
