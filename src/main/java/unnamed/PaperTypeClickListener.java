/*
 * Radio-style selection for the paper-type screen: each listener is built with one fixed index,
 * and a click checks only that radio and copies the matching type and number into the activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brilavia.ui.BrilaviaPapersTypeActivity_02;

public class PaperTypeClickListener implements OnClickListener {
	final BrilaviaPapersTypeActivity_02 activity;
	final int index;
	
	public PaperTypeClickListener(BrilaviaPapersTypeActivity_02 activity, int index){
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// typeNum.length bounds the loop, so radios and papertype_data need at least that many
		// entries. With 3 types and index 1, radios 0 and 2 are unchecked. An index outside the
		// range unchecks every radio and leaves type and number unchanged.
		for (int i = 0; i < activity.typeNum.length; i++) {
			if (i == index) {
				activity.radios[i].setChecked(true);
				activity.type = activity.papertype_data[i];
				activity.number = activity.typeNum[i];
			} else {
				activity.radios[i].setChecked(false);
			}
		}
	}

}
