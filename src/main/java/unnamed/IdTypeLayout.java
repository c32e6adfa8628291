/*
 * Builds, in code, a screen with the shared top bar, a title strip, a bold heading and a
 * scrollable vertical list area, and returns its root RelativeLayout. Each child of that root is
 * stacked with a BELOW rule naming the ID of the child above it, so every anchor must carry its ID
 * before layout runs. The list container is returned empty. Because the IDs are public static,
 * code holding the returned view can reach the list with findViewById and fill it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class IdTypeLayout {

	/**
	 * Plain ints passed to setId, not generated resource IDs. The BELOW rules and later lookups
	 * both depend on these exact values.
	 */
	public static int headerId = 208;

	public static int titleBarId = 209;

	public static int labelId = 210;

	public static int listId = 211;
	public static int imageId=243;

	/**
	 * The ImageAssets instance is only handed to TopBarLayout. Backgrounds here come from the
	 * static ImageAssets loader by asset name. Children are added top to bottom, and each one is
	 * anchored to the child before it.
	 */
	public RelativeLayout buildView(final Activity activity,
			ImageAssets bitmapFactory) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,
				"a00000bg"));

		TopBarLayout topBarLayout = new TopBarLayout();
		RelativeLayout headerRelativeLayout = topBarLayout.createTopBarLayout(
				activity, bitmapFactory);
		// The title strip is placed BELOW headerId, so the header needs this ID. If no sibling has
		// the ID, RelativeLayout drops the rule and the strip lands at the top, over the header.
		headerRelativeLayout.setId(headerId);
		RelativeLayout.LayoutParams headerRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerRelativeLayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(headerRelativeLayout,
				headerRelativeLayout_params);

		// 标题栏部分
		RelativeLayout titleBarLayout = new RelativeLayout(activity);
		titleBarLayout.setId(titleBarId);
		titleBarLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,
				"a00000titlebg"));
		RelativeLayout.LayoutParams titleBarLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleBarLayout_params.addRule(RelativeLayout.BELOW, headerId);
		relativeLayout.addView(titleBarLayout, titleBarLayout_params);

		ImageView titleIconImageView=new ImageView(activity);
		// Only a transparent background and an ID are set here, with no bitmap. With WRAP_CONTENT
		// the icon has no size unless an image is set later through imageId.
		titleIconImageView.setId(imageId);
		titleIconImageView.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams titleIconImageView_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleIconImageView_params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBarLayout.addView(titleIconImageView, titleIconImageView_params);

		TextView label = new TextView(activity);
		label.setId(labelId);
		// The text size 17 is in scaled pixels, while every margin in this method is in raw
		// pixels.
		label.setText("证件类型");

		label.setTextColor(Color.rgb(94, 97, 112));
		label.setTextSize(17);
		label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 标题加黑
		RelativeLayout.LayoutParams label_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This gives a 15 px gap under the title strip, an 18 px left inset and 6 px above the
		// scroll area, which is anchored BELOW labelId.
		label_params.topMargin = 15;
		label_params.bottomMargin = 6;
		label_params.leftMargin = 18;
		label_params.addRule(RelativeLayout.BELOW, titleBarId);
		relativeLayout.addView(label, label_params);

		ScrollView scrollView = new ScrollView(activity);

		scrollView.setBackgroundDrawable(ImageAssets.loadDrawable(activity,
				"a00000input_h1"));
		RelativeLayout.LayoutParams scrollView_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height combined with BELOW makes the scroll area run from the heading to
		// the bottom of the root, less 30 px. The 10 px side margins inset it on both sides.
		scrollView_params.rightMargin = 10;
		scrollView_params.bottomMargin = 30;
		scrollView_params.leftMargin = 10;
		scrollView_params.addRule(RelativeLayout.BELOW, labelId);
		relativeLayout.addView(scrollView, scrollView_params);

		// A ScrollView takes a single direct child, so rows belong in this vertical LinearLayout.
		// It is empty when the method returns.
		LinearLayout list = new LinearLayout(activity);
		list.setId(listId);

		list.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams list_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.addView(list, list_params);
		return relativeLayout;

	}
}
