/*
 * Builds one list row: a bold black label pinned to the left and a radio button pinned to the
 * right, both vertically centred. The label text, checked state and any listener are left unset
 * for the caller.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 生成带单选按钮的列表行
 */
public class RadioRowBuilder {
	public static int labelId = 244;
	public static int radioButtonId = 245;
	
	/**
	 * Every call makes new views with the same ids 244 and 245. When several rows share a parent,
	 * look up the label and button within each returned row, because findViewById on the parent
	 * returns only the first match.
	 */
	public View createRadioRow(Activity activity) {
		RelativeLayout rowLayout = new RelativeLayout(activity);
		TextView labelName = new TextView(activity);
		labelName.setId(labelId);
		labelName.setTextSize(16);
		labelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		labelName.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams labelNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		//左间距设置
		labelNameParams.leftMargin = 10;
		//上下居中
		labelNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
		//左侧靠边
		labelNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rowLayout.addView(labelName,labelNameParams);
		
		RadioButton checkNum = new RadioButton(activity);
		checkNum.setId(radioButtonId);
		RelativeLayout.LayoutParams checkNumParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 8 px right margin keeps the button off the row's right edge, matching the 8 px inset
		// list boxes use elsewhere.
		checkNumParams.rightMargin = 8;
		checkNumParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkNumParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rowLayout.addView(checkNum,checkNumParams);
		return rowLayout;
	}
	
	
	
}
