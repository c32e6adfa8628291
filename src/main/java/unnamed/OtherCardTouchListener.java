/*
 * Touch handler for the "other card" entry on the bound-card screen. It swaps pressed and normal
 * backgrounds, then opens the credit-card payment screen unless the card limit is reached.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaBindCardsActivity;
import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

public class OtherCardTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;

	public OtherCardTouchListener(BrilaviaBindCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.other_card
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000input_h1a_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.other_card
					.setBackgroundDrawable(activity.picture.loadDrawable(
							activity,
							activity.path + "a00000input_h1a"));
			// When bankIds holds five or more entries, a toast is shown and no activity starts.
			// For example, five bound cards block the new screen, but four do not. A null bankIds
			// counts as no cards and passes.
			if (activity.bankIds != null && activity.bankIds.length >= 5) {
				Toast.makeText(activity, "卡数量最多五张，请先删除部分卡",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			Intent intent = new Intent(activity,
					BrilaviaCreditCardPayActivity_01.class);
			activity.startActivity(intent);
		}
		return false;
	}

}
