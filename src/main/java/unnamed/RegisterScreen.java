/*
 * Builds the registration form's view tree in code and returns its root RelativeLayout for the
 * caller to show. The root stacks three children from top to bottom: a bar made by
 * TitleBarBuilder, an image title strip, and a ScrollView that holds the form. Positions come from
 * RelativeLayout rules that name sibling views by the static ids declared on the class, so each id
 * must be set on its view before layout runs and must stay distinct within its parent. Images load
 * through ImageAssets and label strings come from TextResources. No listeners or input checks are
 * attached here.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Holds no instance state, so each call to buildRegisterView creates a new, independent tree for
 * the given Activity.
 */
public class RegisterScreen {

	//id
	public static int formId             = 52;
	/**
	 * The ids are public static and not final, so other code can read them to find views, and
	 * could also reassign them. A view keeps whatever value was current when it was built. Values
	 * 51 to 72 and 237 to 239 are all distinct, which matters because the BELOW, RIGHT_OF and
	 * LEFT_OF rules find siblings by id.
	 */
	public static int titleBarId         = 53;
	public static int phoneLabelId       = 54;
	public static int inputPanelId       = 55;
	public static int phoneRowId         = 56;
	public static int usernameLabelId    = 57;
	public static int phoneInputId       = 58;
	public static int phoneLineId        = 59;
	public static int passwordRowId      = 60;
	public static int passwordLabelId    = 61;
	public static int passwordLineId     = 62;
	public static int confirmLabelId     = 63;
	public static int confirmInputId     = 64;
	public static int smsRowId           = 65;
	public static int getCodeButtonId    = 66;
	public static int statusPanelId      = 67;
	public static int statusTopRowId     = 68;
	public static int statusLabelId      = 69;
	public static int readToggleId       = 70;
	public static int bottomLabel1Id     = 71;
	public static int registerButtonId   = 72;
	/**
	 * Breaks the 52 to 72 run by taking 51, which no other id here uses.
	 */
	public static int bottomLabel2Id     = 51;
	
	/**
	 * No rule in this method refers to these three ids. They only let the scroll view and the two
	 * inputs be looked up by id.
	 */
	public static int scrollViewId       = 237;
	public static int passwordInputId    = 238;
	public static int smsCodeInputId     = 239;

	
	
	
	
	/**
	 * The Activity serves as the Context for every view. imageMap is passed on only to
	 * TitleBarBuilder. The method only creates and positions views, and it returns the root with
	 * three children: the top bar, the title strip and the scroll view.
	 */
	public RelativeLayout buildRegisterView(Activity context, ImageAssets imageMap) {

		RelativeLayout registrationContainer = new RelativeLayout(context);
		registrationContainer.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000bg")
		);
		
		RelativeLayout topBar = new TitleBarBuilder().buildTitleBar(context, imageMap);
		// Gives the built bar formId so that the title strip can anchor BELOW it.
		topBar.setId(formId);
		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// -1 is RelativeLayout.TRUE, the anchor value that a verb-only rule such as
		// ALIGN_PARENT_TOP takes.
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		registrationContainer.addView(topBar, topBarParams);
		
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(titleBarId);
		titleBar.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000titlebg")
		);
		
		ImageView titleImage = new ImageView(context);
		// ARGB 0 is fully transparent, so only the bitmap shows over the strip's own background.
		titleImage.setBackgroundColor(0);
		titleImage.setImageBitmap(
			ImageAssets.loadBitmap(context, ResourcePaths.imagePrefix + "a00000title_03")
		);
		RelativeLayout.LayoutParams titleImageParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		titleImageParams.leftMargin = 10;
		titleImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(titleImage, titleImageParams);
		
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// Places the title strip directly under the bar built above, whose id was set to formId.
		titleBarParams.addRule(RelativeLayout.BELOW, formId);
		registrationContainer.addView(titleBar, titleBarParams);
		
		ScrollView scrollView = new ScrollView(context);
		scrollView.setId(scrollViewId);
		// A ScrollView takes a single direct child, so every form view goes into this container,
		// and the form scrolls as one unit.
		RelativeLayout scrollContainer = new RelativeLayout(context);
		
		TextView phoneLabel = new TextView(context);
		phoneLabel.setId(phoneLabelId);
		// phoneLabel has no position rule, so it sits at the container's top-left, offset by its
		// margins. inputPanel anchors BELOW its id.
		phoneLabel.setText(TextResources.headerText);
		phoneLabel.setTextColor(Color.rgb(94, 97, 112));
		phoneLabel.setTextSize(16.0F);
		// Style 1 is Typeface.BOLD, which the other labels and the button also use.
		phoneLabel.setTypeface(Typeface.defaultFromStyle(1));
		RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		phoneLabelParams.leftMargin = 10;
		phoneLabelParams.topMargin = 10;
		phoneLabelParams.bottomMargin = 5;
		scrollContainer.addView(phoneLabel, phoneLabelParams);
		
		RelativeLayout inputPanel = new RelativeLayout(context);
		inputPanel.setId(inputPanelId);
		inputPanel.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000input_h1")
		);
		
		// phoneRow has no position rule, so it sits at the top of inputPanel, and phoneLine
		// anchors below it.
		RelativeLayout phoneRow = new RelativeLayout(context);
		phoneRow.setId(phoneRowId);
		
		TextView usernameLabel = new TextView(context);
		usernameLabel.setId(usernameLabelId);
		usernameLabel.setText("\u7528  \u6237  \u540d");
		usernameLabel.setTextSize(16.0F);
		usernameLabel.setTypeface(Typeface.defaultFromStyle(1));
		// -16777216 is 0xFF000000 as a signed int, which is opaque black.
		usernameLabel.setTextColor(-16777216);
		// Makes the label focusable even in touch mode, so it can hold focus the way an input
		// does.
		usernameLabel.setFocusable(true);
		usernameLabel.setFocusableInTouchMode(true);
		RelativeLayout.LayoutParams usernameLabelParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		usernameLabelParams.topMargin = 5;
		usernameLabelParams.bottomMargin = 5;
		usernameLabelParams.leftMargin = 10;
		usernameLabelParams.rightMargin = 20;
		usernameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		phoneRow.addView(usernameLabel, usernameLabelParams);
		
		EditText phoneInput = new EditText(context);
		phoneInput.setId(phoneInputId);
		phoneInput.setHint("手机号码");
		phoneInput.setTextSize(16.0F);
		phoneInput.setBackgroundColor(0);
		phoneInput.setSingleLine(true);
		phoneInput.setInputType(2);//InputType.TYPE_CLASS_NUMBER
		// LengthFilter rejects input beyond 11 characters. Pasted text is cut down to what still
		// fits.
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// A FILL_PARENT width with RIGHT_OF gives the input all the row width to the right of the
		// label. CENTER_IN_PARENT keeps it vertically level with the label.
		phoneInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		phoneInputParams.addRule(RelativeLayout.RIGHT_OF, usernameLabelId);
		phoneRow.addView(phoneInput, phoneInputParams);
		
		RelativeLayout.LayoutParams phoneRowParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		inputPanel.addView(phoneRow, phoneRowParams);
		
		ImageView phoneLine = new ImageView(context);
		phoneLine.setId(phoneLineId);
		phoneLine.setImageBitmap(
			ImageAssets.loadBitmap(context, "a00000input_line")
		);
		RelativeLayout.LayoutParams phoneLineParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// The rows and divider lines form a chain in which each piece sits BELOW the previous id:
		// phoneRow, phoneLine, passwordRow, passwordLine, confirmRow. Removing a piece or its id
		// breaks every rule after it.
		phoneLineParams.addRule(RelativeLayout.BELOW, phoneRowId);
		inputPanel.addView(phoneLine, phoneLineParams);
		
		RelativeLayout passwordRow = new RelativeLayout(context);
		passwordRow.setId(passwordRowId);
		
		TextView passwordLabel = new TextView(context);
		passwordLabel.setId(passwordLabelId);
		passwordLabel.setText("密\t     码");
		passwordLabel.setTextSize(16.0F);
		passwordLabel.setTypeface(Typeface.defaultFromStyle(1));
		passwordLabel.setTextColor(-16777216);
		RelativeLayout.LayoutParams passwordLabelParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		passwordLabelParams.topMargin = 5;
		passwordLabelParams.bottomMargin = 5;
		passwordLabelParams.leftMargin = 10;
		passwordLabelParams.rightMargin = 20;
		passwordLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		passwordRow.addView(passwordLabel, passwordLabelParams);
		
		EditText passwordInput = new EditText(context);
		passwordInput.setId(passwordInputId);
		passwordInput.setHint("密码");
		passwordInput.setTextSize(16.0F);
		passwordInput.setBackgroundColor(0);
		passwordInput.setSingleLine(true);
		// 129 is 1 + 128, a text class with the password variation, so the characters typed are
		// shown masked.
		passwordInput.setInputType(129);//InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
		RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		passwordInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		passwordInputParams.addRule(RelativeLayout.RIGHT_OF, passwordLabelId);
		passwordRow.addView(passwordInput, passwordInputParams);
		
		RelativeLayout.LayoutParams passwordRowParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// Anchors to the divider, not to phoneRow, so the line stays between the two rows.
		passwordRowParams.addRule(RelativeLayout.BELOW, phoneLineId);
		inputPanel.addView(passwordRow, passwordRowParams);
		
		ImageView passwordLine = new ImageView(context);
		passwordLine.setId(passwordLineId);
		passwordLine.setImageBitmap(
			ImageAssets.loadBitmap(context, "a00000input_line")
		);
		RelativeLayout.LayoutParams passwordLineParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		passwordLineParams.addRule(RelativeLayout.BELOW, passwordRowId);
		inputPanel.addView(passwordLine, passwordLineParams);
		
		// confirmRow gets no id. No sibling is placed relative to it, since it ends the chain.
		RelativeLayout confirmRow = new RelativeLayout(context);
		
		TextView confirmLabel = new TextView(context);
		confirmLabel.setId(confirmLabelId);
		confirmLabel.setText(TextResources.confirmPasswordText);
		confirmLabel.setTextSize(16.0F);
		confirmLabel.setTextColor(-16777216);
		confirmLabel.setTypeface(Typeface.defaultFromStyle(1));
		confirmLabel.setTextColor(-16777216);
		RelativeLayout.LayoutParams confirmLabelParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		confirmLabelParams.topMargin = 5;
		confirmLabelParams.bottomMargin = 5;
		confirmLabelParams.leftMargin = 10;
		confirmLabelParams.rightMargin = 20;
		confirmLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		confirmRow.addView(confirmLabel, confirmLabelParams);
		
		EditText confirmInput = new EditText(context);
		confirmInput.setId(confirmInputId);
		confirmInput.setHint("再次输入密码");
		confirmInput.setTextSize(16.0F);
		confirmInput.setBackgroundColor(0);
		confirmInput.setSingleLine(true);
		// Uses the same masked input type as passwordInput, so the two fields behave alike.
		confirmInput.setInputType(129);//InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
		RelativeLayout.LayoutParams confirmInputParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		confirmInputParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		confirmInputParams.addRule(RelativeLayout.RIGHT_OF, confirmLabelId);
		confirmRow.addView(confirmInput, confirmInputParams);
		
		RelativeLayout.LayoutParams confirmRowParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		confirmRowParams.addRule(RelativeLayout.BELOW, passwordLineId);
		inputPanel.addView(confirmRow, confirmRowParams);
		
		RelativeLayout.LayoutParams inputPanelParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// Puts the whole panel under phoneLabel, 8 px in from each side of the scroll container.
		inputPanelParams.addRule(RelativeLayout.BELOW, phoneLabelId);
		inputPanelParams.leftMargin = 8;
		inputPanelParams.rightMargin = 8;
		scrollContainer.addView(inputPanel, inputPanelParams);
		
		RelativeLayout smsRow = new RelativeLayout(context);
		smsRow.setId(smsRowId);
		
		Button getCodeButton = new Button(context);
		getCodeButton.setId(getCodeButtonId);
		getCodeButton.setTextSize(16.0F);
		getCodeButton.setTypeface(Typeface.defaultFromStyle(1));
		getCodeButton.setTextColor(-1);
		getCodeButton.setText(TextResources.getCodeText);
		getCodeButton.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000getcode_bymsg")
		);
		// LayoutParams numbers are raw pixels, so the button is 100 px wide at every screen
		// density. ALIGN_PARENT_RIGHT pins it to the row's right edge.
		RelativeLayout.LayoutParams getCodeParams = new RelativeLayout.LayoutParams(
			100, LayoutParams.WRAP_CONTENT
		);
		getCodeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		smsRow.addView(getCodeButton, getCodeParams);
		
		EditText smsCodeInput = new EditText(context);
		smsCodeInput.setId(smsCodeInputId);
		smsCodeInput.setHint("短信验证码");
		smsCodeInput.setSingleLine(true);
		smsCodeInput.setTextSize(16.0F);
		smsCodeInput.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000input_h1")
		);
		// Caps the code at 6 characters. setInputType below limits entry to digits.
		smsCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		smsCodeInput.setInputType(2);  //InputType.TYPE_CLASS_NUMBER
		// The padding arguments are left, top, right and bottom. The 11 px above and below give
		// the field its height over the background image.
		smsCodeInput.setPadding(5, 11, 0, 11);
		RelativeLayout.LayoutParams smsCodeParams = new RelativeLayout.LayoutParams(
			200, LayoutParams.WRAP_CONTENT
		);
		smsCodeParams.rightMargin = 5;
		// With both LEFT_OF the button and ALIGN_PARENT_LEFT set, RelativeLayout takes the width
		// from the two edges, which span the row's left edge to 5 px short of the button, rather
		// than from the 200 given.
		smsCodeParams.addRule(RelativeLayout.LEFT_OF, getCodeButtonId);
		smsCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		smsRow.addView(smsCodeInput, smsCodeParams);
		
		RelativeLayout.LayoutParams smsRowParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		smsRowParams.topMargin = 5;
		smsRowParams.bottomMargin = 5;
		smsRowParams.rightMargin = 8;
		smsRowParams.leftMargin = 8;
		// Puts the code row under the input panel, with 5 px above and below and 8 px on each
		// side.
		smsRowParams.addRule(RelativeLayout.BELOW, inputPanelId);
		scrollContainer.addView(smsRow, smsRowParams);
		
		RelativeLayout statusPanel = new RelativeLayout(context);
		statusPanel.setId(statusPanelId);
		
		RelativeLayout statusTopRow = new RelativeLayout(context);
		statusTopRow.setId(statusTopRowId);
		// The three backgrounds top1, top2 and top3 are stacked in order inside statusPanel.
		statusTopRow.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000input_top1")
		);
		
		TextView statusLabel = new TextView(context);
		statusLabel.setId(statusLabelId);
		statusLabel.setText(TextResources.readText);
		statusLabel.setTextSize(16.0F);
		statusLabel.setTextColor(-16777216);
		statusLabel.setTypeface(Typeface.defaultFromStyle(1));
		statusLabel.setSingleLine(true);
		RelativeLayout.LayoutParams statusLabelParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		statusLabelParams.leftMargin = 10;
		statusLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The label has no horizontal rule, so it sits at the row's left, 10 px in, centred
		// vertically.
		statusTopRow.addView(statusLabel, statusLabelParams);
		
		ToggleButton readToggle = new ToggleButton(context);
		readToggle.setId(readToggleId);
		// The toggle starts unchecked. The first text matches the off wording so the initial
		// display agrees with that state, and the on and off strings take over as the state
		// changes.
		readToggle.setText("未阅读");
		readToggle.setTextOn("已阅读");
		readToggle.setTextOff("未阅读");
		RelativeLayout.LayoutParams readToggleParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		readToggleParams.rightMargin = 5;
		readToggleParams.topMargin = 5;
		readToggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Pins the toggle to the row's right edge, 5 px in, across from statusLabel.
		readToggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusTopRow.addView(readToggle, readToggleParams);
		
		RelativeLayout.LayoutParams statusTopRowParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		// statusTopRow is added with no rule, so it sits at the top of statusPanel, and
		// bottomLabel1 stacks under it by id.
		statusPanel.addView(statusTopRow);
		
		TextView bottomLabel1 = new TextView(context);
		bottomLabel1.setId(bottomLabel1Id);
		bottomLabel1.setText(TextResources.bottomLabel1Text);
		bottomLabel1.setTextSize(16.0F);
		bottomLabel1.setTextColor(Color.rgb(27, 50, 129));
		bottomLabel1.setTypeface(Typeface.defaultFromStyle(1));
		// Gravity 5 is Gravity.RIGHT, so the text sits at the right end of this full-width label.
		bottomLabel1.setGravity(5);
		bottomLabel1.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000input_top2")
		);
		bottomLabel1.setPadding(0, 5, 0, 5);
		RelativeLayout.LayoutParams bottomLabel1Params = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		bottomLabel1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Puts this label directly under statusTopRow, and bottomLabel2 in turn anchors below this
		// one.
		bottomLabel1Params.addRule(RelativeLayout.BELOW, statusTopRowId);
		statusPanel.addView(bottomLabel1, bottomLabel1Params);
		
		TextView bottomLabel2 = new TextView(context);
		bottomLabel2.setId(bottomLabel2Id);
		bottomLabel2.setText(TextResources.bottomLabel2Text);
		bottomLabel2.setTextSize(16.0F);
		bottomLabel2.setTextColor(Color.rgb(27, 50, 129));
		bottomLabel2.setTypeface(Typeface.defaultFromStyle(1));
		bottomLabel2.setGravity(5);
		bottomLabel2.setBackgroundDrawable(
			ImageAssets.loadDrawable(context, ResourcePaths.imagePrefix + "a00000input_top3")
		);
		bottomLabel2.setPadding(0, 5, 0, 5);
		RelativeLayout.LayoutParams bottomLabel2Params = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		bottomLabel2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Chains under bottomLabel1 and completes the three-part status block.
		bottomLabel2Params.addRule(RelativeLayout.BELOW, bottomLabel1Id);
		statusPanel.addView(bottomLabel2, bottomLabel2Params);
		
		RelativeLayout.LayoutParams statusPanelParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
		);
		statusPanelParams.leftMargin = 8;
		statusPanelParams.rightMargin = 8;
		statusPanelParams.addRule(RelativeLayout.BELOW, smsRowId);
		scrollContainer.addView(statusPanel, statusPanelParams);
		
		ImageButton registerButton = new ImageButton(context);
		registerButton.setId(registerButtonId);
		// The transparent background leaves only the bitmap visible as the button face.
		registerButton.setBackgroundColor(0);
		registerButton.setImageBitmap(
			ImageAssets.loadBitmap(context, ResourcePaths.imagePrefix + "a00000register2")
		);
		RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT
		);
		registerButtonParams.topMargin = 25;
		registerButtonParams.leftMargin = 8;
		registerButtonParams.rightMargin = 8;
		// The register button is the last child of the chain, 25 px under statusPanel.
		registerButtonParams.addRule(RelativeLayout.BELOW, statusPanelId);
		scrollContainer.addView(registerButton, registerButtonParams);
		
		RelativeLayout.LayoutParams scrollContainerParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
		);
		// Leaves 10 px below the scroll container.
		scrollContainerParams.bottomMargin = 10;
		scrollView.addView(scrollContainer, scrollContainerParams);
		
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
		);
		// FILL_PARENT height combined with BELOW titleBarId makes the scroll view run from the
		// title strip's bottom to the root's bottom.
		scrollViewParams.addRule(RelativeLayout.BELOW, titleBarId);
		registrationContainer.addView(scrollView, scrollViewParams);
		
		// The returned root has not yet been attached to any window.
		return registrationContainer;
	}
}
