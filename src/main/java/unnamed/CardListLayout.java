/*
 * Builds the screen that lists already bound credit cards. A vertical LinearLayout stacks a header
 * from TitleBarBuilder, a title strip, and a RelativeLayout. That RelativeLayout holds a header
 * row with an edit button, a scrollable list area, and a bottom button for paying with another
 * card. The list area is an empty vertical LinearLayout with id cardListContainerId, and this
 * method adds no rows to it. The views that need rules or later lookup carry the static ids
 * declared at the top.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CardListLayout {
    /**
     * These ids are public, static and mutable. headerRowId and otherPayButtonId also serve as
     * anchors for the scroll area's rules.
     */
    public static int headerRowId = 204;
    public static int cardListScrollId = 205;
    public static int cardListContainerId = 206;
    public static int otherPayButtonId = 207;
    public static int editButtonId = 216;
    public static int pageViewId = 248;

    public View createCardListLayout(Activity activity, PictureLoader pictureLoader) {
        // The root here is a LinearLayout, so the top-level sections are placed by the order of
        // their addView calls rather than by rules. Images for this screen load from the
        // images240_320 asset folder.
        LinearLayout container = new LinearLayout(activity);
        Drawable bg = PictureLoader.loadDrawable(activity, "images240_320/a00000bg");
        container.setBackgroundDrawable(bg);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        TitleBarBuilder headerBuilder = new TitleBarBuilder();
        View header = headerBuilder.buildTitleBar(activity, pictureLoader);
        container.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Drawable titleBarBg = PictureLoader.loadDrawable(activity, "images240_320/a00000titlebg");
        titleBar.setBackgroundDrawable(titleBarBg);
        container.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView titleIcon = new ImageView(activity);
        Bitmap titleIconBitmap = PictureLoader.loadBitmap(activity, "images240_320/a00000title_01");
        titleIcon.setImageBitmap(titleIconBitmap);
        LinearLayout.LayoutParams titleIconParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleIconParams.leftMargin = 10;
        titleBar.addView(titleIcon, titleIconParams);

        // The only RelativeLayout on this screen. Its three children position themselves with id
        // rules, so their ids must stay set.
        RelativeLayout cardListContainer = new RelativeLayout(activity);
        LinearLayout.LayoutParams cardListContainerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardListContainerParams.topMargin = 10;
        cardListContainerParams.leftMargin = 5;
        cardListContainerParams.rightMargin = 5;
        container.addView(cardListContainer, cardListContainerParams);


        LinearLayout headerRow = new LinearLayout(activity);
        headerRow.setId(headerRowId);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        Drawable headerRowBg = PictureLoader.loadDrawable(activity, "images240_320/a00000input_top1");
        headerRow.setBackgroundDrawable(headerRowBg);
        RelativeLayout.LayoutParams headerRowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single-argument addRule sets the rule to TRUE, the same as passing -1 in the other
        // builders.
        headerRowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerRowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardListContainer.addView(headerRow, headerRowParams);

        TextView headerTitle = new TextView(activity);
        headerTitle.setText("您已绑定的信用卡列表");
        headerTitle.setTextSize(17.0f);
        headerTitle.setTextColor(Color.rgb(94, 61, 70));
        headerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams headerTitleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerTitleParams.leftMargin = 10;
        // Weight 1 gives the title all spare width in the row, which pushes the edit button to the
        // row's right end.
        headerTitleParams.weight = 1;
        headerRow.addView(headerTitle, headerTitleParams);

        ImageButton editButton = new ImageButton(activity);
        editButton.setId(editButtonId);
        editButton.setBackgroundColor(Color.TRANSPARENT);
        Bitmap editBitmap = PictureLoader.loadBitmap(activity, "images240_320/a00000edit");
        editButton.setImageBitmap(editBitmap);
        LinearLayout.LayoutParams editButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerRow.addView(editButton, editButtonParams);

        ScrollView cardListScroll = new ScrollView(activity);
        cardListScroll.setId(cardListScrollId);
        RelativeLayout.LayoutParams cardListScrollParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardListScrollParams.addRule(RelativeLayout.BELOW, headerRowId);
        cardListScrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This rule refers to the button that is added later. RelativeLayout resolves rules from
        // its children's ids when it measures, not in addView order. The list therefore fits
        // between the header row and the button, with a 10-pixel gap above the button.
        cardListScrollParams.addRule(RelativeLayout.ABOVE, otherPayButtonId);
        cardListScrollParams.bottomMargin = 10;
        cardListContainer.addView(cardListScroll, cardListScrollParams);

        LinearLayout cardListInner = new LinearLayout(activity);
        cardListInner.setOrientation(LinearLayout.VERTICAL);
        // The list starts empty here. Code that fills it can find it through cardListContainerId.
        cardListInner.setId(cardListContainerId);
        cardListScroll.addView(cardListInner, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button otherPayButton = new Button(activity);
        otherPayButton.setId(otherPayButtonId);
        Drawable otherPayBg = PictureLoader.loadDrawable(activity, "images240_320/a00000input_h1a");
        otherPayButton.setBackgroundDrawable(otherPayBg);
        otherPayButton.setText("其他卡支付");
        otherPayButton.setTextSize(17.0f);
        otherPayButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        otherPayButton.setTextColor(Color.rgb(0, 0, 0));
        // A Button centres its text in the area left after padding. The 120 pixels of right
        // padding therefore shift the label 60 pixels left of the button's middle.
        otherPayButton.setPadding(0, 0, 120, 0);
        RelativeLayout.LayoutParams otherPayButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherPayButtonParams.bottomMargin = 10;
        otherPayButtonParams.leftMargin = 10;
        otherPayButtonParams.rightMargin = 10;
        // Pinned to the bottom of the RelativeLayout, inset 10 pixels on the sides and bottom.
        otherPayButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherPayButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardListContainer.addView(otherPayButton, otherPayButtonParams);
        
        return container;
    }
}
