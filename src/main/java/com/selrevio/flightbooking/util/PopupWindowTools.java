/*
 * Filter popup with a single-choice price row and a multi-choice star row. The instance and the
 * PopupWindow are held in static fields, so the window is built and wired only while starPop is
 * null. Row clicks update a working selection. The confirm button copies it into priceIndex and
 * stars, dismisses the popup, and hands the results to the registered popClickListener. A
 * dismissal without confirming restores the last confirmed selection. Only setSureFalse clears the
 * confirmed flag, so it must be called before each showing for that restore to run.
 */
package com.selrevio.flightbooking.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.widget.FlowLayout;

public class PopupWindowTools {
	public static PopupWindow starPop;
	public static PopupWindowTools popTools;
	private RadioButton check1, check2, check3, check4, check5, check6, check7;
	private CheckBox box1, box2, box3, box4, box5, box6;
	private FlowLayout multiple_select, single_select;
	private Button sure;
	/**
	 * Child index of the price radio that is checked in the working selection; index 0 is checked
	 * at the start.
	 */
	private int single_default_location = 0;
	/**
	 * Count of specific star boxes whose tag is 1.
	 */
	private int multiple_default_num;
	private popClickListener popListener;
	/**
	 * True while the first, no-limit star box is in effect.
	 */
	private boolean noEnd = true;
	private boolean clickSureExit;
	/**
	 * prices and priceFilters are parallel to the price radios by child index; for example, index
	 * 2 gives the label "￥150-300" and the code "5".
	 */
	private String prices[] = { "", "￥150以下", "￥150-300", "￥301-450",
			"￥451-600", "￥601-1000", "￥1000以上" };
	private String priceFilters[] = { "0", "6", "5", "4", "3", "2", "1" };
	public String priceFilter = priceFilters[0];// 最终筛选条件
	private int priceIndex;
	/**
	 * stars[0] = 1 means no limit; stars[1..5] mark the specific boxes, one slot per box1..box6.
	 */
	private int stars[] = new int[6];
	private String starRate = "";
	private int screenWidth, screenHeight;
	private float density;
	private int singleWidth, multipleWidth;

	private View.OnClickListener singleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = single_select.indexOfChild(v);
			// Unchecks the previously checked radio so only the clicked one stays checked.
			if (single_default_location != index) {
				RadioButton last = (RadioButton) single_select
						.getChildAt(single_default_location);
				last.setChecked(false);
			}
			single_default_location = index;
		}
	};

	private View.OnClickListener sureListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			clickSureExit = true;
			RadioButton button;
			// Takes the last checked radio; if none is checked, priceIndex keeps its old value.
			for (int i = 0; i < single_select.getChildCount(); i++) {
				button = (RadioButton) single_select.getChildAt(i);
				if (button.isChecked()) {
					priceIndex = i;
				}
			}

			CheckBox cBox = (CheckBox) multiple_select.getChildAt(0);
			if (cBox.isChecked()) {
				// With no limit checked, the specific slots keep their old values, but the loop
				// below ignores them.
				stars[0] = 1;// 代表不限
			} else {
				stars[0] = 0;
				for (int i = 1; i < multiple_select.getChildCount(); i++) {
					cBox = (CheckBox) multiple_select.getChildAt(i);
					if (cBox.isChecked()) {
						stars[i] = 1;
					} else {
						stars[i] = 0;
					}
				}
			}
			priceFilter = priceFilters[priceIndex];
			String temp = "";
			String starTemp = "";
			if (0 == stars[0]) {
				for (int i = 1; i < stars.length; i++) {
					if (stars[i] == 1) {
						// For example, with boxes 2 and 4 checked, temp becomes ",2,4", starRate
						// becomes "2,4", and starTemp holds both labels, each followed by a space.
						temp += "," + i;
						if (i == 1) {
							starTemp += "快捷连锁" + " ";
						} else if (i == 2) {
							starTemp += "二星以下/经济型" + " ";
						} else if (i == 3) {
							starTemp += "三星/舒适" + " ";
						} else if (i == 4) {
							starTemp += "四星/高档" + " ";
						} else if (i == 5) {
							starTemp += "五星/豪华" + " ";
						}
					}
				}
				starRate = temp.substring(1);
			} else {
				starRate = "";
			}
			// Dismissing first is harmless: clickSureExit is already true, so the dismiss handler
			// skips the restore.
			starPop.dismiss();
			popListener.pop(priceFilter, prices[priceIndex], starRate, starTemp);
		}
	};

	private View.OnClickListener multipleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = multiple_select.indexOfChild(v);
			CheckBox box = (CheckBox) multiple_select.getChildAt(0);
			// Tags mirror the state of the specific boxes: 1 means checked, 0 means unchecked.
			Integer i = (Integer) v.getTag();
			if (index == 0) {// 选中不限
				noEnd = true;
				v.setTag(1);
				cancelCheck();
				// Re-checks the no-limit box even if the click just unchecked it, so it can only
				// be turned off by picking a specific star.
				box.setChecked(true);
			} else if (index > 0) {// 选中具体项
				// The first specific pick turns off no limit.
				if (noEnd) {
					box.setChecked(false);
					noEnd = false;
				}
				if (i == 1) {
					multiple_default_num--;
					v.setTag(0);
				} else {
					multiple_default_num++;
					v.setTag(1);
				}
				// Unchecking the last specific box brings no limit back.
				if (multiple_default_num == 0) {
					noEnd = true;
					box.setChecked(true);
				}
			}
		}
	};

	public static PopupWindowTools getInstance(Context context, View view,
			View viewOffset) {
		// Later calls return the existing instance and ignore their arguments.
		if (popTools == null) {
			popTools = new PopupWindowTools(context, view, viewOffset);
		}
		return popTools;
	}

	/*
	 * 默认第一个是选中的
	 */
	public PopupWindowTools(Context context, View view, View viewOffset) {
		// The confirmed state starts as no limit.
		stars[0] = 1;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		density = context.getResources().getDisplayMetrics().density;
		// Subtracts 50 dp and splits the rest: for example, a 1080-pixel screen at density 3 gives
		// (1080-150)/4 = 232 per price button and 930/3 = 310 per star box.
		singleWidth = (int) ((screenWidth - density * 50) / 4);
		multipleWidth = (int) ((screenWidth - density * 50) / 3);
		// starPop is static, so a second construction reuses the existing window and does not
		// rewire any views.
		if (starPop == null) {
			starPop = generatePopupWindow(view);
			initPopView(view);
		}

	}

	private PopupWindow generatePopupWindow(View view) {
		PopupWindow pop = new PopupWindow(view, screenWidth, screenHeight);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);// 点击popwindow以外的地方时pop消失
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.pop_anim_style);
		return pop;
	}

	private void initPopView(View view) {
		// 价格
		check1 = (RadioButton) view.findViewById(R.id.check1);
		check1.setOnClickListener(singleListener);
		check2 = (RadioButton) view.findViewById(R.id.check2);
		check2.setOnClickListener(singleListener);
		check3 = (RadioButton) view.findViewById(R.id.check3);
		check3.setOnClickListener(singleListener);
		check4 = (RadioButton) view.findViewById(R.id.check4);
		check4.setOnClickListener(singleListener);
		check5 = (RadioButton) view.findViewById(R.id.check5);
		check5.setOnClickListener(singleListener);
		check6 = (RadioButton) view.findViewById(R.id.check6);
		check6.setOnClickListener(singleListener);
		check7 = (RadioButton) view.findViewById(R.id.check7);
		check7.setOnClickListener(singleListener);
		// Widths are set on the layout params before the first layout pass, which makes them take
		// effect.
		check1.getLayoutParams().width = singleWidth;
		check2.getLayoutParams().width = singleWidth;
		check3.getLayoutParams().width = singleWidth;
		check4.getLayoutParams().width = singleWidth;
		check5.getLayoutParams().width = singleWidth;
		check6.getLayoutParams().width = singleWidth;
		check7.getLayoutParams().width = singleWidth;
		// 星级
		box1 = (CheckBox) view.findViewById(R.id.box1);
		box1.setOnClickListener(multipleListener);
		// Tag 1 matches the no-limit box being checked by default.
		box1.setTag(1);
		box2 = (CheckBox) view.findViewById(R.id.box2);
		box2.setOnClickListener(multipleListener);
		box2.setTag(0);
		box3 = (CheckBox) view.findViewById(R.id.box3);
		box3.setOnClickListener(multipleListener);
		box3.setTag(0);
		box4 = (CheckBox) view.findViewById(R.id.box4);
		box4.setOnClickListener(multipleListener);
		box4.setTag(0);
		box5 = (CheckBox) view.findViewById(R.id.box5);
		box5.setOnClickListener(multipleListener);
		box5.setTag(0);
		box6 = (CheckBox) view.findViewById(R.id.box6);
		box6.setOnClickListener(multipleListener);
		box6.setTag(0);
		box1.getLayoutParams().width = multipleWidth;
		box2.getLayoutParams().width = multipleWidth;
		box3.getLayoutParams().width = multipleWidth;
		box4.getLayoutParams().width = multipleWidth;
		box5.getLayoutParams().width = multipleWidth;
		box6.getLayoutParams().width = multipleWidth;
		sure = (Button) view.findViewById(R.id.sure);
		sure.setOnClickListener(sureListener);

		// The rows are only read inside click handlers, so looking them up after the listeners are
		// attached still works.
		multiple_select = (FlowLayout) view.findViewById(R.id.multiple_select);
		single_select = (FlowLayout) view.findViewById(R.id.single_select);
		// 未点确定就关闭时，恢复上次确认的选择
		starPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!clickSureExit) {
						// Re-checks the confirmed price and unchecks the working one if they
						// differ.
						RadioButton cb = (RadioButton) single_select
								.getChildAt(priceIndex);
						cb.setChecked(true);
						if (single_default_location != priceIndex) {
							cb = (RadioButton) single_select
									.getChildAt(single_default_location);
							cb.setChecked(false);
							single_default_location = priceIndex;
						}
						if (stars[0] == 1) {
							box1.setChecked(true);
							noEnd = true;
							cancelCheck();
						} else {
							// Rebuilds the checked states, tags and count from the confirmed stars
							// array.
							multiple_default_num = 0;
							box1.setChecked(false);
							for (int i1 = 1; i1 < stars.length; i1++) {
								if (stars[i1] == 1) {
									CheckBox c = (CheckBox) multiple_select
											.getChildAt(i1);
									c.setChecked(true);
									multiple_default_num++;
									c.setTag(1);
								} else {
									CheckBox c = (CheckBox) multiple_select
											.getChildAt(i1);
									c.setChecked(false);
									c.setTag(0);
								}
							}
						}
				}
			}
		});
	}

	/**
	 * Must run before each showing, or a plain dismissal is treated as confirmed and skips the
	 * restore.
	 */
	public void setSureFalse() {
		clickSureExit = false;
	}

	private void cancelCheck() {
		// Starts at 1 so the no-limit box itself is left alone.
		for (int i = 1; i < multiple_select.getChildCount(); i++) {
			CheckBox cb = (CheckBox) multiple_select.getChildAt(i);
			cb.setChecked(false);
			cb.setTag(0);
		}
		multiple_default_num = 0;
	}

	public void setPopClickListener(popClickListener listener) {
		popListener = listener;
	}

	public interface popClickListener {
		/**
		 * Arguments, in order: price code, price label, comma-joined star indexes (empty for no
		 * limit), and space-separated star labels.
		 */
		public void pop(String priceFilter, String priceRate, String starRate,
				String star);
	}
}
