/*
 * Builds the whole registration screen in code as a tree of RelativeLayouts and returns its root,
 * with no XML layout involved. A title bar from TitleBarBuilder is pinned to the top, with a
 * decorative image strip under it. Below the strip is a ScrollView holding a heading, a group of
 * phone, password and confirm-password rows, an SMS-code row, a read-status block and an image
 * register button. Each view is placed by BELOW, RIGHT_OF or LEFT_OF rules that name sibling views
 * through the public static ids, so an id must be set on its anchor view for the rule to take
 * effect. Images come from fixed asset paths through ImageAssets, and several texts come from
 * static fields of TextResources. No listeners are attached here; the public ids give other code a
 * way to reach the views.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 注册界面视图工厂类
 */
public class RegisterViewFactory {
    // View ids
    public static int formId = 52;
    /**
     * Each id in this chain is one more than the one before, so formId = 52 gives titleBarId 53
     * through receivedLabelId 71. The values are computed once when the class is initialized, so
     * reassigning formId afterwards does not shift the ids derived from it.
     */
    public static int titleBarId = formId + 1;
    public static int titleTextId = titleBarId + 1;
    public static int inputGroupId = titleTextId + 1;
    public static int usernameRowId = inputGroupId + 1;
    public static int usernameLabelId = usernameRowId + 1;
    public static int phoneInputId = usernameLabelId + 1;
    public static int phoneLineId = phoneInputId + 1;
    public static int passwordRowId = phoneLineId + 1;
    public static int passwordLabelId = passwordRowId + 1;
    public static int passwordLineId = passwordLabelId + 1;
    public static int confirmLabelId = passwordLineId + 1;
    public static int confirmInputId = confirmLabelId + 1;
    public static int smsRowId = confirmInputId + 1;
    public static int getCodeButtonId = smsRowId + 1;
    public static int readStatusRowId = getCodeButtonId + 1;
    public static int readTopBarId = readStatusRowId + 1;
    public static int readLabelId = readTopBarId + 1;
    public static int readToggleId = readLabelId + 1;
    public static int receivedLabelId = readToggleId + 1;
    /**
     * Fixed at 51, just below formId, so it lies outside the 52 to 72 chain and shares no id with
     * the other views.
     */
    public static int sentLabelId = 51;
    /**
     * Continues from receivedLabelId (71), giving 72, so the chain has no gap even though
     * sentLabelId is declared between them.
     */
    public static int registerButtonId = receivedLabelId + 1;

    /**
     * A separate block of 237 to 239 for the scroll view and two inputs, far above 51 to 72, so
     * none of these ids collides with the chain.
     */
    public static int scrollViewId = 237;
    public static int passwordInputId = scrollViewId + 1;
    public static int smsCodeInputId = passwordInputId + 1;

    /**
     * Each call creates a fresh set of views bound to the given activity as their context, so two
     * calls never share a view. The imgAsset argument is used only by the title bar builder; every
     * other image is loaded through the static ImageAssets methods.
     */
    public RelativeLayout buildRegisterLayout(Activity activity, ImageAssets imgAsset) {
        RelativeLayout form = new RelativeLayout(activity);
        // The root's background image lies behind every child, including the title bar and the
        // scroll area.
        form.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000bg"));

        TitleBarBuilder titleBarBuilder = new TitleBarBuilder();
        RelativeLayout titleBarForm = titleBarBuilder.buildTitleBar(activity, imgAsset);
        // The title bar carries formId, which is the id the strip below uses as its BELOW anchor.
        titleBarForm.setId(formId);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinning the title bar to the top gives the vertical chain its start: strip below title
        // bar, scroll view below strip.
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        form.addView(titleBarForm, lp1);

        RelativeLayout readChart = new RelativeLayout(activity);
        // The strip carries titleBarId; the scroll view is placed BELOW this id, so the strip
        // stays between the title bar and the scrolling content.
        readChart.setId(titleBarId);
        readChart.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000titlebg"));

        ImageView readChartImage = new ImageView(activity);
        readChartImage.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000title_03"));
        // An ARGB value with alpha zero is fully transparent, so the strip's own background shows
        // around the bitmap.
        readChartImage.setBackgroundColor(0x00000000);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins here and throughout are raw pixels, not scaled by screen density.
        lp3.leftMargin = 10;
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        readChart.addView(readChartImage, lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.BELOW, formId);
        form.addView(readChart, lp4);

        // A ScrollView accepts only one direct child, so every scrollable row is first placed in
        // scrollForm, and only scrollForm is added to the scroll view.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(scrollViewId);

        RelativeLayout scrollForm = new RelativeLayout(activity);

        TextView notice = new TextView(activity);
        // The heading's id is the anchor that places the input group under it.
        notice.setId(titleTextId);
        notice.setText(TextResources.titleText);
        notice.setTextColor(0xff5e6170);
        // TextView.setTextSize with a bare number uses sp units, so text scales with the user's
        // font setting while margins and fixed sizes stay in pixels.
        notice.setTextSize(17);
        notice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp5.leftMargin = 18;
        lp5.topMargin = 15;
        lp5.bottomMargin = 6;
        scrollForm.addView(notice, lp5);

        RelativeLayout userForm = new RelativeLayout(activity);
        userForm.setId(inputGroupId);
        // One background image sits behind all three input rows; the inputs below set transparent
        // backgrounds so this image shows through them.
        userForm.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_h1"));
        RelativeLayout usernameForm = new RelativeLayout(activity);
        usernameForm.setId(usernameRowId);

        TextView usernameLabel = new TextView(activity);
        usernameLabel.setId(usernameLabelId);
        usernameLabel.setText("用  户  名");
        usernameLabel.setTextSize(16);
        usernameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        usernameLabel.setTextColor(0xff000000);
        // Making the label focusable in touch mode lets it hold focus itself, so focus need not
        // rest on the phone field next to it.
        usernameLabel.setFocusable(true);
        usernameLabel.setFocusableInTouchMode(true);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp6.topMargin = 5;
        lp6.bottomMargin = 5;
        lp6.leftMargin = 10;
        lp6.rightMargin = 20;
        lp6.addRule(RelativeLayout.CENTER_VERTICAL);
        usernameForm.addView(usernameLabel, lp6);
        EditText phoneInput = new EditText(activity);
        phoneInput.setId(phoneInputId);
        phoneInput.setHint("手机号码");
        phoneInput.setTextSize(16);
        // Transparent background, so the group's background image shows behind the field.
        phoneInput.setBackgroundColor(0x00000000);
        phoneInput.setSingleLine(true);
        // A number input type brings up a numeric keyboard.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter rejects input beyond 11 characters; typing a 12th digit leaves the
        // text unchanged, and pasted text is cut to fit.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        phoneInput.setFilters(filters);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp7.topMargin = 5;
        lp7.bottomMargin = 5;
        lp7.addRule(RelativeLayout.CENTER_IN_PARENT);
        // RIGHT_OF starts the field just after the label, and its MATCH_PARENT width stretches it
        // to the row's right edge, so the field takes whatever width the label leaves.
        lp7.addRule(RelativeLayout.RIGHT_OF, usernameLabelId);
        usernameForm.addView(phoneInput, lp7);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        userForm.addView(usernameForm, lp8);

        ImageView inputLine = new ImageView(activity);
        inputLine.setId(phoneLineId);
        inputLine.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000input_line"));
        RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp9.topMargin = 5;
        lp9.bottomMargin = 5;
        // The divider hangs BELOW usernameRowId, which is why the username row is given that id.
        lp9.addRule(RelativeLayout.BELOW, usernameRowId);
        userForm.addView(inputLine, lp9);

        RelativeLayout passwordForm = new RelativeLayout(activity);
        passwordForm.setId(passwordRowId);
        TextView passwordLabel = new TextView(activity);
        passwordLabel.setId(passwordLabelId);
        passwordLabel.setText("密\t\t  码");
        passwordLabel.setTextSize(16);
        passwordLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        passwordLabel.setTextColor(0xff000000);
        RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp10.topMargin = 5;
        lp10.bottomMargin = 5;
        lp10.leftMargin = 10;
        lp10.rightMargin = 20;
        lp10.addRule(RelativeLayout.CENTER_VERTICAL);
        // ALIGN_PARENT_LEFT holds the label at the row's left edge, with the input placed RIGHT_OF
        // it.
        lp10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        passwordForm.addView(passwordLabel, lp10);
        EditText passwordInput = new EditText(activity);
        passwordInput.setId(passwordInputId);
        passwordInput.setHint("密码");
        passwordInput.setTextSize(16);
        passwordInput.setBackgroundColor(0x00000000);
        passwordInput.setSingleLine(true);
        // The password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp11.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp11.addRule(RelativeLayout.RIGHT_OF, passwordLabelId);
        passwordForm.addView(passwordInput, lp11);
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchoring to the divider's id builds the order inside the group: username row, divider,
        // password row, divider, confirm row.
        lp12.addRule(RelativeLayout.BELOW, phoneLineId);
        userForm.addView(passwordForm, lp12);

        ImageView inputLine1 = new ImageView(activity);
        inputLine1.setId(passwordLineId);
        inputLine1.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000input_line"));
        RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp13.topMargin = 5;
        lp13.bottomMargin = 5;
        lp13.addRule(RelativeLayout.BELOW, passwordRowId);
        userForm.addView(inputLine1, lp13);

        // The confirm row gets no id because no sibling is placed relative to it.
        RelativeLayout confirmForm = new RelativeLayout(activity);
        TextView confirmLabel = new TextView(activity);
        confirmLabel.setId(confirmLabelId);
        confirmLabel.setText(TextResources.confirmPasswordLabel);
        confirmLabel.setTextSize(16);
        confirmLabel.setTextColor(0xff000000);
        confirmLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Color is set twice with the same opaque black; only the last call counts.
        confirmLabel.setTextColor(0xff000000);
        RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp14.topMargin = 5;
        lp14.bottomMargin = 5;
        lp14.leftMargin = 10;
        lp14.rightMargin = 20;
        lp14.addRule(RelativeLayout.CENTER_VERTICAL);
        lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        confirmForm.addView(confirmLabel, lp14);
        EditText confirmInput = new EditText(activity);
        confirmInput.setId(confirmInputId);
        confirmInput.setHint("再次输入密码");
        confirmInput.setTextSize(16);
        confirmInput.setBackgroundColor(0x00000000);
        confirmInput.setSingleLine(true);
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp15.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp15.addRule(RelativeLayout.RIGHT_OF, confirmLabelId);
        confirmForm.addView(confirmInput, lp15);
        RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp16.addRule(RelativeLayout.BELOW, passwordLineId);
        userForm.addView(confirmForm, lp16);
        RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The whole input group sits under the heading, inset 8 pixels on each side.
        lp17.addRule(RelativeLayout.BELOW, titleTextId);
        lp17.leftMargin = 8;
        lp17.rightMargin = 8;
        scrollForm.addView(userForm, lp17);

        RelativeLayout smsForm = new RelativeLayout(activity);
        smsForm.setId(smsRowId);
        Button smsButton = new Button(activity);
        smsButton.setId(getCodeButtonId);
        smsButton.setTextSize(16);
        smsButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        smsButton.setTextColor(0xffffffff);
        smsButton.setText(TextResources.getCodeButtonText);
        smsButton.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000getcode_bymsg"));
        // The button has a fixed 150 by 50 pixel size and stays against the row's right edge.
        RelativeLayout.LayoutParams lp18 = new RelativeLayout.LayoutParams(150, 50);
        lp18.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        smsForm.addView(smsButton, lp18);
        EditText smsCodeInput = new EditText(activity);
        smsCodeInput.setId(smsCodeInputId);
        // Padding values are pixels in left, top, right, bottom order, shifting the hint away from
        // the top edge of the background image.
        smsCodeInput.setPadding(8, 15, 0, 9);
        smsCodeInput.setHint("短信验证码");
        smsCodeInput.setSingleLine(true);
        smsCodeInput.setTextSize(13);
        smsCodeInput.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_h1"));
        // Caps the SMS code at 6 characters, and the number input type brings up a numeric
        // keyboard.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(6)};
        smsCodeInput.setFilters(filters1);
        smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams(150, 50);
        // LEFT_OF keeps the field's right edge before the get-code button, and ALIGN_PARENT_LEFT
        // fixes its left edge at the row's start.
        lp19.addRule(RelativeLayout.LEFT_OF, getCodeButtonId);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp19.leftMargin = 10;
        lp19.rightMargin = 6;
        smsForm.addView(smsCodeInput, lp19);
        RelativeLayout.LayoutParams lp20 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp20.topMargin = 10;
        lp20.bottomMargin = 10;
        lp20.rightMargin = 10;
        // The SMS row is anchored to the input group's id, so it follows the confirm row.
        lp20.addRule(RelativeLayout.BELOW, inputGroupId);
        scrollForm.addView(smsForm, lp20);

        RelativeLayout readForm = new RelativeLayout(activity);
        readForm.setId(readStatusRowId);
        RelativeLayout readStatusForm = new RelativeLayout(activity);
        readStatusForm.setId(readTopBarId);
        // This row is the top piece of a block made from three stacked background images; the two
        // labels that follow use the second and third pieces.
        readStatusForm.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top1"));
        TextView readLabel = new TextView(activity);
        readLabel.setId(readLabelId);
        readLabel.setText(TextResources.readStatusLabel);
        readLabel.setTextSize(16);
        readLabel.setTextColor(0xff000000);
        readLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        readLabel.setSingleLine(true);
        RelativeLayout.LayoutParams lp21 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp21.leftMargin = 10;
        lp21.addRule(RelativeLayout.CENTER_VERTICAL);
        readStatusForm.addView(readLabel, lp21);

        ToggleButton statusToggler = new ToggleButton(activity);
        statusToggler.setId(readToggleId);
        // The toggle starts unchecked, and setText shows the off wording right away, because
        // setTextOn and setTextOff only change the shown text when the checked state changes.
        statusToggler.setText("未阅读");
        statusToggler.setTextOn("已阅读");
        statusToggler.setTextOff("未阅读");
        RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp22.topMargin = 10;
        lp22.addRule(RelativeLayout.CENTER_VERTICAL);
        // ALIGN_PARENT_RIGHT puts the toggle against the right edge, opposite the label on the
        // left.
        lp22.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        readStatusForm.addView(statusToggler, lp22);
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        readForm.addView(readStatusForm);
        TextView receivedTextView = new TextView(activity);
        receivedTextView.setId(receivedLabelId);
        receivedTextView.setText(TextResources.receivedLabelText);
        receivedTextView.setTextSize(16);
        // Color.rgb returns an opaque color built from the three channels.
        receivedTextView.setTextColor(Color.rgb(27, 50, 129));
        receivedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // With a MATCH_PARENT width, right gravity puts the text at the right end of the
        // full-width bar.
        receivedTextView.setGravity(Gravity.RIGHT);
        receivedTextView.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top2"));
        receivedTextView.setPadding(0, 15, 0, 15);

        RelativeLayout.LayoutParams lp24 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp24.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The label goes BELOW readTopBarId, the id of the status bar above it.
        lp24.addRule(RelativeLayout.BELOW, readTopBarId);

        readForm.addView(receivedTextView, lp24);
        TextView tempTextView = new TextView(activity);
        tempTextView.setId(sentLabelId);
        tempTextView.setText(TextResources.sentLabelText);
        tempTextView.setTextSize(16);
        tempTextView.setTextColor(Color.rgb(27, 50, 129));
        tempTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tempTextView.setGravity(Gravity.RIGHT);
        tempTextView.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top3"));
        tempTextView.setPadding(0, 15, 0, 15);
        RelativeLayout.LayoutParams lp25 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp25.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The sent label goes under the received label, completing the three-piece block.
        lp25.addRule(RelativeLayout.BELOW, receivedLabelId);
        readForm.addView(tempTextView, lp25);
        RelativeLayout.LayoutParams lp26 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp26.leftMargin = 8;
        lp26.rightMargin = 8;
        // The read block goes under the SMS row by its id.
        lp26.addRule(RelativeLayout.BELOW, smsRowId);
        scrollForm.addView(readForm, lp26);

        ImageButton registerButton = new ImageButton(activity);
        registerButton.setId(registerButtonId);
        // Transparent background so only the bitmap is visible as the button's face.
        registerButton.setBackgroundColor(0x00000000);
        registerButton.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000register2"));
        RelativeLayout.LayoutParams lp27 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp27.topMargin = 25;
        lp27.leftMargin = 8;
        lp27.rightMargin = 8;
        // The register button is the last view in the scroll content, below the read block with a
        // 25-pixel gap.
        lp27.addRule(RelativeLayout.BELOW, readStatusRowId);
        scrollForm.addView(registerButton, lp27);

        RelativeLayout.LayoutParams lp28 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin leaves 10 pixels of space after the register button at the end of the
        // scroll.
        lp28.bottomMargin = 10;
        scrollView.addView(scrollForm, lp28);
        RelativeLayout.LayoutParams lp29 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The scroll view fills the space under the strip, so the title bar and strip stay fixed
        // while only the form scrolls.
        lp29.addRule(RelativeLayout.BELOW, titleBarId);
        form.addView(scrollView, lp29);

        // The root is returned without being attached; the caller decides where to show it, for
        // example as the activity's content view.
        return form;
    }
}
