/*
 * Builds a registration screen entirely in code as a tree of RelativeLayouts. The tree has a top
 * bar from TopBarLayout, a fixed-height image strip under it, and a ScrollView holding the form.
 * The form stacks a three-row input group (an 11-digit numeric field and two masked password
 * fields), an SMS-code row with a button, a section with a read toggle and two text blocks, and an
 * image button. Vertical order comes from BELOW rules that name sibling ids from the static table,
 * so each referenced id must be set on a view in the same parent. Images are loaded by name
 * through ImageAssets, and label strings come from TextResources.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class RegisterLayout
{
	/**
	 * These ids are passed to setId and used as anchors in RelativeLayout rules, so ids that
	 * reference each other must differ among siblings. idPolicyView sits outside the 52 to 72 run.
	 * The fields are static and not final, so a value assigned elsewhere is what the next
	 * buildLayout call reads.
	 */
	public static int idBanner = 52, idTitleBar = 53,
			idTitleLabel = 54, idInputGroup = 55, idUsernameRow = 56, idUsernameLabel = 57,
			idPhoneInput = 58, idFirstDivider = 59,
			idPasswordRow = 60,
			idPasswordLabel = 61, idSecondDivider = 62,
			idConfirmLabel = 63, idConfirmInput = 64,
			idSmsRow = 65, idGetCodeButton = 66,
			idReadSection = 67, idReadTopRow = 68, idReadLabel = 69, idReadToggle = 70, idAgreementView = 71,
			idRegisterButton = 72, idPolicyView = 51,
			
			idScrollView = 237, idPasswordInput = 238, idSmsInput = 239;

	/**
	 * Creates a fresh view tree on each call and loads every drawable and bitmap again through
	 * assets, since nothing is cached. The Activity serves only as the Context for the views and
	 * for asset loading.
	 */
	public RelativeLayout buildLayout(Activity context, ImageAssets assets) {
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundDrawable(assets.loadDrawable(context, "a00000bg"));
		TopBarLayout topBarLayout = new TopBarLayout();
		// TopBarLayout builds its own subtree, and the id is set here afterwards so the strip
		// below can anchor to it.
		RelativeLayout topLayout=topBarLayout.createTopBarLayout(context,assets);
		//在绘制完顶部布局之后进行ID赋值
		topLayout.setId(idBanner);
		
		// The bar takes full width and its own height, pinned to the root's top edge.
		LayoutParams topLayoutLp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		topLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		layout.addView(topLayout, topLayoutLp);
		
		//添加一个装文字图片的布局
		RelativeLayout banner = new RelativeLayout(context);
		banner.setId(idTitleBar);
		// The strip carries its own background, and the title image is drawn on top of it.
		banner.setBackgroundDrawable(assets.loadDrawable(context, "a00000titlebg"));
		
		ImageView view = new ImageView(context);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setImageBitmap(assets.loadBitmap(context, "a00000title_03"));
		LayoutParams lp9 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The image is centred vertically and, with no horizontal rule, sits at the strip's left
		// edge.
		lp9.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		banner.addView(view, lp9);
		
		// The strip height is a fixed 40 raw pixels, not scaled by density. RelativeLayout can put
		// it under the bar only because the bar was given idBanner above.
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, 40);
		
		lp2.addRule(RelativeLayout.BELOW,idBanner);//设置它的下方为顶部布局。
		layout.addView(banner, lp2);
		
		
		
		
		// Only the form scrolls: the ScrollView is anchored below idTitleBar at the end of this
		// method, so the bar and strip stay fixed. It gets a single child, content, because a
		// ScrollView hosts one direct child.
		ScrollView sc = new ScrollView(context);
		sc.setId(idScrollView);
		RelativeLayout content = new RelativeLayout(context);
		//添加文本框
		TextView titleLabel = new TextView(context);
		titleLabel.setId(idTitleLabel);
		titleLabel.setText(TextResources.titleText);
		titleLabel.setTextColor(Color.rgb(94, 97, 112));
		// setTextSize(float) takes scaled pixels, while every margin and fixed size in this method
		// is in raw pixels.
		titleLabel.setTextSize(17);
		titleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// With no position rule the title label sits at content's top-left, and the input group
		// anchors below it.
		lp3.leftMargin = 18;
		lp3.topMargin = 15;
		lp3.bottomMargin = 6;
		content.addView(titleLabel, lp3);
		
		RelativeLayout inputGroup = new RelativeLayout(context);
		inputGroup.setId(idInputGroup);
		// One background is drawn behind all three rows and both dividers of the group.
		inputGroup.setBackgroundDrawable(assets.loadDrawable(context, "a00000input_h1"));
		
		RelativeLayout usernameRow = new RelativeLayout(context);
		usernameRow.setId(idUsernameRow);
		TextView usernameLabel = new TextView(context);
		usernameLabel.setId(idUsernameLabel);
		usernameLabel.setText("用  户  名");
		usernameLabel.setTextSize(16);
		usernameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		usernameLabel.setTextColor(Color.BLACK);
		// Of the labels, only this one is made focusable, including in touch mode.
		usernameLabel.setFocusable(true);
		usernameLabel.setFocusableInTouchMode(true);		
		LayoutParams  lpwr = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpwr.topMargin = 5;
		lpwr.bottomMargin = 5;
		lpwr.leftMargin = 10;
		lpwr.rightMargin = 20;
		// The label is centred vertically in its row, and the 20-pixel right margin is the gap
		// before the field.
		lpwr.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		usernameRow.addView(usernameLabel, lpwr);
		EditText phoneInput = new EditText(context);
		phoneInput.setId(idPhoneInput);
		phoneInput.setHint("手机号码");
		phoneInput.setTextSize(16);
		phoneInput.setBackgroundColor(Color.TRANSPARENT);
		phoneInput.setSingleLine(true);
		// TYPE_CLASS_NUMBER requests a digit keyboard. With the LengthFilter the field holds at
		// most 11 characters, so a twelfth typed digit is dropped.
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
		
		LayoutParams lpwc = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lpwc.topMargin = 5;
		lpwc.bottomMargin = 5;
		// RIGHT_OF fixes the left edge, so the centring only acts vertically, and FILL_PARENT
		// stretches the field from the label to the row's right edge.
		lpwc.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		lpwc.addRule(RelativeLayout.RIGHT_OF,idUsernameLabel);
		
		
		usernameRow.addView(phoneInput, lpwc);
		
		LayoutParams  lp11 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The first row has no rule, so it sits at the group's top, and each later divider and row
		// chains off the one before by id.
		inputGroup.addView(usernameRow, lp11);
		
		
		//添加分割线
		ImageView firstDivider = new ImageView(context);
		firstDivider.setId(idFirstDivider);
		firstDivider.setImageBitmap(assets.loadBitmap(context, "a00000input_line"));
		LayoutParams lpfirstwc = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lpfirstwc.topMargin = 5;
		lpfirstwc.bottomMargin = 5;
		// The divider is anchored below the first row by idUsernameRow, which is why that row was
		// given an id.
		lpfirstwc.addRule(RelativeLayout.BELOW,idUsernameRow);
		inputGroup.addView(firstDivider, lpfirstwc);
		
		RelativeLayout passwordRow = new RelativeLayout(context);
		passwordRow.setId(idPasswordRow);
		TextView passwordLabel = new TextView(context);
		passwordLabel.setId(idPasswordLabel);
		passwordLabel.setText("密  \t\t  码");
		passwordLabel.setTextSize(16);
		passwordLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		passwordLabel.setTextColor(Color.BLACK);
		
		LayoutParams lpt = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpt.topMargin = 5;
		lpt.bottomMargin = 5;		
		lpt.leftMargin = 10;
		lpt.rightMargin = 20;
		lpt.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// The label is pinned to the left and centred vertically, matching the first row so the
		// fields line up.
		lpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		passwordRow.addView(passwordLabel, lpt);
		
		EditText passwordInput = new EditText(context);
		passwordInput.setId(idPasswordInput);
		passwordInput.setHint("密码");
		passwordInput.setTextSize(16);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setSingleLine(true);
		// The combined flags give a text field whose characters are masked. The confirmation field
		// uses the same type, and neither has a length limit.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LayoutParams lpfirstinput = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lpfirstinput.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		
		lpfirstinput.addRule(RelativeLayout.RIGHT_OF,idPasswordLabel);
		
		passwordRow.addView(passwordInput, lpfirstinput);
		LayoutParams  lp22 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);		
		// The row is placed under the first divider, continuing the chain inside the group.
		lp22.addRule(RelativeLayout.BELOW,idFirstDivider);
		inputGroup.addView(passwordRow, lp22);
		
		
		
		ImageView secondDivider = new ImageView(context);
		secondDivider.setId(idSecondDivider);
		secondDivider.setImageBitmap(assets.loadBitmap(context, "a00000input_line"));
		LayoutParams lpsecondwc = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lpsecondwc.topMargin = 5;
		lpsecondwc.bottomMargin = 5;
		// The second divider anchors under the password row by idPasswordRow.
		lpsecondwc.addRule(RelativeLayout.BELOW,idPasswordRow);
		inputGroup.addView(secondDivider, lpsecondwc);
		
		
	
		
		
		
		
		
		// The confirmation row gets no id, and no rule inside the group refers to it.
		RelativeLayout lp6ReLout = new RelativeLayout(context);
		TextView confirmText = new TextView(context);
		confirmText.setId(idConfirmLabel);
		confirmText.setText(TextResources.confirmPasswordText);
		confirmText.setTextSize(16);
		confirmText.setTextColor(Color.BLACK);
		confirmText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		confirmText.setTextColor(Color.BLACK);
		LayoutParams lpwrapcontent = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpwrapcontent.topMargin = 5;
		lpwrapcontent.bottomMargin = 5;		
		lpwrapcontent.leftMargin = 10;
		lpwrapcontent.rightMargin = 20;
        lpwrapcontent.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE); 
        lpwrapcontent.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        
        //将文字添加到确认密码这一行的布局里面
        lp6ReLout.addView(confirmText,lpwrapcontent);
        
        
        EditText inputText = new EditText(context);
        inputText.setId(idConfirmInput);
        inputText.setHint("再次输入密码");
        inputText.setTextSize(16);
        inputText.setBackgroundColor(Color.TRANSPARENT);
        inputText.setSingleLine(true);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        LayoutParams lForinputText = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        lForinputText.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        // As in the rows above, RIGHT_OF plus FILL_PARENT makes the field fill the space from the
        // label to the right edge.
        lForinputText.addRule(RelativeLayout.RIGHT_OF,idConfirmLabel);
        lp6ReLout.addView(inputText,lForinputText);
        
        LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The last row sits below the second divider, which completes the group's vertical chain.
        lp6.addRule(RelativeLayout.BELOW,idSecondDivider);
        inputGroup.addView(lp6ReLout,lp6);
        LayoutParams lp11fff = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        lp11fff.addRule(RelativeLayout.BELOW,idTitleLabel);//使其在titleLabel的下方
        // The 8-pixel side margins also appear on the read section and the register button, so
        // their edges line up.
        lp11fff.leftMargin=8;
        lp11fff.rightMargin = 8;
        content.addView(inputGroup, lp11fff);
		
		
		RelativeLayout hqyzm = new RelativeLayout(context);
		hqyzm.setId(idSmsRow);
		Button button2 = new Button(context);
		button2.setId(idGetCodeButton);
		button2.setTextSize(16);
		button2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		button2.setTextColor(Color.WHITE);
		button2.setText(TextResources.getCodeText);
		button2.setBackgroundDrawable(assets.loadDrawable(context, "a00000getcode_bymsg"));
		// The code button has a fixed width of 240 pixels and is pinned to the row's right edge.
		LayoutParams lp10 = new LayoutParams(240,LayoutParams.WRAP_CONTENT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		hqyzm.addView(button2, lp10);
		EditText editText2 = new EditText(context);
		editText2.setId(idSmsInput);
		// With a drawable background, the 15-pixel top and bottom padding sets most of the field's
		// height.
		editText2.setPadding(8,15, 0,15);
		editText2.setHint("短信验证码");
		editText2.setSingleLine(true);
		editText2.setTextSize(16);
		editText2.setBackgroundDrawable(assets.loadDrawable(context, "a00000input_h1"));
		
		// Combined with the number input type, the code field takes at most 6 digits.
		editText2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Both edges are anchored (ALIGN_PARENT_LEFT and LEFT_OF the button), so RelativeLayout
		// sizes the field to the gap between them rather than to 200. For example, in a row
		// spanning 0 to 710, the button spans 470 to 710 and the field spans 10 to 464 after its
		// margins.
		LayoutParams lp14 = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
		lp14.leftMargin = 10;
		lp14.rightMargin = 6;//设置左边间距10像素，右边间距6像素
		lp14.addRule(RelativeLayout.LEFT_OF,idGetCodeButton);//使其位于获取验证码按钮的左侧
		lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);//使其跟parent左方对齐。
		hqyzm.addView(editText2, lp14);
		
		
		LayoutParams lp11zzz = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		lp11zzz.topMargin=10;
		lp11zzz.bottomMargin=10;
		lp11zzz.rightMargin=10;
		// The row sits below the input group with 10 pixels above and below. It has a right margin
		// but no left margin, so the field's own left margin of 10 provides the left inset.
		lp11zzz.addRule(RelativeLayout.BELOW,idInputGroup);
		
		content.addView(hqyzm, lp11zzz);
		
		
		
		
		
		
		
		
		RelativeLayout readSection = new RelativeLayout(context);
		readSection.setId(idReadSection);
		
		
		RelativeLayout readTopRow = new RelativeLayout(context);
		readTopRow.setId(idReadTopRow);
		// The top row has its own background, stacked over the backgrounds of the two text blocks
		// below it.
		readTopRow.setBackgroundDrawable(assets.loadDrawable(context, "a00000input_top1"));
		TextView readLabel = new TextView(context);
		readLabel.setId(idReadLabel);
		readLabel.setText(TextResources.readText);
		readLabel.setTextSize(16);
		readLabel.setTextColor(Color.BLACK);
		readLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Single-line keeps the label from wrapping into the toggle on the right.
		readLabel.setSingleLine(true);
		LayoutParams lp11ddda = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp11ddda.leftMargin=10;
		lp11ddda.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		readTopRow.addView(readLabel, lp11ddda);
		
		
		
		ToggleButton toggleButton = new ToggleButton(context);
		toggleButton.setId(idReadToggle);
		toggleButton.setText("未阅读");
		// ToggleButton shows textOn when checked and textOff when not. It starts unchecked, so the
		// initial text matches the text set just above.
		toggleButton.setTextOn("已阅读");
		toggleButton.setTextOff("未阅读");
		LayoutParams lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp7.topMargin= 10;
		lp7.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// The toggle is pinned to the right edge and centred vertically, opposite the left-side
		// label.
		lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		
		
		readTopRow.addView(toggleButton, lp7);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The top row gets no positioning rule, so it sits at the section's top, and the agreement
		// block chains below it.
		readSection.addView(readTopRow);
		
		
		
		TextView payView = new TextView(context);
		payView.setId(idAgreementView);
		payView.setText(TextResources.agreementText);
		payView.setTextSize(16);
		payView.setTextColor(Color.rgb(27, 50, 129));
		payView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Gravity.RIGHT right-aligns the text inside a full-width block, and the 15-pixel vertical
		// padding sets the block's height around its text.
		payView.setGravity(Gravity.RIGHT);
		payView.setBackgroundDrawable(assets.loadDrawable(context, "a00000input_top2"));
		payView.setPadding(0, 15, 0, 15);
		LayoutParams lp11r = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp11r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		// readTopRow.getId() returns idReadTopRow, assigned when the row was created.
		lp11r.addRule(RelativeLayout.BELOW,readTopRow.getId());
		readSection.addView(payView,lp11r);
		
		
		TextView agreeView = new TextView(context);
		agreeView.setId(idPolicyView);
		agreeView.setText(TextResources.policyText);
		agreeView.setTextSize(16);
		agreeView.setTextColor(Color.rgb(27, 50, 129));	
		agreeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		agreeView.setGravity(Gravity.RIGHT);
		agreeView.setBackgroundDrawable(assets.loadDrawable(context, "a00000input_top3"));
		agreeView.setPadding(0, 15, 0, 15);
		LayoutParams lp11Acv = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp11Acv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		// The policy block anchors under the agreement block by idAgreementView, so the section
		// reads top row, agreement, policy.
		lp11Acv.addRule(RelativeLayout.BELOW,idAgreementView);
		readSection.addView(agreeView,lp11Acv);
		
		LayoutParams lp11EEE = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp11EEE.leftMargin = 8;
		lp11EEE.rightMargin = 8;
		// The section follows the SMS row through idSmsRow, which continues content's chain from
		// title to input group to SMS row.
		lp11EEE.addRule(RelativeLayout.BELOW,idSmsRow);
		
		
		
		
		
		
	
		
		
		
		content.addView(readSection, lp11EEE);
		
		ImageButton imageButton = new ImageButton(context);
		imageButton.setId(idRegisterButton);
		imageButton.setBackgroundColor(Color.TRANSPARENT);
		imageButton.setImageBitmap(assets.loadBitmap(context, "a00000register2"));
		LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The register button is the last link in content's chain, 25 pixels below the read
		// section.
		lp5.addRule(RelativeLayout.BELOW,idReadSection);
		lp5.topMargin=25;
		lp5.leftMargin=8;
		lp5.rightMargin=8;
		
		content.addView(imageButton,lp5);
		
		LayoutParams lp22a = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT );
		lp22a.bottomMargin = 10;
		// content becomes the ScrollView's only child, so everything from the title label to the
		// register button scrolls together.
		sc.addView(content, lp22a);	
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT );
		// The ScrollView is placed below idTitleBar and fills the rest of the root, taking
		// whatever height remains under the bar and strip.
		lp.addRule(RelativeLayout.BELOW,idTitleBar);
		
		
		layout.addView(sc, lp);
		
		
		// The root is returned without being attached to any window or parent.
		return layout;
	}

}
