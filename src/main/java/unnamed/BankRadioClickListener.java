/*
 * Radio-button click listener that passes the activity's whole radio-button array, its own button
 * and the bank id at its fixed index to activity.isChecked.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class BankRadioClickListener implements View.OnClickListener {
	final BrilaviaBindCardsActivity activity;
	final RadioButton radioButton;
	final int index;

	public BankRadioClickListener(BrilaviaBindCardsActivity activity,
	        RadioButton radioButton, int index) {
		this.activity = activity;
		this.radioButton = radioButton;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// index is fixed at construction, so bankIds must still have an entry at that position
		// when the click arrives.
		activity.isChecked(activity.radioButtons, radioButton,
				activity.bankIds[index]);
	}
}
