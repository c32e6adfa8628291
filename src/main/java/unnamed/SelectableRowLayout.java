/*
 * Builds one selectable row, a bold label on the left and a radio button on the right, both
 * centred vertically, and returns it as a RelativeLayout.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class SelectableRowLayout {

    /**
     * Every call reuses the same two ids. When several rows share a parent, findViewById on that
     * parent returns only the first match, so look the views up on each row's own root.
     */
    public static int  labelId = 244;
    public static int  radioButtonId = 245;

    public View build(Activity mainActivity) {
        RelativeLayout rootView = new RelativeLayout(mainActivity);

        // No text is set here, so the label stays empty until it is given text through its id.
        TextView label = new TextView(mainActivity);
        label.setId(labelId);
        label.setTextSize(16);
        label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        label.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLp.leftMargin = 10;
        labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        labelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootView.addView(label, labelLp);

        RadioButton radioButton = new RadioButton(mainActivity);
        radioButton.setId(radioButtonId);
        RelativeLayout.LayoutParams radioButtonPar = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button is 8 px from the right edge. No rule relates the label to the button, so long
        // label text can run underneath the button.
        radioButtonPar.rightMargin = 8;
        radioButtonPar.addRule(RelativeLayout.CENTER_VERTICAL);
        radioButtonPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(radioButton, radioButtonPar);

        return rootView;
    }

}
