/*
 * Builds, in code, the screen for entering a card number and the card holder's name and ID number,
 * and returns its root RelativeLayout. The shared top bar sits at the top, with a fixed-height
 * title strip below it. A ScrollView fills the rest of the screen. Inside the ScrollView, one
 * RelativeLayout stacks the sections by chaining BELOW and RIGHT_OF rules through the static ids.
 * Each rule finds its sibling only by that id, so changing an id value changes which view a rule
 * anchors to.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds no state of its own apart from the shared static ids, and every call builds a fresh,
 * independent view tree for the given activity.
 */
public class CardBindLayout {
	/**
	 * The ids below are public, static and mutable, and RelativeLayout rules match siblings by
	 * them. Two siblings with the same value would make a BELOW or RIGHT_OF rule anchor to the
	 * wrong view.
	 */
	public static int topBarId = 35;
	public static int titleBarId = 36;
	public static int sectionTitleId = 37;
	public static int cardNoBoxId = 38;
	public static int cardNoLabelId = 39;
	public static int tipTextId = 40;
	public static int sectionLabelId = 41;
	public static int formContainerId = 42;
	public static int nameRowId = 43;
	public static int nameLabelId = 44;
	public static int nameEditId = 45;
	public static int idRowId = 46;
	public static int idLabelId = 47;
	public static int idCardLabelId = 48;
	public static int nextButtonId = 49;
	public static int cardNoEditId = 50;
	public static int idNumberEditId = 217;
	public static int scrollViewId = 246;


	/**
	 * The pictureLoader argument is only passed on to the top bar builder. Every image in this
	 * method comes from static PictureLoader calls with an asset name.
	 */
	public RelativeLayout createCardBindLayout(Activity activity, PictureLoader pictureLoader) {
		RelativeLayout mainContainer = new RelativeLayout(activity);
		Drawable bg = PictureLoader.loadDrawable(activity, "a00000bg");
		// setBackgroundDrawable is the older name of View.setBackground and is still accepted by
		// the platform.
		mainContainer.setBackgroundDrawable(bg);

		TopBarLayout topBarBuilder = new TopBarLayout();
		RelativeLayout topBar = topBarBuilder.createTopBarLayout(activity, pictureLoader);
		// The id has to be set on the top bar because the title bar's BELOW rule refers to it. The
		// value -1 passed to the boolean rules in this file is RelativeLayout.TRUE.
		topBar.setId(topBarId);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mainContainer.addView(topBar, topBarParams);

		RelativeLayout titleBar = new RelativeLayout(activity);
		titleBar.setId(titleBarId);
		Drawable titleBarBg = PictureLoader.loadDrawable(activity, "a00000titlebg");
		titleBar.setBackgroundDrawable(titleBarBg);
		// The height of 40 is in raw pixels, not dp, as are all margins in this file, so the strip
		// looks shorter on denser screens. Text sizes, by contrast, are in sp.
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 40);
		titleBarParams.addRule(RelativeLayout.BELOW, topBarId);
		mainContainer.addView(titleBar, titleBarParams);

		ImageView titleIcon = new ImageView(activity);
		titleIcon.setBackgroundColor(Color.TRANSPARENT);
		Bitmap titleIconBitmap = PictureLoader.loadBitmap(activity, "a00000title_03");
		titleIcon.setImageBitmap(titleIconBitmap);
		RelativeLayout.LayoutParams titleIconParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only vertical centring is set, so the icon sits at the left edge of the strip.
		titleIconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        titleBar.addView(titleIcon, titleIconParams);

		// A ScrollView can host only one direct child. For that reason all sections go into
		// contentContainer, which is added to the ScrollView at the end.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setId(scrollViewId);

		RelativeLayout contentContainer = new RelativeLayout(activity);

		// This view has no position rule, so the first section title lands at the top-left of
		// contentContainer, offset by its 15-pixel left and top margins.
		TextView sectionTitleText = new TextView(activity);
		sectionTitleText.setId(sectionTitleId);
		sectionTitleText.setText(TextResources.cardSectionTitle);
		sectionTitleText.setTextColor(Color.rgb(94, 97, 112));
		sectionTitleText.setTextSize(17.0f);
		sectionTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams sectionTitleTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sectionTitleTextParams.leftMargin = 15;
		sectionTitleTextParams.topMargin = 15;
        sectionTitleTextParams.bottomMargin = 6;
		contentContainer.addView(sectionTitleText, sectionTitleTextParams);

		RelativeLayout cardNoBox = new RelativeLayout(activity);
		cardNoBox.setId(cardNoBoxId);
		Drawable cardNoBoxBg = PictureLoader.loadDrawable(activity, "a00000input_h1");
		cardNoBox.setBackgroundDrawable(cardNoBoxBg);

		TextView cardNoLabel = new TextView(activity);
		cardNoLabel.setId(cardNoLabelId);
		cardNoLabel.setText("卡  \t\t  号");
		cardNoLabel.setTextColor(Color.BLACK);
		cardNoLabel.setTextSize(16.0f);
		// Style 1 is Typeface.BOLD, used here and in the later labels as a number.
		cardNoLabel.setTypeface(Typeface.defaultFromStyle(1));
		// Being focusable in touch mode lets this label, which comes before the card number field,
		// hold focus in place of that field.
		cardNoLabel.setFocusable(true);
		cardNoLabel.setFocusableInTouchMode(true);
		RelativeLayout.LayoutParams cardNoLabelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cardNoLabelParams.leftMargin = 5;
		cardNoLabelParams.rightMargin = 15;
		cardNoLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        cardNoBox.addView(cardNoLabel, cardNoLabelParams);

		EditText cardNoEdit = new EditText(activity);
		cardNoEdit.setId(cardNoEditId);
		cardNoEdit.setHint(TextResources.cardNumberHint);
		cardNoEdit.setTextSize(16.0f);
		cardNoEdit.setSingleLine(true);
		// Resource 0 removes the edit field's own background so that the box's input frame image
		// shows behind the text.
		cardNoEdit.setBackgroundResource(0x0);
		cardNoEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		// The numeric input type brings up a number keyboard. The length filter caps input at 19
		// characters, so a longer pasted value is cut to its first 19 characters.
		cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
		RelativeLayout.LayoutParams cardNoEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF fixes the left edge after the label, and FILL_PARENT fixes the right edge at
        // the box's edge. Only the vertical half of CENTER_IN_PARENT therefore has any effect.
        cardNoEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        cardNoEditParams.addRule(RelativeLayout.RIGHT_OF, cardNoLabelId);
		cardNoBox.addView(cardNoEdit, cardNoEditParams);

		RelativeLayout.LayoutParams cardNoBoxParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cardNoBoxParams.leftMargin = 8;
		cardNoBoxParams.rightMargin = 8;
		// The card number box hangs under the section title, with 8 pixels of inset on each side.
		cardNoBoxParams.addRule(RelativeLayout.BELOW, sectionTitleId);
		contentContainer.addView(cardNoBox, cardNoBoxParams);

		TextView tipText = new TextView(activity);
		tipText.setId(tipTextId);
		tipText.setText(TextResources.cardNumberTip);
		tipText.setTextColor(Color.rgb(63, 63, 63));
		tipText.setTextSize(15.0f);
		tipText.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams tipTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTextParams.topMargin = 8;
		// The 30-pixel bottom margin is the gap between the card section and the holder section
		// that is anchored below this tip.
		tipTextParams.bottomMargin = 30;
		tipTextParams.leftMargin = 20;
		tipTextParams.rightMargin = 20;
		tipTextParams.addRule(RelativeLayout.BELOW, cardNoBoxId);
		contentContainer.addView(tipText, tipTextParams);

		TextView sectionLabelText = new TextView(activity);
		sectionLabelText.setId(sectionLabelId);
		sectionLabelText.setText(TextResources.holderSectionTitle);
		sectionLabelText.setTextColor(Color.rgb(94, 97, 112));
		sectionLabelText.setTextSize(17.0f);
		sectionLabelText.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams sectionLabelTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sectionLabelTextParams.bottomMargin = 5;
		sectionLabelTextParams.leftMargin = 15;
        // The holder section title is chained under the tip text, so a longer tip pushes
        // everything below it down.
        sectionLabelTextParams.addRule(RelativeLayout.BELOW, tipTextId);
		contentContainer.addView(sectionLabelText, sectionLabelTextParams);

		// Groups the name, ID-type and ID-number rows. Each row is stacked under the previous
		// row's id inside this container.
		RelativeLayout formContainer = new RelativeLayout(activity);
		formContainer.setId(formContainerId);

		RelativeLayout nameRow = new RelativeLayout(activity);
		nameRow.setId(nameRowId);
		Drawable nameRowBg = PictureLoader.loadDrawable(activity, "a00000input_top1");
		nameRow.setBackgroundDrawable(nameRowBg);

		TextView nameLabel = new TextView(activity);
		nameLabel.setId(nameLabelId);
		nameLabel.setText("姓  \t\t  名");
		nameLabel.setTextColor(Color.BLACK);
		nameLabel.setTextSize(16.0f);
		nameLabel.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameLabelParams.leftMargin = 10;
		nameLabelParams.rightMargin = 15;
        nameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		nameRow.addView(nameLabel, nameLabelParams);

		EditText nameEdit = new EditText(activity);
		nameEdit.setId(nameEditId);
		nameEdit.setHint(TextResources.nameHint);
		nameEdit.setTextSize(16.0f);
		// The name is limited to 20 characters by the filter.
		nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		nameEdit.setSingleLine(true);
		nameEdit.setBackgroundResource(0x0);
		nameEdit.setMaxLines(19);
		RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        nameEditParams.addRule(RelativeLayout.RIGHT_OF, nameLabelId);
        nameRow.addView(nameEdit, nameEditParams);

		RelativeLayout.LayoutParams nameRowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameRowParams.addRule(RelativeLayout.BELOW, sectionLabelId);
		formContainer.addView(nameRow, nameRowParams);

		RelativeLayout idRow = new RelativeLayout(activity);
		idRow.setId(idRowId);
		Drawable idRowBg = PictureLoader.loadDrawable(activity, "a00000input_top2");
		idRow.setBackgroundDrawable(idRowBg);

		TextView idLabel = new TextView(activity);
		idLabel.setId(idLabelId);
		idLabel.setText(TextResources.idTypeLabel);
		idLabel.setTextColor(Color.BLACK);
		idLabel.setTextSize(16.0f);
		idLabel.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams idLabelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The row wraps its content, so the 20-pixel top and bottom margins on this label make the
		// ID-type row taller than a bare line of text.
		idLabelParams.leftMargin = 10;
		idLabelParams.rightMargin = 30;
		idLabelParams.topMargin = 20;
		idLabelParams.bottomMargin = 20;
        idLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		idRow.addView(idLabel, idLabelParams);

		// Fixed ID-type text that needs no id because no rule points at it. It spans from the
		// label to the row's right edge, less 35 pixels, and is right-aligned in that span.
		TextView idRowTitleText = new TextView(activity);
		idRowTitleText.setText("身份证");
		idRowTitleText.setGravity(Gravity.RIGHT);
		idRowTitleText.setTextColor(Color.rgb(27, 50, 129));
		idRowTitleText.setTextSize(16.0f);
		idRowTitleText.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams idRowTitleTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		idRowTitleTextParams.rightMargin = 35;
        idRowTitleTextParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idRowTitleTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        idRowTitleTextParams.addRule(RelativeLayout.RIGHT_OF, idLabelId);
		idRow.addView(idRowTitleText, idRowTitleTextParams);

		RelativeLayout.LayoutParams idRowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idRowParams.addRule(RelativeLayout.BELOW, nameRowId);
		formContainer.addView(idRow, idRowParams);

		// This row gets no id because nothing is laid out relative to it. It only has to sit under
		// idRowId.
		RelativeLayout idNumberRow = new RelativeLayout(activity);
		Drawable idNumberRowBg = PictureLoader.loadDrawable(activity, "a00000input_top3");
		idNumberRow.setBackgroundDrawable(idNumberRowBg);


		TextView idCardLabel = new TextView(activity);
		idCardLabel.setId(idCardLabelId);
		idCardLabel.setText(TextResources.idNumberLabel);
		idCardLabel.setTextColor(Color.BLACK);
		idCardLabel.setTextSize(16.0f);
		idCardLabel.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams idCardLabelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		idCardLabelParams.leftMargin = 10;
		idCardLabelParams.rightMargin = 15;
        idCardLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idCardLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		idNumberRow.addView(idCardLabel, idCardLabelParams);

		EditText idNumberEdit = new EditText(activity);
		idNumberEdit.setId(idNumberEditId);
		idNumberEdit.setHint("证件号码");
		idNumberEdit.setTextSize(16.0f);
		// A transparent colour has the same effect here as resource 0 on the other fields: the
		// row's frame image shows behind the text.
		idNumberEdit.setBackgroundColor(Color.TRANSPARENT);
		idNumberEdit.setSingleLine(true);
		// Any text is accepted, up to 30 characters.
		idNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		RelativeLayout.LayoutParams idNumberEditParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idNumberEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        idNumberEditParams.addRule(RelativeLayout.RIGHT_OF, idCardLabelId);
		idNumberRow.addView(idNumberEdit, idNumberEditParams);

		RelativeLayout.LayoutParams idNumberRowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idNumberRowParams.addRule(RelativeLayout.BELOW, idRowId);
		formContainer.addView(idNumberRow, idNumberRowParams);

		RelativeLayout.LayoutParams formContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		formContainerParams.rightMargin = 8;
		formContainerParams.leftMargin = 8;
        // The whole holder block hangs below the holder section title, inset 8 pixels on each side
        // like the card number box.
        formContainerParams.addRule(RelativeLayout.BELOW, sectionLabelId);
		contentContainer.addView(formContainer, formContainerParams);

		ImageButton nextButton = new ImageButton(activity);
		// The button spans the full width with a transparent background, so only its bitmap is
		// drawn. Its id lets the button be found in the returned tree.
		nextButton.setId(nextButtonId);
        nextButton.setBackgroundColor(Color.TRANSPARENT);
		Bitmap nextBitmap = PictureLoader.loadBitmap(activity, "a00000next");
		nextButton.setImageBitmap(nextBitmap);
		RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The next button is placed 45 pixels below the holder block through the formContainerId
		// anchor.
		nextButtonParams.topMargin = 45;
		nextButtonParams.leftMargin = 8;
        nextButtonParams.rightMargin = 8;
        nextButtonParams.addRule(RelativeLayout.BELOW, formContainerId);
		contentContainer.addView(nextButton, nextButtonParams);


		RelativeLayout.LayoutParams cardBindScrollViewParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        cardBindScrollViewParams.bottomMargin = 10;
        scrollView.addView(contentContainer, cardBindScrollViewParams);

		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The ScrollView takes all space below the title bar, so the top bar and title strip stay
        // fixed while only the form scrolls.
        scrollViewParams.addRule(RelativeLayout.BELOW, titleBarId);
		mainContainer.addView(scrollView, scrollViewParams);
		// The root is returned with all children attached. The edit fields and the next button can
		// be found in it by the ids above.
		return mainContainer;
	}
}
