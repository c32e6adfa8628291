/*
 * Builds, entirely in code, a card-binding form and returns its root layout. The form has a title
 * bar, a scrollable body and a numeric keypad. buildCardBindView creates every view, gives each
 * one a number from the static ID fields, and places it with RelativeLayout rules that point at
 * earlier siblings' IDs, so each anchor must receive its ID before a later rule refers to it. The
 * body runs top to bottom: a notice strip, the card number, expiry and CVV2 inputs, a bind toggle
 * with an agreement link, the cardholder name, ID type, ID number and phone rows, and a next
 * button. Images come from ImageAssets, and some label text comes from TextResources.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Holds no per-instance state; every view ID lives in public static fields, so code holding only
 * the numbers can find views in the returned tree.
 */
public class CardBindScreen {

	// Top-level view IDs
	public static int headerId = 86;
	/**
	 * The fields are non-final, and buildCardBindView reads them when it runs, so a reassignment
	 * made before the build takes effect. Within one RelativeLayout parent, every ID that a BELOW
	 * or RIGHT_OF rule targets must stay unique among that parent's children.
	 */
	public static int titleBarId = 87;

	// Content view IDs
	public static int tipTextId = 89;
	public static int tipScrollId = 90;
	public static int tipLabelId = 91;
	public static int cardInfoTitleId = 92;
	public static int unusedId = 88;
	public static int cardPanelId = 94;
	public static int cardLabelId = 95;
	public static int divider1Id = 96;
	public static int cardNumberRowId = 97;
	public static int expiryRowId = 98;
	public static int expiryLabelId = 99;
	public static int expiryInputId = 100;
	public static int divider2Id = 101;
	public static int cvvLabelId = 102;
	public static int cvvInputId = 103;

	// Bind toggle section
	public static int bindSectionId = 104;
	public static int bindLabelId = 105;
	public static int bindToggleId = 122;
	/**
	 * Both the CVV row and the bind row carry this number. A lookup by it from the root walks
	 * depth-first and reaches the CVV row first, because the card panel is added to the tree
	 * before the bind group. The agreement link's BELOW rule resolves only among its own siblings,
	 * so it lands under the bind row.
	 */
	public static int cvvRowId = 106; // reused as container for bind row

	// Cardholder info rows
	public static int holderRowsId = 107;
	public static int sectionTitleId = 108;
	public static int nameRowId = 109;
	public static int idRowId = 110;
	public static int idNumberRowId = 111;
	public static int phoneRowId = 112;
	public static int nameLabelId = 113;
	public static int idLabelId = 114;
	public static int idTypeLabelId = 115;
	public static int idNumberLabelId = 116;
	public static int unusedLabelId = 117;

	// ID number and phone IDs
	public static int idNumberInputId = 235;
	public static int phoneLabelId = 118;
	public static int phoneInputId = 236;

	// Bottom section
	public static int scrollViewId = 230;
	public static int nextButtonId = 231;
	public static int agreementLinkId = 232;
	public static int unusedViewId = 119;
	public static int hiddenRowId = 120;
	public static int nullTextId = 121;

	// Editable input IDs
	public static int cardNumberInputId = 233;
	public static int nameInputId = 234;

	/**
	 * Constructs and returns a new view tree on each call; nothing is cached between calls. The
	 * activity supplies the context for every view and for the static bitmap loaders, while assets
	 * is handed only to the title bar and keypad builders. Margins and paddings are raw pixel
	 * values, and text sizes are in sp.
	 */
	public RelativeLayout buildCardBindView(Activity activity,
			ImageAssets assets) {
		// Root background container
		RelativeLayout bgLayout = new RelativeLayout(activity);
		// The root carries the full-screen background bitmap; every other section is stacked
		// inside this one RelativeLayout.
		bgLayout.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(activity,
				"images320_480/a00000bg"));

		// Header view
		TitleBarBuilder titleBar = new TitleBarBuilder();
		RelativeLayout titleBarView = titleBar.buildTitleBar(activity,
				assets);
		// The header needs this ID before titleSection can be placed below it.
		titleBarView.setId(headerId);
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// In the two-argument addRule form, -1 is RelativeLayout.TRUE, which turns on a boolean
		// rule such as ALIGN_PARENT_TOP.
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		bgLayout.addView(titleBarView, titleBarParams);

		// Title bar section
		RelativeLayout titleSection = new RelativeLayout(activity);
		// The scroll view later anchors BELOW this ID, so the body starts under the title strip
		// rather than under the header.
		titleSection.setId(titleBarId);
		titleSection.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000titlebg"));

		ImageView titleIcon = new ImageView(activity);
		// A color of 0 is fully transparent, so only the title bitmap shows over the strip's own
		// background image.
		titleIcon.setBackgroundColor(0);
		titleIcon.setImageBitmap(ImageAssets.loadBitmap(activity,
				"images320_480/a00000title_01"));
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = 10;
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		titleSection.addView(titleIcon, iconParams);

		RelativeLayout.LayoutParams titleSectionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The order runs header, then title strip, then scroll view. Removing this rule would
		// stack the strip on top of the header at the root's top edge.
		titleSectionParams.addRule(RelativeLayout.BELOW, headerId);
		bgLayout.addView(titleSection, titleSectionParams);

		// Scroll view for main content
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setId(scrollViewId);

		// A ScrollView may hold only one direct child. Every body view therefore goes into
		// contentLayout, and contentLayout is the only view added to scrollView.
		RelativeLayout contentLayout = new RelativeLayout(activity);

		// --- Tip text + scrollable tip label ---
		TextView tipText = new TextView(activity);
		tipText.setId(tipTextId);
		tipText.setTextColor(Color.rgb(94, 97, 112));
		tipText.setTextSize(16.0F);
		tipText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The value 8 is View.GONE. The view takes no space, and its text is never set here. While
		// it stays gone, the tip strip that is BELOW it rises to the top of the content.
		tipText.setVisibility(8);
		RelativeLayout.LayoutParams tipTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipTextParams.leftMargin = 12;
		tipTextParams.rightMargin = 8;
		tipTextParams.topMargin = 12;
		tipTextParams.bottomMargin = 6;
		tipTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		contentLayout.addView(tipText, tipTextParams);

		HorizontalScrollView tipScroll = new HorizontalScrollView(activity);
		tipScroll.setId(tipScrollId);
		// The strip scrolls sideways with no visible bar, so the one-line notice can be swiped
		// instead of being cut off.
		tipScroll.setHorizontalScrollBarEnabled(false);

		LinearLayout tipFrame = new LinearLayout(activity);

		TextView tipLabel = new TextView(activity);
		tipLabel.setId(tipLabelId);
		// A fixed notice listing which card-issuing banks are accepted. Changing it means editing
		// this literal.
		tipLabel.setText("该商户目前支持的信用卡银行有：工行 、 民生、农行。");
		tipLabel.setTextColor(Color.rgb(214, 64, 4));
		tipLabel.setTextSize(16.0F);
		tipLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tipLabel.setPadding(8, 8, 8, 8);
		// Single-line text is what makes the horizontal scroll useful; if it wrapped, the strip
		// would never need to scroll.
		tipLabel.setSingleLine(true);
		RelativeLayout.LayoutParams tipLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipLabelParams.leftMargin = 12;
		tipLabelParams.rightMargin = 8;
		tipLabelParams.topMargin = 12;
		tipLabelParams.bottomMargin = 6;
		tipLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		tipFrame.addView(tipLabel, tipLabelParams);

		RelativeLayout.LayoutParams tipFrameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// A HorizontalScrollView also takes a single child, which is why the label sits inside
		// tipFrame.
		tipScroll.addView(tipFrame, tipFrameParams);

		RelativeLayout.LayoutParams tipScrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipScrollParams.leftMargin = 8;
		tipScrollParams.rightMargin = 8;
		tipScrollParams.topMargin = 5;
		tipScrollParams.bottomMargin = 2;
		tipScrollParams.addRule(RelativeLayout.BELOW, tipTextId);
		contentLayout.addView(tipScroll, tipScrollParams);

		// --- Card info title ---
		TextView cardInfoTitle = new TextView(activity);
		cardInfoTitle.setId(cardInfoTitleId);
		cardInfoTitle.setText("信用卡信息");
		cardInfoTitle.setTextColor(Color.rgb(94, 97, 112));
		cardInfoTitle.setTextSize(17.0F);
		cardInfoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams cardInfoTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardInfoTitleParams.leftMargin = 15;
		cardInfoTitleParams.topMargin = 10;
		cardInfoTitleParams.bottomMargin = 6;
		// Anchored to the tip strip, not to the hidden tipText, so the title always follows the
		// visible notice.
		cardInfoTitleParams.addRule(RelativeLayout.BELOW, tipScrollId);
		contentLayout.addView(cardInfoTitle, cardInfoTitleParams);

		// --- Card number / expiry / cvv panel ---
		RelativeLayout cardPanel = new RelativeLayout(activity);
		cardPanel.setId(cardPanelId);
		cardPanel.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top1"));

		// Card number row
		RelativeLayout cardNumberRow = new RelativeLayout(activity);
		cardNumberRow.setId(cardNumberRowId);

		TextView cardLabel = new TextView(activity);
		cardLabel.setId(cardLabelId);
		cardLabel.setText("信用卡");
		cardLabel.setTextSize(16.0F);
		cardLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		cardLabel.setTextColor(Color.BLACK);
		// Lets the label itself take focus, so focus can rest on it rather than on the card-number
		// field.
		cardLabel.setFocusable(true);
		cardLabel.setFocusableInTouchMode(true);
		RelativeLayout.LayoutParams cardLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardLabelParams.topMargin = 5;
		cardLabelParams.bottomMargin = 5;
		cardLabelParams.leftMargin = 10;
		cardLabelParams.rightMargin = 22;
		cardLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		cardNumberRow.addView(cardLabel, cardLabelParams);

		EditText cardNumberInput = new EditText(activity);
		cardNumberInput.setId(cardNumberInputId);
		cardNumberInput.setHint("卡号");
		cardNumberInput.setTextSize(16.0F);
		// A transparent edit background lets the panel's bitmap act as the visual field border.
		// The expiry, CVV2, name, ID-number and phone inputs use the same approach.
		cardNumberInput.setBackgroundColor(0);
		cardNumberInput.setSingleLine(true);
		// The length filter rejects typed or pasted text beyond 19 characters. For example, a
		// 16-digit number fits, and a 20th digit is dropped.
		cardNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				19) });
		// TYPE_CLASS_NUMBER asks for a digit keyboard for this field.
		cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		RelativeLayout.LayoutParams cardNumberInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centers the field vertically, and RIGHT_OF keeps its left edge to the
		// right of the label. FILL_PARENT then stretches it to the row's right edge.
		cardNumberInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		cardNumberInputParams.addRule(RelativeLayout.RIGHT_OF, cardLabelId);
		cardNumberRow.addView(cardNumberInput, cardNumberInputParams);

		RelativeLayout.LayoutParams cardNumberRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// There is no BELOW rule, so this row sits at the panel's top. The divider and expiry row
		// below depend on its ID.
		cardPanel.addView(cardNumberRow, cardNumberRowParams);

		// Divider 1
		ImageView divider1 = new ImageView(activity);
		divider1.setId(divider1Id);
		// Unlike the other bitmaps, this divider path carries no folder prefix. The same string is
		// used again for the second divider.
		divider1.setImageBitmap(ImageAssets.loadBitmap(activity,
				"a00000input_line"));
		RelativeLayout.LayoutParams divider1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		divider1Params.addRule(RelativeLayout.BELOW, cardNumberRowId);
		cardPanel.addView(divider1, divider1Params);

		// Expiry row
		RelativeLayout expiryRow = new RelativeLayout(activity);
		expiryRow.setId(expiryRowId);

		TextView expiryLabel = new TextView(activity);
		expiryLabel.setId(expiryLabelId);
		expiryLabel.setText("有效期");
		expiryLabel.setTextSize(16.0F);
		expiryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		expiryLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams expiryLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		expiryLabelParams.topMargin = 5;
		expiryLabelParams.bottomMargin = 5;
		expiryLabelParams.leftMargin = 10;
		expiryLabelParams.rightMargin = 22;
		expiryLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		expiryRow.addView(expiryLabel, expiryLabelParams);

		EditText expiryInput = new EditText(activity);
		expiryInput.setId(expiryInputId);
		// The hint shows the expected form: month then year, two digits each, four digits in all,
		// which the filter below enforces.
		expiryInput.setHint("MMYY  例：2014年7月 0714");
		expiryInput.setTextSize(14.0F);
		expiryInput.setBackgroundColor(0);
		expiryInput.setSingleLine(true);
		// Input is capped at 4 characters, so a fifth digit is not accepted. The value is not
		// checked as a real month anywhere here.
		expiryInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4) });
		expiryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		RelativeLayout.LayoutParams expiryInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		expiryInputParams.topMargin = 3;
		expiryInputParams.bottomMargin = 3;
		expiryInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		expiryInputParams.addRule(RelativeLayout.RIGHT_OF, expiryLabelId);
		expiryRow.addView(expiryInput, expiryInputParams);

		RelativeLayout.LayoutParams expiryRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Sits under divider1, which sits under the card number row. Breaking either ID link
		// collapses the rows onto one another.
		expiryRowParams.addRule(RelativeLayout.BELOW, divider1Id);
		cardPanel.addView(expiryRow, expiryRowParams);

		// Divider 2
		ImageView divider2 = new ImageView(activity);
		divider2.setId(divider2Id);
		divider2.setImageBitmap(ImageAssets.loadBitmap(activity,
				"a00000input_line"));
		RelativeLayout.LayoutParams divider2Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		divider2Params.addRule(RelativeLayout.BELOW, expiryRowId);
		cardPanel.addView(divider2, divider2Params);

		// CVV2 row
		RelativeLayout cvvRow = new RelativeLayout(activity);

		TextView cvvLabel = new TextView(activity);
		cvvLabel.setId(cvvLabelId);
		cvvLabel.setText("CVV2");
		cvvLabel.setTextSize(16.0F);
		cvvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		cvvLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams cvvLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cvvLabelParams.topMargin = 5;
		cvvLabelParams.bottomMargin = 5;
		cvvLabelParams.leftMargin = 10;
		cvvLabelParams.rightMargin = 33;
		cvvLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		cvvLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		cvvRow.addView(cvvLabel, cvvLabelParams);

		// The ID is set after the label is added. That order is harmless, because divider2 and the
		// panel read this row's ID only when their rules are resolved at layout time.
		cvvRow.setId(cvvRowId);
		cvvRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top3"));

		EditText cvvInput = new EditText(activity);
		cvvInput.setId(cvvInputId);
		cvvInput.setHint("信用卡背面签名栏后3~4位数字");
		cvvInput.setTextSize(13.0F);
		cvvInput.setBackgroundColor(0);
		cvvInput.setSingleLine(true);
		cvvInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4) });
		// The password variation masks what is typed. The hint describes 3 to 4 digits, matching
		// the length filter of 4.
		cvvInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Passing false for both sign and decimal accepts only the digits 0 to 9 at the
		// key-listener level.
		cvvInput.setKeyListener(new DigitsKeyListener(false, false));
		RelativeLayout.LayoutParams cvvInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cvvInputParams.topMargin = 5;
		cvvInputParams.bottomMargin = 5;
		cvvInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		cvvInputParams.addRule(RelativeLayout.RIGHT_OF, cvvLabelId);
		cvvRow.addView(cvvInput, cvvInputParams);

		RelativeLayout.LayoutParams cvvRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This is the last row in the panel; nothing is anchored below it inside cardPanel.
		cvvRowParams.addRule(RelativeLayout.BELOW, divider2Id);
		cardPanel.addView(cvvRow, cvvRowParams);

		RelativeLayout.LayoutParams cardPanelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardPanelParams.leftMargin = 5;
		cardPanelParams.rightMargin = 8;
		// The panel drops under the section title. The bind group then anchors to cardPanelId, so
		// moving the panel moves everything below it.
		cardPanelParams.addRule(RelativeLayout.BELOW, cardInfoTitleId);
		contentLayout.addView(cardPanel, cardPanelParams);

		// --- Bind section ---
		RelativeLayout bindGroup = new RelativeLayout(activity);
		bindGroup.setId(bindSectionId);

		RelativeLayout bindRow = new RelativeLayout(activity);
		// The bind row reuses cvvRowId, so the agreement link inside bindGroup can anchor BELOW
		// it. This works because the CVV row lives in a different parent.
		bindRow.setId(cvvRowId);
		bindRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top1"));

		TextView bindLabel = new TextView(activity);
		bindLabel.setText("绑定该信用卡号");
		bindLabel.setId(bindLabelId);
		bindLabel.setTextSize(16.0F);
		bindLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		bindLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams bindLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bindLabelParams.leftMargin = 10;
		bindLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		bindLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		bindRow.addView(bindLabel, bindLabelParams);

		ToggleButton bindToggle = new ToggleButton(activity);
		bindToggle.setId(bindToggleId);
		bindToggle.setText("绑定");
		bindToggle.setTextOn("绑定");
		bindToggle.setTextOff("不绑定");
		// Binding starts on, so the toggle reads as its on text until the user flips it. The
		// setText call just before is overwritten by the on or off text once the checked state is
		// applied.
		bindToggle.setChecked(true);
		RelativeLayout.LayoutParams bindToggleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bindToggleParams.topMargin = 10;
		bindToggleParams.rightMargin = 5;
		// The one-argument addRule sets the rule to true, the same as passing -1 above.
		bindToggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bindToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bindRow.addView(bindToggle, bindToggleParams);

		RelativeLayout.LayoutParams bindRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// There is no BELOW rule, so the bind row is the top child of bindGroup.
		bindGroup.addView(bindRow, bindRowParams);

		TextView agreementLink = new TextView(activity);
		agreementLink.setId(agreementLinkId);
		agreementLink.setText("阅读快捷支付协议");
		agreementLink.setTextSize(16.0F);
		agreementLink.setTextColor(Color.rgb(27, 50, 129));
		agreementLink.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top3"));
		agreementLink.setGravity(Gravity.RIGHT);
		agreementLink.setPadding(9, 15, 9, 15);
		RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Resolves against the bind row in the same group, placing the link directly under the
		// toggle row.
		agreementParams.addRule(RelativeLayout.BELOW, cvvRowId);
		// Combined with BELOW, CENTER_IN_PARENT keeps the vertical position set by BELOW and only
		// centers the link horizontally. Its right-aligned gravity then pushes the text to the
		// right edge.
		agreementParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		bindGroup.addView(agreementLink, agreementParams);

		RelativeLayout.LayoutParams bindSectionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bindSectionParams.topMargin = 10;
		bindSectionParams.leftMargin = 8;
		bindSectionParams.rightMargin = 8;
		// This links the bind section to the card panel, so the cardholder section below follows
		// any change in the panel's height.
		bindSectionParams.addRule(RelativeLayout.BELOW, cardPanelId);
		contentLayout.addView(bindGroup, bindSectionParams);

		// --- Cardholder info section ---
		TextView sectionLabel = new TextView(activity);
		sectionLabel.setId(sectionTitleId);
		// The heading text comes from TextResources rather than a literal, as do the name hint,
		// the ID type label and the ID number label below.
		sectionLabel.setText(TextResources.holderSectionTitle);
		sectionLabel.setTextColor(Color.rgb(94, 97, 112));
		sectionLabel.setTextSize(17.0F);
		sectionLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams sectionLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sectionLabelParams.topMargin = 15;
		sectionLabelParams.bottomMargin = 5;
		sectionLabelParams.leftMargin = 15;
		// The cardholder heading is anchored to the whole bind group, so it appears after the
		// agreement link.
		sectionLabelParams.addRule(RelativeLayout.BELOW, bindSectionId);
		contentLayout.addView(sectionLabel, sectionLabelParams);

		RelativeLayout holderGroup = new RelativeLayout(activity);
		holderGroup.setId(holderRowsId);

		// Name row
		RelativeLayout nameRow = new RelativeLayout(activity);
		nameRow.setId(nameRowId);
		// Each cardholder row gets 6 px of top and bottom padding, which adds height around its
		// centered label and input.
		nameRow.setPadding(0, 6, 0, 6);
		nameRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top1"));

		TextView nameLabel = new TextView(activity);
		nameLabel.setId(nameLabelId);
		// The tabs and spaces between the two characters pad this short label out toward the width
		// of the longer labels in the other rows.
		nameLabel.setText("姓\t\t 名");
		nameLabel.setTextSize(16.0F);
		nameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nameLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLabelParams.topMargin = 5;
		nameLabelParams.bottomMargin = 5;
		nameLabelParams.leftMargin = 10;
		nameLabelParams.rightMargin = 20;
		nameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		nameRow.addView(nameLabel, nameLabelParams);

		EditText nameInput = new EditText(activity);
		nameInput.setId(nameInputId);
		nameInput.setHint(TextResources.nameHint);
		nameInput.setTextSize(16.0F);
		nameInput.setSingleLine(true);
		nameInput.setBackgroundColor(0);
		// Names are capped at 20 characters. No input type is set, so the default text keyboard is
		// used.
		nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		RelativeLayout.LayoutParams nameInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		nameInputParams.addRule(RelativeLayout.RIGHT_OF, nameLabelId);
		nameRow.addView(nameInput, nameInputParams);

		RelativeLayout.LayoutParams nameRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		holderGroup.addView(nameRow, nameRowParams);

		// ID type row
		RelativeLayout idRow = new RelativeLayout(activity);
		idRow.setId(idRowId);
		idRow.setPadding(0, 6, 0, 6);
		idRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top2a"));

		TextView idLabel = new TextView(activity);
		idLabel.setId(idLabelId);
		// The label is pinned to the left edge, and the fixed type text below is pinned to the
		// right edge of the same row.
		idLabel.setText(TextResources.idTypeText);
		idLabel.setTextSize(16.0F);
		idLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		idLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams idLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		idLabelParams.topMargin = 10;
		idLabelParams.bottomMargin = 10;
		idLabelParams.leftMargin = 10;
		idLabelParams.rightMargin = 33;
		idLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		idLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		idRow.addView(idLabel, idLabelParams);

		TextView idTypeLabel = new TextView(activity);
		idTypeLabel.setId(idTypeLabelId);
		// The ID type is a plain TextView with a fixed value, not an input, so this code offers no
		// way to change it.
		idTypeLabel.setText("身份证");
		idTypeLabel.setTextSize(16.0F);
		idTypeLabel.setTextColor(Color.rgb(27, 50, 129));
		idTypeLabel.setBackgroundColor(0);
		RelativeLayout.LayoutParams idTypeLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		idTypeLabelParams.rightMargin = 40;
		idTypeLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// ALIGN_PARENT_RIGHT with a 40 px right margin holds the type text in from the row's right
		// edge. CENTER_IN_PARENT centers it vertically.
		idTypeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		idRow.addView(idTypeLabel, idTypeLabelParams);

		RelativeLayout.LayoutParams idRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The four cardholder rows chain downward: name, ID type, ID number, phone. Each row is
		// placed BELOW the previous row's ID.
		idRowParams.addRule(RelativeLayout.BELOW, nameRowId);
		holderGroup.addView(idRow, idRowParams);

		// ID number row
		RelativeLayout idNumberRow = new RelativeLayout(activity);
		idNumberRow.setId(idNumberRowId);
		idNumberRow.setPadding(0, 6, 0, 6);
		idNumberRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top2"));

		TextView idNumberLabel = new TextView(activity);
		idNumberLabel.setId(idNumberLabelId);
		idNumberLabel.setText(TextResources.idNumberText);
		idNumberLabel.setTextSize(16.0F);
		idNumberLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		idNumberLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams idNumberLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		idNumberLabelParams.topMargin = 5;
		idNumberLabelParams.bottomMargin = 5;
		idNumberLabelParams.leftMargin = 10;
		idNumberLabelParams.rightMargin = 15;
		idNumberLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		idNumberLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		idNumberRow.addView(idNumberLabel, idNumberLabelParams);

		EditText idNumberInput = new EditText(activity);
		idNumberInput.setId(idNumberInputId);
		idNumberInput.setHint("证件号码");
		idNumberInput.setTextSize(16.0F);
		idNumberInput.setSingleLine(true);
		idNumberInput.setBackgroundColor(0);
		// The limit is 30 characters, and no input type is set, so letters as well as digits can
		// be entered.
		idNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				30) });
		RelativeLayout.LayoutParams idNumberInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		idNumberInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		idNumberInputParams.addRule(RelativeLayout.RIGHT_OF, idNumberLabelId);
		idNumberRow.addView(idNumberInput, idNumberInputParams);

		RelativeLayout.LayoutParams idNumberRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the ID type row, not to the name row, keeping the stack order intact.
		idNumberRowParams.addRule(RelativeLayout.BELOW, idRowId);
		holderGroup.addView(idNumberRow, idNumberRowParams);

		// Phone row
		RelativeLayout phoneRow = new RelativeLayout(activity);
		phoneRow.setId(phoneRowId);
		phoneRow.setPadding(0, 6, 0, 6);
		phoneRow.setBackgroundDrawable(ImageAssets.buildBitmapDrawable(
				activity, "images320_480/a00000input_top3"));

		TextView phoneLabel = new TextView(activity);
		phoneLabel.setId(phoneLabelId);
		phoneLabel.setText("手机号码");
		phoneLabel.setTextSize(16.0F);
		phoneLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		phoneLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneLabelParams.topMargin = 5;
		phoneLabelParams.bottomMargin = 5;
		phoneLabelParams.leftMargin = 10;
		phoneLabelParams.rightMargin = 15;
		phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		phoneLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		phoneRow.addView(phoneLabel, phoneLabelParams);

		EditText phoneInput = new EditText(activity);
		phoneInput.setId(phoneInputId);
		phoneInput.setHint("输入您信用卡的对应手机号");
		phoneInput.setTextSize(14.0F);
		phoneInput.setSingleLine(true);
		phoneInput.setBackgroundColor(0);
		// Digits only, and the filter below caps entry at 11 characters. A 12th digit is rejected.
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		phoneInputParams.addRule(RelativeLayout.RIGHT_OF, phoneLabelId);
		phoneRow.addView(phoneInput, phoneInputParams);

		RelativeLayout.LayoutParams phoneRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This is the last cardholder row; the holder group's height ends here.
		phoneRowParams.addRule(RelativeLayout.BELOW, idNumberRowId);
		holderGroup.addView(phoneRow, phoneRowParams);

		RelativeLayout.LayoutParams holderGroupParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		holderGroupParams.leftMargin = 8;
		holderGroupParams.rightMargin = 8;
		// The holder group sits under the section heading, and the next button anchors to this
		// group's ID.
		holderGroupParams.addRule(RelativeLayout.BELOW, sectionTitleId);
		contentLayout.addView(holderGroup, holderGroupParams);

		// Next button
		ImageButton nextButton = new ImageButton(activity);
		nextButton.setId(nextButtonId);
		// A transparent background leaves only the button bitmap visible. FILL_PARENT width gives
		// the whole row as the touch area.
		nextButton.setBackgroundColor(0);
		nextButton.setImageBitmap(ImageAssets.loadBitmap(activity,
				"images320_480/a00000next"));
		RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nextParams.topMargin = 30;
		nextParams.bottomMargin = 10;
		nextParams.leftMargin = 8;
		nextParams.rightMargin = 8;
		// The 30 px top margin separates the button from the phone row above it.
		nextParams.addRule(RelativeLayout.BELOW, holderRowsId);
		contentLayout.addView(nextButton, nextParams);

		// Hidden row + null text
		RelativeLayout hiddenRow = new RelativeLayout(activity);
		hiddenRow.setId(hiddenRowId);
		// The value 4 is View.INVISIBLE, so the empty row still takes part in layout. Its 20 px
		// top margin below the next button adds blank space at the foot of the scrolled content.
		hiddenRow.setVisibility(4);
		RelativeLayout.LayoutParams hiddenRowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		hiddenRowParams.topMargin = 20;
		hiddenRowParams.addRule(RelativeLayout.BELOW, nextButtonId);
		contentLayout.addView(hiddenRow, hiddenRowParams);

		TextView nullText = new TextView(activity);
		nullText.setId(nullTextId);
		nullText.setText("NULL");
		// GONE means this 250 px tall text takes no space and draws nothing while hidden.
		nullText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams nullTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 250);
		nullTextParams.addRule(RelativeLayout.BELOW, -1);
		contentLayout.addView(nullText, nullTextParams);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		contentParams.bottomMargin = 10;
		// The content is the single child of the scroll view. Its bottom margin adds 10 px after
		// the last child.
		scrollView.addView(contentLayout, contentParams);

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The scroll view fills the rest of the root below the title strip, so its height is the
		// screen minus the header and title.
		scrollParams.addRule(RelativeLayout.BELOW, titleBarId);
		bgLayout.addView(scrollView, scrollParams);

		// The keypad comes from NumericKeypad, built with the same activity and assets.
		NumericKeypad keypad = new NumericKeypad();
		LinearLayout keypadView = keypad.buildKeypad(activity, assets);
		RelativeLayout.LayoutParams keypadParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 200);
		keypadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// Added after the scroll view and aligned to the bottom, the keypad overlaps the lower 200
		// px of the scroll area and draws on top of it, because later children draw over earlier
		// ones.
		bgLayout.addView(keypadView, keypadParams);

		// The caller receives only the root. Other views are reached through the static ID fields.
		return bgLayout;
	}
}
