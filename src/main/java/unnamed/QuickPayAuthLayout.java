/*
 * Builds a screen with the shared top bar, then two image buttons centred horizontally one under
 * the other, then a bold hint line. All of them are children of one RelativeLayout, stacked by
 * BELOW rules on the previous child's ID. The buttons get only images and IDs here, and the public
 * static IDs let code holding the returned view find them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickPayAuthLayout {
	/**
	 * These are the anchors for the BELOW rules. The pay button depends on cardButtonId, and the
	 * hint depends on payButtonId.
	 */
	public static int headerId = 10;
	public static int cardButtonId = 11;
	public static int payButtonId = 12;

	public View buildView(Activity activity, ImageAssets bitmapFactory) {

		RelativeLayout rootRelativeLayout = new RelativeLayout(activity);
		rootRelativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,
				"a00000bg"));

		TopBarLayout topBarLayout = new TopBarLayout();
		RelativeLayout headerRelativeLayout = topBarLayout.createTopBarLayout(
				activity, bitmapFactory);
		headerRelativeLayout.setId(headerId);
		RelativeLayout.LayoutParams headerRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The two-argument addRule with RelativeLayout.TRUE has the same effect as the
		// one-argument form used by the other layouts.
		headerRelativeLayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		rootRelativeLayout.addView(headerRelativeLayout,
				headerRelativeLayout_params);

		ImageButton cardButton = new ImageButton(activity);
		cardButton.setId(cardButtonId);
		// The transparent background hides the default button frame, so only the bitmap shows.
		cardButton.setBackgroundColor(Color.TRANSPARENT);
		cardButton.setImageBitmap(ImageAssets.loadBitmap(
				activity, "a00000xykbtn"));
		RelativeLayout.LayoutParams cardButton_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Stacking in raw pixels: the card button is 100 px below the header, the pay button 20 px
		// below the card button, and the hint 20 px below the pay button.
		cardButton_params.topMargin = 100;
		cardButton_params.addRule(RelativeLayout.BELOW, headerId);
		cardButton_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rootRelativeLayout.addView(cardButton, cardButton_params);

		ImageButton payButton = new ImageButton(activity);
		payButton.setId(payButtonId);
		payButton.setBackgroundColor(Color.TRANSPARENT);
		payButton.setImageBitmap(ImageAssets.loadBitmap(
				activity, "a00000pay_brilavia"));
		RelativeLayout.LayoutParams payButton_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		payButton_params.topMargin = 20;
		payButton_params.addRule(RelativeLayout.BELOW, cardButtonId);
		payButton_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rootRelativeLayout.addView(payButton, payButton_params);

		TextView hint = new TextView(activity);
		hint.setText("使用快钱支付需要实名验证");
		hint.setTextSize(16);
		hint.setTextColor(Color.BLACK);
		// This gravity centres lines within the TextView's own wrap-content width, which only
		// matters if the text wraps. The CENTER_HORIZONTAL rule below is what centres the view on
		// the screen.
		hint.setGravity(Gravity.CENTER_HORIZONTAL);

		hint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Resource 0 clears any background drawable on the hint.
		hint.setBackgroundResource(0);

		RelativeLayout.LayoutParams hint_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		hint_params.topMargin = 20;
		hint_params.addRule(RelativeLayout.BELOW, payButtonId);
		hint_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rootRelativeLayout.addView(hint, hint_params);
	
		return rootRelativeLayout;
	}
}
