/*
 * Builds an order confirmation screen in code: the shared top bar, a 40 px title strip with an
 * icon, and a scrolling form of label/value rows for merchant, product, price, quantity, total,
 * time and order number, with a divider image between rows. The root RelativeLayout holds the
 * header, the title strip and a ScrollView. The ScrollView's single child holds the bold heading
 * and a boxed inner RelativeLayout with the rows. Inside the box, each row and divider is chained
 * by a BELOW rule on the ID of the element just above it, so the chain must stay unbroken. Value
 * TextViews get fixed text and public IDs, so code holding the returned view can look them up and
 * overwrite them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class OrderConfirmLayout {
	/**
	 * Each of these values is passed to setId. A BELOW or RIGHT_OF rule naming one only resolves
	 * against a sibling in the same parent that carries exactly that ID.
	 */
	public static int headerId = 169;
	public static int titleBarId = 170;
	public static int titleLabelId = 171;
	public static int unusedIdD = 172;
	public static int unusedIdE = 173;
	public static int unusedIdF = 174;
	public static int unusedIdG = 175;
	public static int unusedIdH = 176;

	/**
	 * The numbers do not follow screen order; for example, totalValueId is 242 while its row is
	 * 194. Vertical order comes only from the BELOW rules, never from the size of the values.
	 */
	public static int inputBoxId = 177;
	public static int nameRowId = 178;
	public static int merchantNameLabelId = 179;
	public static int merchantNameValueId = 180;
	public static int inputLine1Id = 181;
	public static int productNameLabelId = 182;
	public static int productNameValueId = 183;
	public static int productRowId = 184;
	public static int inputLine2Id = 185;
	public static int priceLabelId = 186;
	public static int priceValueId = 187;
	public static int priceRowId = 188;
	public static int quantityRowId = 189;
	public static int inputLine3Id = 190;
	public static int quantityLabelId = 191;
	public static int inputLine4Id = 192;
	public static int quantityValueId = 193;
	public static int totalRowId = 194;
	public static int totalLabelId = 195;
	public static int inputLine5Id = 196;
	public static int timeRowId = 197;
	public static int timeLabelId = 198;
	public static int timeValueId = 199;
	public static int inputLine6Id = 200;
	public static int orderRowId = 201;
	public static int orderLabelId = 202;
	public static int orderValueId = 203;
	public static int totalValueId = 242;

	/**
	 * Builds a fresh view tree on every call. The ImageAssets argument is only passed to
	 * TopBarLayout, and every image here is loaded through the static ImageAssets methods by asset
	 * name. The root RelativeLayout is returned typed as View.
	 */
	public View buildView(Activity activity, ImageAssets bitmapFactory) {

		RelativeLayout rootRelativeLayout = new RelativeLayout(activity);
		rootRelativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,"a00000bg"));
		rootRelativeLayout.setGravity(Gravity.FILL);

		TopBarLayout topBarLayout = new TopBarLayout();
		RelativeLayout headerRelativeLayout = topBarLayout.createTopBarLayout(
				activity, bitmapFactory);

		// The title strip is anchored BELOW headerId, so the header must carry this ID, or the
		// strip would be placed at the top over it.
		headerRelativeLayout.setId(headerId);
		RelativeLayout.LayoutParams headerRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerRelativeLayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootRelativeLayout.addView(headerRelativeLayout,
				headerRelativeLayout_params);

		// 标题栏部分
		RelativeLayout titleBarLayout = new RelativeLayout(activity);
		titleBarLayout.setId(titleBarId);

		titleBarLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,"a00000titlebg"));
		RelativeLayout.LayoutParams titleBarLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 40);

		titleBarLayout_params.addRule(RelativeLayout.BELOW, headerId);
		rootRelativeLayout.addView(titleBarLayout, titleBarLayout_params);

		ImageView titleIconImageView = new ImageView(activity);
		titleIconImageView.setBackgroundColor(Color.TRANSPARENT);
		titleIconImageView.setImageBitmap(ImageAssets.loadBitmap(
				activity, "a00000title_01"));

		titleIconImageView.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams titleIconImageView_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With no horizontal rule, the icon sits at the left edge of the strip.
		titleIconImageView_params.addRule(RelativeLayout.CENTER_VERTICAL);

		titleBarLayout.addView(titleIconImageView, titleIconImageView_params);
		// FILL_PARENT is the older name for MATCH_PARENT. Combined with BELOW titleBarId, it makes
		// the scroll area fill everything under the title strip.
		ScrollView scrollView=new ScrollView(activity);
		RelativeLayout.LayoutParams scrollViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		scrollViewParams.addRule(RelativeLayout.BELOW,titleBarId);
		rootRelativeLayout.addView(scrollView,scrollViewParams);
		// A ScrollView accepts only one direct child, so the heading and the form box are wrapped
		// in this RelativeLayout. It needs no ID because nothing is positioned relative to it.
		RelativeLayout contentRelativeLayout=new RelativeLayout(activity);
		scrollView.addView(contentRelativeLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		// 表单
		TextView inputTitle = new TextView(activity);
		// The form box is placed BELOW titleLabelId, so the heading must carry this ID and share a
		// parent with the box.
		inputTitle.setId(titleLabelId);
		inputTitle.setText("确认订单信息");
		inputTitle.setTextColor(Color.rgb(94, 97, 112));
		inputTitle.setTextSize(17);
		inputTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 标题加黑
		RelativeLayout.LayoutParams inputTitle_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Raw-pixel margins: 15 px from the left, 13 px from the top, and 6 px above the box.
		inputTitle_params.leftMargin = 15;
		inputTitle_params.topMargin = 13;
		inputTitle_params.bottomMargin = 6;
		contentRelativeLayout.addView(inputTitle, inputTitle_params);

		RelativeLayout inputLayout = new RelativeLayout(activity);
		inputLayout.setId(inputBoxId);

		// The box is inset 8 px on each side and leaves 10 px below. Its height wraps its rows, so
		// the ScrollView only scrolls once the rows outgrow the screen.
		inputLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,"a00000input_h1"));
		RelativeLayout.LayoutParams inputLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLayout_params.leftMargin = 8;
		inputLayout_params.rightMargin = 8;
		inputLayout_params.bottomMargin = 10;

		inputLayout_params.addRule(RelativeLayout.BELOW, titleLabelId);
		contentRelativeLayout.addView(inputLayout, inputLayout_params);
		// ------------------- 商户名
		RelativeLayout merchantNameRowRelativeLayout = new RelativeLayout(
				activity);
		// This first row has no BELOW rule, so it sits at the top of the box. Every later row and
		// divider hangs from it through the chain.
		merchantNameRowRelativeLayout.setId(nameRowId);
		inputLayout.addView(merchantNameRowRelativeLayout,
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));

		TextView merchantNameLabel = new TextView(activity);
		merchantNameLabel.setText("商户名");
		merchantNameLabel.setId(merchantNameLabelId);
		merchantNameLabel.setTextSize(16);
		merchantNameLabel.setTextColor(Color.BLACK);
		merchantNameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		RelativeLayout.LayoutParams merchantNameLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Every row repeats this label pattern. The 5 px top and bottom margins make each
		// wrap-content row 10 px taller than the label text. The label is inset 10 px from the
		// left and leaves a 23 px gap before the value.
		merchantNameLabel_params.topMargin = 5;
		merchantNameLabel_params.bottomMargin = 5;
		merchantNameLabel_params.leftMargin = 10;
		merchantNameLabel_params.rightMargin = 23;
		merchantNameLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		merchantNameLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		merchantNameRowRelativeLayout.addView(merchantNameLabel,
				merchantNameLabel_params);

		TextView merchantNameValue = new TextView(activity);
		merchantNameValue.setText("示例商户");
		merchantNameValue.setId(merchantNameValueId);
		merchantNameValue.setTextSize(16);
		// MATCH_PARENT width with RIGHT_OF stretches the value from the label's right margin to
		// the row's right edge. For example, in a 320 px row with an 80 px label, the value gets
		// 320 - 10 - 80 - 23 = 207 px.
		RelativeLayout.LayoutParams merchantNameValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		merchantNameValue_params.addRule(RelativeLayout.RIGHT_OF,
				merchantNameLabelId);
		merchantNameValue_params.addRule(RelativeLayout.CENTER_VERTICAL);
		merchantNameRowRelativeLayout.addView(merchantNameValue,
				merchantNameValue_params);
		// -----------------------line 1
		ImageView inputLine1 = new ImageView(activity);
		// Each divider is anchored BELOW the row above it and becomes the anchor for the next row,
		// with 5 px above and below. To insert a row, give it a new ID and repoint the next
		// element's BELOW rule at it. Otherwise two views anchor to the same element and overlap.
		inputLine1
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
		inputLine1.setId(inputLine1Id);
		RelativeLayout.LayoutParams inputLine1_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLine1_params.topMargin = 5;
		inputLine1_params.bottomMargin = 5;
		inputLine1_params.addRule(RelativeLayout.BELOW, nameRowId);
		inputLayout.addView(inputLine1, inputLine1_params);

		RelativeLayout productNameRowRelativeLayout = new RelativeLayout(
				activity);
		productNameRowRelativeLayout.setId(productRowId);
		RelativeLayout.LayoutParams productNameRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The product row hangs from divider 1, not from the merchant row, so the divider's 5 px
		// margins separate the two rows.
		productNameRowRelativeLayout_params.addRule(RelativeLayout.BELOW,
				inputLine1Id);
		inputLayout.addView(productNameRowRelativeLayout,
				productNameRowRelativeLayout_params);

		TextView productNameLabel = new TextView(activity);
		productNameLabel.setText("商品名");
		productNameLabel.setId(productNameLabelId);
		productNameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		productNameLabel.setTextSize(16);
		productNameLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams productNameLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		productNameLabel_params.topMargin = 5;
		productNameLabel_params.bottomMargin = 5;
		productNameLabel_params.leftMargin = 10;
		productNameLabel_params.rightMargin = 23;
		productNameLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		productNameLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		productNameRowRelativeLayout.addView(productNameLabel,
				productNameLabel_params);

		TextView productNameValue = new TextView(activity);
		productNameValue.setText("HTC手机");
		productNameValue.setId(productNameValueId);

		productNameValue.setTextSize(16);
		RelativeLayout.LayoutParams productNameValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// As in every row, the value's left edge depends on the label's measured width. Its text
		// starts at a different x in each row unless the labels have equal widths.
		productNameValue_params.addRule(RelativeLayout.RIGHT_OF,
				productNameLabelId);
		productNameValue_params.addRule(RelativeLayout.CENTER_VERTICAL);
		productNameRowRelativeLayout.addView(productNameValue,
				productNameValue_params);
		// -----------------------line 2
		ImageView inputLine2 = new ImageView(activity);
		inputLine2
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));

		inputLine2.setId(inputLine2Id);

		RelativeLayout.LayoutParams inputLine2_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		inputLine2_params.topMargin = 5;
		inputLine2_params.bottomMargin = 5;
		inputLine2_params.addRule(RelativeLayout.BELOW, productRowId);
		inputLayout.addView(inputLine2, inputLine2_params);

		RelativeLayout priceRowRelativeLayout = new RelativeLayout(activity);
		priceRowRelativeLayout.setId(priceRowId);
		RelativeLayout.LayoutParams priceRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceRowRelativeLayout_params.addRule(RelativeLayout.BELOW, inputLine2Id);
		inputLayout.addView(priceRowRelativeLayout,
				priceRowRelativeLayout_params);

		TextView priceLabel = new TextView(activity);
		// The two characters are padded with spaces and a tab, which widens this label towards the
		// width of the three-character labels. The value column starts 23 px after each label's
		// own width.
		priceLabel.setText("价  \t 格");
		priceLabel.setId(priceLabelId);
		priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceLabel.setTextSize(16);
		priceLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams priceLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceLabel_params.topMargin = 5;
		priceLabel_params.bottomMargin = 5;
		priceLabel_params.leftMargin = 10;
		priceLabel_params.rightMargin = 23;
		priceLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		priceLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowRelativeLayout.addView(priceLabel, priceLabel_params);

		TextView priceValue = new TextView(activity);
		// Price and total are independent fixed strings. Nothing in this method derives the total
		// from price and quantity, so each TextView has to be set on its own.
		priceValue.setText("1562元");
		priceValue.setId(priceValueId);
	
		priceValue.setTextSize(16);
		RelativeLayout.LayoutParams priceValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceValue_params.addRule(RelativeLayout.RIGHT_OF, priceLabelId);
		priceValue_params.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowRelativeLayout.addView(priceValue, priceValue_params);
		// -----------------------line 3
		ImageView inputLine3 = new ImageView(activity);
		inputLine3
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
		inputLine3.setId(inputLine3Id);
		RelativeLayout.LayoutParams inputLine3_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLine3_params.topMargin = 5;
		inputLine3_params.bottomMargin = 5;
		inputLine3_params.addRule(RelativeLayout.BELOW, priceRowId);
		inputLayout.addView(inputLine3, inputLine3_params);

		RelativeLayout quantityRowRelativeLayout = new RelativeLayout(activity);
		quantityRowRelativeLayout.setId(quantityRowId);

		RelativeLayout.LayoutParams quantityRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The quantity row is anchored under divider 3, which itself sits BELOW priceRowId.
		quantityRowRelativeLayout_params.addRule(RelativeLayout.BELOW,
				inputLine3Id);
		inputLayout.addView(quantityRowRelativeLayout,
				quantityRowRelativeLayout_params);

		TextView quantityLabel = new TextView(activity);
		quantityLabel.setText("数  \t 量");
		quantityLabel.setId(quantityLabelId);
		quantityLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		quantityLabel.setTextSize(16);
		quantityLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams quantityLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		quantityLabel_params.topMargin = 5;
		quantityLabel_params.bottomMargin = 5;
		quantityLabel_params.leftMargin = 10;
		quantityLabel_params.rightMargin = 23;
		quantityLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		quantityLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		quantityRowRelativeLayout.addView(quantityLabel,
				quantityLabel_params);

		TextView quantityValue = new TextView(activity);
		quantityValue.setText("1");
		quantityValue.setId(quantityValueId);
	
		quantityValue.setTextSize(16);
		RelativeLayout.LayoutParams quantityValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		quantityValue_params.addRule(RelativeLayout.RIGHT_OF, quantityLabelId);
		quantityValue_params.addRule(RelativeLayout.CENTER_VERTICAL);
		quantityRowRelativeLayout.addView(quantityValue,
				quantityValue_params);
		// -----------------------line 4
		ImageView inputLine4 = new ImageView(activity);
		inputLine4
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
		inputLine4.setId(inputLine4Id);
		RelativeLayout.LayoutParams inputLine4_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLine4_params.topMargin = 5;
		inputLine4_params.bottomMargin = 5;
		inputLine4_params.addRule(RelativeLayout.BELOW,quantityRowId);
		inputLayout.addView(inputLine4, inputLine4_params);

		RelativeLayout totalRowRelativeLayout = new RelativeLayout(activity);
		totalRowRelativeLayout.setId(totalRowId);
		RelativeLayout.LayoutParams totalRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The total row is anchored under divider 4, continuing the chain from the quantity row.
		totalRowRelativeLayout_params.addRule(RelativeLayout.BELOW, inputLine4Id);
		inputLayout.addView(totalRowRelativeLayout, totalRowRelativeLayout_params);

		TextView totalLabel = new TextView(activity);
		totalLabel.setText("总  \t 价");
		totalLabel.setId(totalLabelId);
		totalLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		totalLabel.setTextSize(16);
		totalLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams totalLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		totalLabel_params.topMargin = 5;
		totalLabel_params.bottomMargin = 5;
		totalLabel_params.leftMargin = 10;
		totalLabel_params.rightMargin = 23;
		totalLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		totalLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		totalRowRelativeLayout.addView(totalLabel,
				totalLabel_params);

		TextView totalValue = new TextView(activity);
		totalValue.setText("1562元");
		totalValue.setId(totalValueId);
		totalValue.setTextSize(16);
		RelativeLayout.LayoutParams totalValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		totalValue_params.addRule(RelativeLayout.RIGHT_OF, totalLabelId);
		// CENTER_IN_PARENT centres the value vertically like CENTER_VERTICAL in the rows above.
		// Horizontally, RIGHT_OF has already fixed the left edge of the view.
		totalValue_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		totalRowRelativeLayout.addView(totalValue, totalValue_params);
		// -----------------------line 5
		ImageView inputLine5 = new ImageView(activity);
		inputLine5
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
		inputLine5.setId(inputLine5Id);
		RelativeLayout.LayoutParams inputLine5_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLine5_params.topMargin = 5;
		inputLine5_params.bottomMargin = 5;
		inputLine5_params.addRule(RelativeLayout.BELOW, totalRowId);
		inputLayout.addView(inputLine5, inputLine5_params);

		RelativeLayout timeRowRelativeLayout = new RelativeLayout(activity);
		timeRowRelativeLayout.setId(timeRowId);
		RelativeLayout.LayoutParams timeRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The time row follows divider 5, which sits BELOW totalRowId.
		timeRowRelativeLayout_params.addRule(RelativeLayout.BELOW, inputLine5Id);
		inputLayout.addView(timeRowRelativeLayout, timeRowRelativeLayout_params);

		TextView timeLabel = new TextView(activity);
		timeLabel.setText("时  \t 间");
		timeLabel.setId(timeLabelId);
		timeLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		timeLabel.setTextSize(16);
		timeLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams timeLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeLabel_params.topMargin = 5;
		timeLabel_params.bottomMargin = 5;
		timeLabel_params.leftMargin = 10;
		timeLabel_params.rightMargin = 23;
		timeLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		timeLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		timeRowRelativeLayout.addView(timeLabel,
				timeLabel_params);

		TextView timeValue = new TextView(activity);
		timeValue.setText("20111010");
		timeValue.setId(timeValueId);
		timeValue.setTextSize(16);
		RelativeLayout.LayoutParams timeValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeValue_params.addRule(RelativeLayout.RIGHT_OF, timeLabelId);
		timeValue_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		timeRowRelativeLayout.addView(timeValue, timeValue_params);
		// -----------------------line 6
		ImageView inputLine6 = new ImageView(activity);
		inputLine6
				.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
		inputLine6.setId(inputLine6Id);
		RelativeLayout.LayoutParams inputLine6_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputLine6_params.topMargin = 5;
		inputLine6_params.bottomMargin = 5;
		inputLine6_params.addRule(RelativeLayout.BELOW, timeRowId);
		inputLayout.addView(inputLine6, inputLine6_params);

		RelativeLayout orderRowRelativeLayout = new RelativeLayout(activity);
		orderRowRelativeLayout.setId(orderRowId);

		RelativeLayout.LayoutParams orderRowRelativeLayout_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This is the last link in the chain. The box's wrap-content height ends at this row, so
		// an appended row needs a new divider anchored BELOW orderRowId.
		orderRowRelativeLayout_params.addRule(RelativeLayout.BELOW, inputLine6Id);
		inputLayout.addView(orderRowRelativeLayout,
				orderRowRelativeLayout_params);

		TextView orderLabel = new TextView(activity);
		orderLabel.setText("订单号");
		orderLabel.setId(orderLabelId);
		orderLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		orderLabel.setTextSize(16);
		orderLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams orderLabel_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		orderLabel_params.topMargin = 5;
		orderLabel_params.bottomMargin = 5;
		orderLabel_params.leftMargin = 10;
		orderLabel_params.rightMargin = 23;
		orderLabel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		orderLabel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		orderRowRelativeLayout.addView(orderLabel,
				orderLabel_params);

		TextView orderValue = new TextView(activity);
		orderValue.setText("155448981162");
		orderValue.setId(orderValueId);
		orderValue.setTextSize(16);
		RelativeLayout.LayoutParams orderValue_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		orderValue_params.addRule(RelativeLayout.RIGHT_OF, orderLabelId);
		orderValue_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		orderRowRelativeLayout.addView(orderValue, orderValue_params);

		// Only the root is returned. The value TextViews are reached through their public static
		// IDs with findViewById on this tree.
		return rootRelativeLayout;

	}
}
