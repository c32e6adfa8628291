/*
 * Builds, entirely in code, a screen for entering a card number and identity details, using nested
 * RelativeLayouts. A title bar and a title image sit at the top, and a ScrollView fills the space
 * below them. From top to bottom it holds a card section title, the card number row, a tip, an
 * identity section title, a container with name, ID type and ID number rows, and a next button.
 * Views that a rule points at get ids from the static fields, because BELOW and RIGHT_OF only
 * locate a sibling in the same RelativeLayout by its id.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 卡号与身份信息输入页面布局构建器
 */
public class LoginLayoutBuilder {

    /**
     * Assigned through setId; the values must stay distinct within each RelativeLayout so that
     * rules reach the intended sibling. The same ids let code holding the activity find the inputs
     * and the next button.
     */
    public static int titleBarId = 0x23;
    public static int titleBgId = 0x24;
    public static int cardTitleId = 0x25;
    public static int cardInputRowId = 0x26;
    public static int cardNumberLabelId = 0x27;
    public static int hintLabelId = 0x28;
    public static int hintLabel2Id = 0x29;
    public static int nameRowContainerId = 0x2a;
    public static int nameRowId = 0x2b;
    public static int nameLabelId = 0x2c;
    public static int nameInputId = 0x2d;
    public static int idRowId = 0x2e;
    public static int idLabelId = 0x2f;
    public static int idNumberRowId = 0x30;
    public static int nextButtonId = 0x31;
    public static int cardNumberInputId = 0x32;
    public static int idNumberInputId = 0xd9;
    public static int scrollViewId = 0xf6;

    /**
     * 构建卡号与身份信息输入页面布局
     */
    public RelativeLayout buildLoginLayout(Activity activity, ImageAssets assets) {
        RelativeLayout mainLayout = new RelativeLayout(activity);

        // 设置背景
        mainLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000bg"));

        // 添加标题栏
        TitleBarBuilder titleBarBuilder = new TitleBarBuilder();
        RelativeLayout titleBar = titleBarBuilder.buildTitleBar(activity, assets);
        titleBar.setId(titleBarId);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the -1 passed with addRule is
        // RelativeLayout.TRUE, which turns the rule on.
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mainLayout.addView(titleBar, titleBarParams);

        // 标题背景
        RelativeLayout titleBg = new RelativeLayout(activity);
        titleBg.setId(titleBgId);
        titleBg.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000titlebg"));
        RelativeLayout.LayoutParams titleBgParams = new RelativeLayout.LayoutParams(-1, -2);
        // Works because titleBar got titleBarId just above and is a sibling in mainLayout; without
        // that id the rule would not resolve.
        titleBgParams.addRule(RelativeLayout.BELOW, titleBarId);
        mainLayout.addView(titleBg, titleBgParams);

        // 标题图片
        ImageView titleImage = new ImageView(activity);
        titleImage.setBackgroundColor(0);
        titleImage.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000title_03"));
        RelativeLayout.LayoutParams titleImageParams = new RelativeLayout.LayoutParams(-2, -2);
        titleImageParams.leftMargin = 10;
        // Margins here are raw pixels: the image sits 10 px in from the left edge of the title
        // background, centred vertically.
        titleImageParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        titleBg.addView(titleImage, titleImageParams);

        // 内容区域
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(scrollViewId);

        // A ScrollView takes only one direct child, so every content view goes into this single
        // RelativeLayout.
        RelativeLayout contentLayout = new RelativeLayout(activity);

        // 卡片标题
        TextView cardTitle = new TextView(activity);
        cardTitle.setId(cardTitleId);
        cardTitle.setText(TextResources.cardTitleText);
        cardTitle.setTextColor(Color.rgb(94, 97, 112));
        // Text sizes such as 17.0f are in scaled pixels, the default unit of setTextSize.
        cardTitle.setTextSize(17.0f);
        cardTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams cardTitleParams = new RelativeLayout.LayoutParams(-2, -2);
        cardTitleParams.leftMargin = 15;
        cardTitleParams.topMargin = 15;
        cardTitleParams.bottomMargin = 6;
        contentLayout.addView(cardTitle, cardTitleParams);

        // 卡号输入行
        RelativeLayout cardInputRow = new RelativeLayout(activity);
        cardInputRow.setId(cardInputRowId);
        cardInputRow.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_h1"));

        TextView cardNumberLabel = new TextView(activity);
        cardNumberLabel.setId(cardNumberLabelId);
        // Tabs and spaces spread the two characters apart inside the label.
        cardNumberLabel.setText("卡\t\t  号");
        // -16777216 is 0xFF000000, opaque black.
        cardNumberLabel.setTextColor(-16777216);
        cardNumberLabel.setTextSize(16.0f);
        cardNumberLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Being focusable in touch mode lets this label hold focus in place of the card number
        // field.
        cardNumberLabel.setFocusable(true);
        cardNumberLabel.setFocusableInTouchMode(true);
        RelativeLayout.LayoutParams cardNumberLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        cardNumberLabelParams.leftMargin = 5;
        cardNumberLabelParams.rightMargin = 15;
        cardNumberLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        cardInputRow.addView(cardNumberLabel, cardNumberLabelParams);

        EditText cardNumberInput = new EditText(activity);
        cardNumberInput.setId(cardNumberInputId);
        cardNumberInput.setHint(TextResources.cardNumberHint);
        cardNumberInput.setTextSize(16.0f);
        cardNumberInput.setSingleLine(true);
        // Removes the EditText's own background so that the row's drawable shows through.
        cardNumberInput.setBackgroundResource(0);
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number input type brings up a numeric keypad. LengthFilter(19) keeps only what fits,
        // so pasting 20 digits leaves the first 19.
        cardNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
        RelativeLayout.LayoutParams cardNumberInputParams = new RelativeLayout.LayoutParams(-1, -2);
        cardNumberInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Placed right of the label and matching the parent's width, so the input fills the rest
        // of the row.
        cardNumberInputParams.addRule(RelativeLayout.RIGHT_OF, cardNumberLabelId);
        cardInputRow.addView(cardNumberInput, cardNumberInputParams);

        RelativeLayout.LayoutParams cardInputRowParams = new RelativeLayout.LayoutParams(-1, -2);
        cardInputRowParams.leftMargin = 8;
        cardInputRowParams.rightMargin = 8;
        // Stacked under the card title, with 8 px of margin on each side.
        cardInputRowParams.addRule(RelativeLayout.BELOW, cardTitleId);
        contentLayout.addView(cardInputRow, cardInputRowParams);

        // 提示标签1
        TextView hintLabel = new TextView(activity);
        hintLabel.setId(hintLabelId);
        hintLabel.setText(TextResources.cardNumberTip);
        hintLabel.setTextColor(Color.rgb(63, 63, 63));
        hintLabel.setTextSize(15.0f);
        hintLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams hintLabelParams = new RelativeLayout.LayoutParams(-1, -2);
        hintLabelParams.topMargin = 8;
        // The 30 px bottom margin separates the tip from the identity section title below it.
        hintLabelParams.bottomMargin = 30;
        hintLabelParams.leftMargin = 20;
        hintLabelParams.rightMargin = 20;
        hintLabelParams.addRule(RelativeLayout.BELOW, cardInputRowId);
        contentLayout.addView(hintLabel, hintLabelParams);

        // 提示标签2
        TextView hintLabel2 = new TextView(activity);
        hintLabel2.setId(hintLabel2Id);
        hintLabel2.setText(TextResources.identityTitle);
        hintLabel2.setTextColor(Color.rgb(94, 97, 112));
        hintLabel2.setTextSize(17.0f);
        hintLabel2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams hintLabel2Params = new RelativeLayout.LayoutParams(-2, -2);
        hintLabel2Params.bottomMargin = 5;
        hintLabel2Params.leftMargin = 15;
        hintLabel2Params.addRule(RelativeLayout.BELOW, hintLabelId);
        contentLayout.addView(hintLabel2, hintLabel2Params);

        // 姓名和身份证输入行容器
        RelativeLayout nameIdContainer = new RelativeLayout(activity);
        // The name, ID type and ID number rows share one container, so the next button can be
        // placed under all three with a single rule.
        nameIdContainer.setId(nameRowContainerId);

        // 姓名输入行
        RelativeLayout nameRow = new RelativeLayout(activity);
        nameRow.setId(nameRowId);
        nameRow.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top1"));

        TextView nameLabel = new TextView(activity);
        nameLabel.setId(nameLabelId);
        nameLabel.setText("姓\t\t  名");
        nameLabel.setTextColor(-16777216);
        nameLabel.setTextSize(16.0f);
        nameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        nameLabelParams.leftMargin = 10;
        nameLabelParams.rightMargin = 15;
        nameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        nameRow.addView(nameLabel, nameLabelParams);

        EditText nameInput = new EditText(activity);
        nameInput.setId(nameInputId);
        nameInput.setHint(TextResources.nameHint);
        nameInput.setTextSize(16.0f);
        // LengthFilter(20) caps the name at 20 characters, e.g. a 25-character paste keeps the
        // first 20.
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        nameInput.setSingleLine(true);
        nameInput.setBackgroundResource(0);
        nameInput.setMaxLines(19);
        RelativeLayout.LayoutParams nameInputParams = new RelativeLayout.LayoutParams(-1, -2);
        nameInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        nameInputParams.addRule(RelativeLayout.RIGHT_OF, nameLabelId);
        nameRow.addView(nameInput, nameInputParams);

        RelativeLayout.LayoutParams nameRowParams = new RelativeLayout.LayoutParams(-1, -2);
        nameRowParams.addRule(RelativeLayout.BELOW, hintLabel2Id);
        nameIdContainer.addView(nameRow, nameRowParams);

        // 身份证输入行
        RelativeLayout idRow = new RelativeLayout(activity);
        idRow.setId(idRowId);
        idRow.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top2"));

        TextView idLabel = new TextView(activity);
        idLabel.setId(idLabelId);
        // This row has a label and fixed text but no input, so the ID type shown cannot be edited
        // here.
        idLabel.setText(TextResources.idTypeLabel);
        idLabel.setTextColor(-16777216);
        idLabel.setTextSize(16.0f);
        idLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams idLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        idLabelParams.leftMargin = 10;
        idLabelParams.rightMargin = 30;
        idLabelParams.topMargin = 20;
        idLabelParams.bottomMargin = 20;
        idLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        idRow.addView(idLabel, idLabelParams);

        TextView idTitleLabel = new TextView(activity);
        idTitleLabel.setText("身份证");
        // Right gravity pushes the text to the right end of the space between the label and the 35
        // px right margin.
        idTitleLabel.setGravity(Gravity.RIGHT);
        idTitleLabel.setTextColor(Color.rgb(27, 50, 129));
        idTitleLabel.setTextSize(16.0f);
        idTitleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams idTitleParams = new RelativeLayout.LayoutParams(-1, -2);
        idTitleParams.rightMargin = 35;
        idTitleParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Combined with ALIGN_PARENT_RIGHT, this stretches the text view from the label's right
        // edge to the row's right edge.
        idTitleParams.addRule(RelativeLayout.RIGHT_OF, idLabelId);
        idRow.addView(idTitleLabel, idTitleParams);

        RelativeLayout.LayoutParams idRowParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rows in the container stack through nameRowId and idRowId, and each row's background
        // comes from a different image.
        idRowParams.addRule(RelativeLayout.BELOW, nameRowId);
        nameIdContainer.addView(idRow, idRowParams);

        // 证件号码输入行
        RelativeLayout idNumberRow = new RelativeLayout(activity);
        idNumberRow.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "images320_480/a00000input_top3"));

        TextView idNumberLabel = new TextView(activity);
        // The label, not the row, carries idNumberRowId, and the input's RIGHT_OF rule below
        // points at this label.
        idNumberLabel.setId(idNumberRowId);
        idNumberLabel.setText(TextResources.idNumberLabel);
        idNumberLabel.setTextColor(-16777216);
        idNumberLabel.setTextSize(16.0f);
        idNumberLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams idNumberLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        idNumberLabelParams.leftMargin = 10;
        idNumberLabelParams.rightMargin = 15;
        idNumberLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        idNumberLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        idNumberRow.addView(idNumberLabel, idNumberLabelParams);

        EditText idNumberInput = new EditText(activity);
        idNumberInput.setId(idNumberInputId);
        idNumberInput.setHint("证件号码");
        idNumberInput.setTextSize(16.0f);
        // A transparent background colour lets the row image show behind the typed text.
        idNumberInput.setBackgroundColor(0);
        idNumberInput.setSingleLine(true);
        // LengthFilter(30) caps the ID number at 30 characters of any kind, since no input type is
        // set.
        idNumberInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        RelativeLayout.LayoutParams idNumberInputParams = new RelativeLayout.LayoutParams(-1, -2);
        idNumberInputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        idNumberInputParams.addRule(RelativeLayout.RIGHT_OF, idNumberRowId);
        idNumberRow.addView(idNumberInput, idNumberInputParams);

        RelativeLayout.LayoutParams idNumberRowParams = new RelativeLayout.LayoutParams(-1, -2);
        idNumberRowParams.addRule(RelativeLayout.BELOW, idRowId);
        nameIdContainer.addView(idNumberRow, idNumberRowParams);

        RelativeLayout.LayoutParams nameIdContainerParams = new RelativeLayout.LayoutParams(-1, -2);
        nameIdContainerParams.rightMargin = 8;
        nameIdContainerParams.leftMargin = 8;
        // Places the whole container under the identity section title inside contentLayout, 8 px
        // in from each side.
        nameIdContainerParams.addRule(RelativeLayout.BELOW, hintLabel2Id);
        contentLayout.addView(nameIdContainer, nameIdContainerParams);

        // 下一步按钮
        ImageButton nextButton = new ImageButton(activity);
        nextButton.setId(nextButtonId);
        // A transparent background shows only the bitmap; no click listener is attached here, and
        // the button is reachable through nextButtonId.
        nextButton.setBackgroundColor(0);
        nextButton.setImageBitmap(ImageAssets.loadBitmap(activity, "images320_480/a00000next"));
        RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(-1, -2);
        nextButtonParams.topMargin = 45;
        nextButtonParams.leftMargin = 8;
        nextButtonParams.rightMargin = 8;
        // Sits 45 px below the name and ID container and spans the width, less 8 px on each side.
        nextButtonParams.addRule(RelativeLayout.BELOW, nameRowContainerId);
        contentLayout.addView(nextButton, nextButtonParams);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        // The 10 px bottom margin leaves space under the next button when scrolled to the end.
        contentParams.bottomMargin = 10;
        scrollView.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(-1, -1);
        // The scroll view takes the remaining height below the title background; the title bar and
        // title background stay fixed while its content scrolls.
        scrollViewParams.addRule(RelativeLayout.BELOW, titleBgId);
        mainLayout.addView(scrollView, scrollViewParams);

        return mainLayout;
    }
}
