/*
 * Builds one row with a bold label on the left and a radio button on the right, both centred
 * vertically. Every call reuses the same two IDs. When several rows exist, call findViewById on a
 * specific row to reach its own label or button.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RadioRowLayout {
	public static int labelId = 244;

	public static int radioId = 245;

	public View buildView(final Activity activity) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);

		// No text is set, so the label shows nothing until text is assigned, for example after
		// finding it by labelId.
		TextView label = new TextView(activity);
		label.setId(labelId);
		label.setTextSize(16);
		label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		label.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams label_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		label_params.leftMargin = 10;
		label_params.addRule(RelativeLayout.CENTER_VERTICAL);
		label_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(label, label_params);

		RadioButton radioButton = new RadioButton(activity);
		radioButton.setId(radioId);
		RelativeLayout.LayoutParams radioButton_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The 8 px right inset mirrors the label's 10 px left inset.
		radioButton_params.rightMargin = 8;
		radioButton_params.addRule(RelativeLayout.CENTER_VERTICAL);
		radioButton_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(radioButton, radioButton_params);

		return relativeLayout;

	}
}
