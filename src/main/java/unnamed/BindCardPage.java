package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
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

public class BindCardPage
{
    public static int headerViewId = 0x56;
    public static int titleBarId = 0x57;
    public static int spacerId = 0x58;
    public static int bankTitleId = 0x59;
    public static int bankScrollId = 0x5a;
    public static int bankNameTextId = 0x5b;
    public static int cardInfoLabelId = 0x5c;
    public static int cardFormLayoutId = 0x5e;
    public static int cardLabelId = 0x5f;
    public static int cardLineTopId = 0x60;
    public static int cardRowLayoutId = 0x61;
    public static int expiryRowLayoutId = 0x62;
    public static int expiryLabelId = 0x63;
    public static int expiryEditId = 0x64;
    public static int expiryLineId = 0x65;
    public static int cardNumberPromptId = 0x3f2;
    public static int cardNumberHintId = 0x3f3;
    public static int cvvLabelId = 0x66;
    public static int cvvEditId = 0x67;
    public static int bindSectionId = 0x68;
    public static int bindLabelId = 0x69;
    public static int bindRowLayoutId = 0x6a;
    public static int nameSectionId = 0x6b;
    public static int nameLabelTitleId = 0x6c;
    public static int nameRowLayoutId = 0x6d;
    public static int idSectionId = 0x6e;
    public static int idRowLayoutId = 0x6f;
    public static int phoneRowLayoutId = 0x70;
    public static int nameLabelId = 0x71;
    public static int idLabelId = 0x72;
    public static int idTextId = 0x73;
    public static int idNumberLabelId = 0x74;
    public static int nameLineId = 0x75;
    public static int phoneLabelId = 0x76;
    public static int cardLabelSpacerId = 0x77;
    public static int agreementRowId = 0x78;
    public static int nullNoticeId = 0x79;
    public static int bindToggleId = 0x7a;
    
    public static int scrollViewId = 0xe6;
    public static int nextButtonId = 0xe7;
    public static int agreementTextId = 0xe8;
    public static int cardNumberEditId = 0xe9;
    public static int nameEditId = 0xea;
    public static int idEditId = 0xeb;
    public static int phoneEditId = 0xec;
    
    public RelativeLayout buildPage(Activity activity, PictureLoader pictureLoader)
    {
        RelativeLayout rootLayout = new RelativeLayout(activity);
        
        // Set background
        Drawable bgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000bg");
        rootLayout.setBackgroundDrawable(bgDrawable);
        
        // 1. Header
        TitleBarBuilder headerBuilder = new TitleBarBuilder();
        RelativeLayout headerView = headerBuilder.buildTitleBar(activity, pictureLoader);
        headerView.setId(headerViewId);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rootLayout.addView(headerView, headerParams);

        // 2. Title bar
        RelativeLayout titleBar = new RelativeLayout(activity);
        titleBar.setId(titleBarId);
        Drawable titleBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000titlebg");
        titleBar.setBackgroundDrawable(titleBgDrawable);
        
        ImageView titleImage = new ImageView(activity);
        titleImage.setBackgroundColor(Color.TRANSPARENT);
        Bitmap titleBitmap = PictureLoader.loadBitmap(activity, "images240_320/a00000title_01");
        titleImage.setImageBitmap(titleBitmap);
        RelativeLayout.LayoutParams titleImageParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        titleImageParams.leftMargin = 10;
        titleImageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBar.addView(titleImage, titleImageParams);
        
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            20
        );
        titleBarParams.addRule(RelativeLayout.BELOW, headerViewId);
        rootLayout.addView(titleBar, titleBarParams);

        // 3. CONTENT SCROLL AREA
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(scrollViewId);
        
        RelativeLayout contentLayout = new RelativeLayout(activity);
        
        // Bank Title
        TextView bankTitle = new TextView(activity);
        bankTitle.setId(bankTitleId);
        bankTitle.setTextColor(Color.rgb(94, 97, 112));
        bankTitle.setTextSize(16);
        bankTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bankTitle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bankTitleParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bankTitleParams.leftMargin = 12;
        bankTitleParams.rightMargin = 8;
        bankTitleParams.topMargin = 12;
        bankTitleParams.bottomMargin = 6;
        bankTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        contentLayout.addView(bankTitle, bankTitleParams);

        // Bank Name Scroll
        HorizontalScrollView bankScroll = new HorizontalScrollView(activity);
        bankScroll.setId(bankScrollId);
        bankScroll.setHorizontalScrollBarEnabled(false);
        
        LinearLayout bankNameLayout = new LinearLayout(activity);
        TextView bankName = new TextView(activity);
        bankName.setId(bankNameTextId);
        bankName.setText("\u8be5\u5546\u6237\u76ee\u524d\u652f\u6301\u7684\u4fe1\u7528\u5361\u94f6\u884c\u6709\uff1a\u5de5\u884c \u3001 \u6c11\u751f\u3001\u519c\u884c\u3002");
        bankName.setTextColor(Color.rgb(214, 64, 4));
        bankName.setTextSize(16);
        bankName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bankName.setSingleLine(true);
        RelativeLayout.LayoutParams bankNameParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bankNameParams.leftMargin = 10;
        bankNameParams.rightMargin = 10;
        bankNameParams.topMargin = 8;
        bankNameParams.bottomMargin = 5;
        bankNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        bankNameLayout.addView(bankName, bankNameParams);
        bankScroll.addView(bankNameLayout, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
        
        RelativeLayout.LayoutParams bankScrollParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bankScrollParams.leftMargin = 8;
        bankScrollParams.rightMargin = 8;
        bankScrollParams.topMargin = 5;
        bankScrollParams.bottomMargin = 2;
        bankScrollParams.addRule(RelativeLayout.BELOW, bankTitleId);
        contentLayout.addView(bankScroll, bankScrollParams);

        // Card Info Label
        TextView cardInfoLabel = new TextView(activity);
        cardInfoLabel.setId(cardInfoLabelId);
        cardInfoLabel.setText("\u4fe1\u7528\u5361\u4fe1\u606f");
        cardInfoLabel.setTextColor(Color.rgb(94, 97, 112));
        cardInfoLabel.setTextSize(17);
        cardInfoLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams cardInfoParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cardInfoParams.leftMargin = 10;
        cardInfoParams.topMargin = 5;
        cardInfoParams.bottomMargin = 5;
        cardInfoParams.addRule(RelativeLayout.BELOW, bankScrollId);
        contentLayout.addView(cardInfoLabel, cardInfoParams);

        // Card Info Form (The box with input fields)
        RelativeLayout cardFormLayout = new RelativeLayout(activity);
        cardFormLayout.setId(cardFormLayoutId);
        Drawable formBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top1");
        cardFormLayout.setBackgroundDrawable(formBgDrawable);
        
        // Card Number Row
        RelativeLayout cardNumberRow = new RelativeLayout(activity);
        cardNumberRow.setId(cardRowLayoutId);
        
        TextView cardLabel = new TextView(activity);
        cardLabel.setId(cardLabelId);
        cardLabel.setText("\u4fe1\u7528\u5361");
        cardLabel.setTextSize(16);
        cardLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cardLabel.setTextColor(Color.BLACK);
        cardLabel.setFocusable(true);
        cardLabel.setFocusableInTouchMode(true);
        RelativeLayout.LayoutParams cardLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cardLabelParams.topMargin = 10;
        cardLabelParams.leftMargin = 6;
        cardLabelParams.rightMargin = 3;
        cardLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cardNumberRow.addView(cardLabel, cardLabelParams);
        
        EditText cardNumberEdit = new EditText(activity);
        cardNumberEdit.setId(cardNumberEditId);
        cardNumberEdit.setHint("\u5361\u53f7");
        cardNumberEdit.setTextSize(16);
        cardNumberEdit.setBackgroundColor(Color.TRANSPARENT);
        cardNumberEdit.setSingleLine(true);
        cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        cardNumberEdit.setInputType(2); // Numeric
        RelativeLayout.LayoutParams cardNumberEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cardNumberEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardNumberEditParams.addRule(RelativeLayout.RIGHT_OF, cardLabelId);
        cardNumberRow.addView(cardNumberEdit, cardNumberEditParams);
        
        cardFormLayout.addView(cardNumberRow, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ));

        // Line 1
        ImageView line1 = new ImageView(activity);
        line1.setId(cardLineTopId);
        Bitmap line1Bitmap = PictureLoader.loadBitmap(activity, "a00000input_line");
        line1.setImageBitmap(line1Bitmap);
        RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        line1Params.addRule(RelativeLayout.BELOW, cardRowLayoutId);
        cardFormLayout.addView(line1, line1Params);

        // Expiry Date Row
        RelativeLayout expiryRow = new RelativeLayout(activity);
        expiryRow.setId(expiryRowLayoutId);
        
        TextView expiryLabel = new TextView(activity);
        expiryLabel.setId(expiryLabelId);
        expiryLabel.setText("\u6709\u6548\u671f");
        expiryLabel.setTextSize(16);
        expiryLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        expiryLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams expiryLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        expiryLabelParams.topMargin = 5;
        expiryLabelParams.leftMargin = 5;
        expiryLabelParams.rightMargin = 3;
        expiryLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        expiryRow.addView(expiryLabel, expiryLabelParams);
        
        EditText expiryEdit = new EditText(activity);
        expiryEdit.setId(expiryEditId);
        expiryEdit.setHint("MMYY  \u4f8b\uff1a2014\u5e747\u6708 0714");
        expiryEdit.setTextSize(14);
        expiryEdit.setBackgroundColor(Color.TRANSPARENT);
        expiryEdit.setSingleLine(true);
        expiryEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        expiryEdit.setInputType(2);
        RelativeLayout.LayoutParams expiryEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        expiryEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        expiryEditParams.addRule(RelativeLayout.RIGHT_OF, expiryLabelId);
        expiryRow.addView(expiryEdit, expiryEditParams);
        
        RelativeLayout.LayoutParams expiryRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        expiryRowParams.addRule(RelativeLayout.BELOW, cardLineTopId);
        cardFormLayout.addView(expiryRow, expiryRowParams);

        // Line 2
        ImageView line2 = new ImageView(activity);
        line2.setId(expiryLineId);
        Bitmap line2Bitmap = PictureLoader.loadBitmap(activity, "a00000input_line");
        line2.setImageBitmap(line2Bitmap);
        RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        line2Params.addRule(RelativeLayout.BELOW, expiryRowLayoutId);
        cardFormLayout.addView(line2, line2Params);

        // CVV Row
        RelativeLayout cvvRow = new RelativeLayout(activity);
        
        TextView cvvLabel = new TextView(activity);
        cvvLabel.setId(cvvLabelId);
        cvvLabel.setText("CVV2");
        cvvLabel.setTextSize(16);
        cvvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        cvvLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams cvvLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cvvLabelParams.topMargin = 5;
        cvvLabelParams.bottomMargin = 10;
        cvvLabelParams.leftMargin = 8;
        cvvLabelParams.rightMargin = 8;
        cvvLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cvvLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cvvRow.addView(cvvLabel, cvvLabelParams);
        cvvRow.setId(bindRowLayoutId);
        Drawable cvvBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top3");
        cvvRow.setBackgroundDrawable(cvvBgDrawable);
        
        EditText cvvEdit = new EditText(activity);
        cvvEdit.setId(cvvEditId);
        cvvEdit.setHint("\u4fe1\u7528\u5361\u80cc\u9762\u7b7e\u540d\u680f\u540e3~4\u4f4d\u6570\u5b57");
        cvvEdit.setTextSize(13);
        cvvEdit.setBackgroundColor(Color.TRANSPARENT);
        cvvEdit.setSingleLine(true);
        cvvEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvEdit.setInputType(129); // Text password; digits enforced by the key listener
        cvvEdit.setKeyListener(new DigitsKeyListener(false, false));
        RelativeLayout.LayoutParams cvvEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cvvEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cvvEditParams.addRule(RelativeLayout.RIGHT_OF, cvvLabelId);
        cvvRow.addView(cvvEdit, cvvEditParams);
        
        RelativeLayout.LayoutParams cvvRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cvvRowParams.addRule(RelativeLayout.BELOW, expiryLineId);
        cardFormLayout.addView(cvvRow, cvvRowParams);

        RelativeLayout.LayoutParams cardFormParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        cardFormParams.leftMargin = 8;
        cardFormParams.rightMargin = 8;
        cardFormParams.addRule(RelativeLayout.BELOW, cardInfoLabelId);
        contentLayout.addView(cardFormLayout, cardFormParams);

        // Bind Section (bind toggle and agreement text)
        RelativeLayout bindSection = new RelativeLayout(activity);
        bindSection.setId(bindSectionId);
        
        RelativeLayout bindRow = new RelativeLayout(activity);
        bindRow.setId(bindRowLayoutId);
        Drawable bindBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top1");
        bindRow.setBackgroundDrawable(bindBgDrawable);
        
        TextView bindLabel = new TextView(activity);
        bindLabel.setText("\u7ed1\u5b9a\u8be5\u4fe1\u7528\u5361\u53f7");
        bindLabel.setId(bindLabelId);
        bindLabel.setTextSize(16);
        bindLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bindLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams bindLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bindLabelParams.leftMargin = 10;
        bindLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bindLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        bindRow.addView(bindLabel, bindLabelParams);
        
        ToggleButton bindToggle = new ToggleButton(activity);
        bindToggle.setId(bindToggleId);
        bindToggle.setText("\u7ed1\u5b9a");
        bindToggle.setTextOn("\u7ed1\u5b9a");
        bindToggle.setTextOff("\u4e0d\u7ed1\u5b9a");
        bindToggle.setChecked(true);
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        toggleParams.topMargin = 5;
        toggleParams.rightMargin = 5;
        toggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bindRow.addView(bindToggle, toggleParams);
        
        bindSection.addView(bindRow, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ));

        // Agreement text
        TextView agreementText = new TextView(activity);
        agreementText.setId(agreementTextId);
        agreementText.setText("\u9605\u8bfb\u5feb\u6377\u652f\u4ed8\u534f\u8bae");
        agreementText.setTextSize(16);
        agreementText.setTextColor(Color.rgb(27, 50, 129));
        Drawable cvvBgDrawable2 = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top3");
        agreementText.setBackgroundDrawable(cvvBgDrawable2);
        agreementText.setGravity(Gravity.RIGHT);
        agreementText.setPadding(9, 5, 9, 5);
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        agreementParams.addRule(RelativeLayout.BELOW, bindRowLayoutId);
        agreementParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bindSection.addView(agreementText, agreementParams);

        RelativeLayout.LayoutParams bindSectionParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bindSectionParams.topMargin = 5;
        bindSectionParams.leftMargin = 8;
        bindSectionParams.rightMargin = 8;
        bindSectionParams.addRule(RelativeLayout.BELOW, cardFormLayoutId);
        contentLayout.addView(bindSection, bindSectionParams);

        // Name/ID Section Label
        TextView nameLabelTitle = new TextView(activity);
        nameLabelTitle.setId(nameLabelTitleId);
        nameLabelTitle.setText(TextResources.holderSectionTitle);
        nameLabelTitle.setTextColor(Color.rgb(94, 97, 112));
        nameLabelTitle.setTextSize(17);
        nameLabelTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams nameLabelTitleParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        nameLabelTitleParams.topMargin = 10;
        nameLabelTitleParams.bottomMargin = 5;
        nameLabelTitleParams.leftMargin = 10;
        nameLabelTitleParams.addRule(RelativeLayout.BELOW, bindSectionId);
        contentLayout.addView(nameLabelTitle, nameLabelTitleParams);

        // Name and ID Input Section
        RelativeLayout nameSection = new RelativeLayout(activity);
        nameSection.setId(nameSectionId);
        
        // Name Row
        RelativeLayout nameRow = new RelativeLayout(activity);
        nameRow.setId(nameRowLayoutId);
        Drawable nameBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top1");
        nameRow.setBackgroundDrawable(nameBgDrawable);
        
        TextView nameLabel = new TextView(activity);
        nameLabel.setId(nameLabelId);
        nameLabel.setText("\u59d3  \t     \u540d");
        nameLabel.setTextSize(16);
        nameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nameLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams nameLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        nameLabelParams.topMargin = 5;
        nameLabelParams.bottomMargin = 5;
        nameLabelParams.leftMargin = 5;
        nameLabelParams.rightMargin = 10;
        nameLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        nameRow.addView(nameLabel, nameLabelParams);
        
        EditText nameEdit = new EditText(activity);
        nameEdit.setId(nameEditId);
        nameEdit.setHint(TextResources.nameHint);
        nameEdit.setTextSize(16);
        nameEdit.setSingleLine(true);
        nameEdit.setBackgroundColor(Color.TRANSPARENT);
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        nameEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        nameEditParams.addRule(RelativeLayout.RIGHT_OF, nameLabelId);
        nameRow.addView(nameEdit, nameEditParams);
        
        nameSection.addView(nameRow, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ));

        // ID Header Row
        RelativeLayout idHeaderRow = new RelativeLayout(activity);
        idHeaderRow.setId(idSectionId);
        Drawable idHeaderBg = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top2a");
        idHeaderRow.setBackgroundDrawable(idHeaderBg);
        
        TextView idHeaderLabel = new TextView(activity);
        idHeaderLabel.setId(idLabelId);
        idHeaderLabel.setText(TextResources.idTypeLabel);
        idHeaderLabel.setTextSize(16);
        idHeaderLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        idHeaderLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams idHeaderLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idHeaderLabelParams.topMargin = 5;
        idHeaderLabelParams.bottomMargin = 5;
        idHeaderLabelParams.leftMargin = 5;
        idHeaderLabelParams.rightMargin = 35;
        idHeaderLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        idHeaderLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        idHeaderRow.addView(idHeaderLabel, idHeaderLabelParams);
        
        TextView idHeaderText = new TextView(activity);
        idHeaderText.setId(idTextId);
        idHeaderText.setText("\u8eab\u4efd\u8bc1");
        idHeaderText.setTextSize(16);
        idHeaderText.setTextColor(Color.rgb(27, 50, 129));
        idHeaderText.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams idHeaderTextParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idHeaderTextParams.rightMargin = 40;
        idHeaderTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        idHeaderTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        idHeaderRow.addView(idHeaderText, idHeaderTextParams);

        RelativeLayout.LayoutParams idHeaderRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idHeaderRowParams.addRule(RelativeLayout.BELOW, nameRowLayoutId);
        nameSection.addView(idHeaderRow, idHeaderRowParams);

        // ID Number Row
        RelativeLayout idRow = new RelativeLayout(activity);
        idRow.setId(idRowLayoutId);
        Drawable idBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top2");
        idRow.setBackgroundDrawable(idBgDrawable);
        
        TextView idNumberLabel = new TextView(activity);
        idNumberLabel.setId(idNumberLabelId);
        idNumberLabel.setText(TextResources.idNumberLabel);
        idNumberLabel.setTextSize(16);
        idNumberLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        idNumberLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams idNumberLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idNumberLabelParams.topMargin = 5;
        idNumberLabelParams.bottomMargin = 5;
        idNumberLabelParams.leftMargin = 5;
        idNumberLabelParams.rightMargin = 10;
        idNumberLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        idNumberLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        idRow.addView(idNumberLabel, idNumberLabelParams);
        
        EditText idEdit = new EditText(activity);
        idEdit.setId(idEditId);
        idEdit.setHint("\u8bc1\u4ef6\u53f7\u7801");
        idEdit.setTextSize(16);
        idEdit.setSingleLine(true);
        idEdit.setBackgroundColor(Color.TRANSPARENT);
        idEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        RelativeLayout.LayoutParams idEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        idEditParams.addRule(RelativeLayout.RIGHT_OF, idNumberLabelId);
        idRow.addView(idEdit, idEditParams);
        
        RelativeLayout.LayoutParams idRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        idRowParams.addRule(RelativeLayout.BELOW, idSectionId);
        nameSection.addView(idRow, idRowParams);

        // Phone Row
        RelativeLayout phoneRow = new RelativeLayout(activity);
        phoneRow.setId(phoneRowLayoutId);
        Drawable phoneBgDrawable = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top3");
        phoneRow.setBackgroundDrawable(phoneBgDrawable);
        
        TextView phoneLabel = new TextView(activity);
        phoneLabel.setId(phoneLabelId);
        phoneLabel.setText("\u624b\u673a\u53f7\u7801");
        phoneLabel.setTextSize(16);
        phoneLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        phoneLabel.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams phoneLabelParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        phoneLabelParams.topMargin = 5;
        phoneLabelParams.bottomMargin = 5;
        phoneLabelParams.leftMargin = 5;
        phoneLabelParams.rightMargin = 10;
        phoneLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        phoneLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        phoneRow.addView(phoneLabel, phoneLabelParams);
        
        EditText phoneEdit = new EditText(activity);
        phoneEdit.setId(phoneEditId);
        phoneEdit.setHint("\u8f93\u5165\u60a8\u4fe1\u7528\u5361\u7684\u5bf9\u5e94\u624b\u673a\u53f7");
        phoneEdit.setTextSize(14);
        phoneEdit.setSingleLine(true);
        phoneEdit.setBackgroundColor(Color.TRANSPARENT);
        phoneEdit.setInputType(2);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        RelativeLayout.LayoutParams phoneEditParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        phoneEditParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        phoneEditParams.addRule(RelativeLayout.RIGHT_OF, phoneLabelId);
        phoneRow.addView(phoneEdit, phoneEditParams);
        
        RelativeLayout.LayoutParams phoneRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        phoneRowParams.addRule(RelativeLayout.BELOW, idRowLayoutId);
        nameSection.addView(phoneRow, phoneRowParams);

        RelativeLayout.LayoutParams nameSectionParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        nameSectionParams.leftMargin = 8;
        nameSectionParams.rightMargin = 8;
        nameSectionParams.addRule(RelativeLayout.BELOW, nameLabelTitleId);
        contentLayout.addView(nameSection, nameSectionParams);

        // Next Button
        ImageButton nextButton = new ImageButton(activity);
        nextButton.setId(nextButtonId);
        nextButton.setBackgroundColor(Color.TRANSPARENT);
        Bitmap nextBitmap = PictureLoader.loadBitmap(activity, "images240_320/a00000next");
        nextButton.setImageBitmap(nextBitmap);
        RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        nextButtonParams.topMargin = 30;
        nextButtonParams.bottomMargin = 10;
        nextButtonParams.leftMargin = 8;
        nextButtonParams.rightMargin = 8;
        nextButtonParams.addRule(RelativeLayout.BELOW, nameSectionId);
        contentLayout.addView(nextButton, nextButtonParams);

        // Hidden empty row below the next button
        RelativeLayout agreementRow = new RelativeLayout(activity);
        agreementRow.setId(agreementRowId);
        agreementRow.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams agreementRowParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        agreementRowParams.topMargin = 20;
        agreementRowParams.addRule(RelativeLayout.BELOW, nextButtonId);
        contentLayout.addView(agreementRow, agreementRowParams);

        // NULL notice section
        TextView nullNotice = new TextView(activity);
        nullNotice.setId(nullNoticeId);
        nullNotice.setText("NULL");
        nullNotice.setVisibility(View.GONE);
        RelativeLayout.LayoutParams nullNoticeParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            250
        );
        nullNoticeParams.addRule(RelativeLayout.BELOW, -1);
        contentLayout.addView(nullNotice, nullNoticeParams);

        // Padding for scroll area
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.FILL_PARENT
        );
        contentParams.bottomMargin = 10;
        scrollView.addView(contentLayout, contentParams);

        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            RelativeLayout.LayoutParams.FILL_PARENT
        );
        scrollViewParams.addRule(RelativeLayout.BELOW, titleBarId);
        rootLayout.addView(scrollView, scrollViewParams);

        // 4. Bottom panel
        NumericKeypad keypadBuilder = new NumericKeypad();
        LinearLayout keypadPanel = keypadBuilder.buildKeypad(activity, pictureLoader);
        RelativeLayout.LayoutParams keypadParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT, 
            140
        );
        keypadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(keypadPanel, keypadParams);

        return rootLayout;
    }
}
