/*
 * Builds a scrolling Android screen in code that shows an order summary, a bank card header with a
 * logo and a masked number, an SMS code field with its button, a hidden notice and an image submit
 * button. A title bar from TitleBarBuilder and a second title strip sit at the top of a root
 * RelativeLayout. Below them a ScrollView holds one inner RelativeLayout that carries every other
 * view. Each view gets an id from the public static fields, and its position comes from
 * RelativeLayout rules such as BELOW and RIGHT_OF that name those ids, so the ids must stay unique
 * within each parent. Images are loaded through ImageAssets by path, and every text is a fixed
 * literal except the button label, which comes from TextResources.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds the view ids as public static fields and one method that builds a fresh view tree on each
 * call. The class keeps no instance state of its own, so a single instance can be reused.
 */
public class BankCardBindPage {

	/**
	 * 起始id，值为123
	 */
	public static int contentId = 123;
	/**
	 * 标题
	 */
	public static int titleBarId = contentId + 1;
	/**
	 * Each id is derived from contentId once, when the class initializes, in declaration order, so
	 * contentId is already 123 at that point: titleBarId becomes 124 and titleTextId 125.
	 * Assigning contentId later does not change any of these sums.
	 */
	public static int titleTextId = contentId + 2;
	/**
	 * 本页未使用的id
	 */
	public static int spareIdD = contentId + 3;
	/**
	 * These take the values 126 to 130, and buildLayout sets none of them on a view.
	 */
	public static int spareIdE = contentId + 4;
	public static int spareIdF = contentId + 5;
	public static int spareIdG = contentId + 6;
	public static int spareIdH = contentId + 7;
	/**
	 * boxes
	 */
	public static int formBoxId = contentId + 8;
	/**
	 * The order box and its rows use offsets 8 to 34, which gives the values 131 to 157. The group
	 * headings are loose: dividerTwoId is listed under price but separates the product and price
	 * rows, and dividerThreeId and dividerFourId likewise sit between the rows on either side of
	 * them.
	 */
	public static int merchantRowId = contentId + 9;
	public static int merchantLabelId = contentId + 10;
	/**
	 * buildLayout sets this id on the merchant value text in the first row.
	 */
	public static int bankNameId = contentId + 11;
	public static int dividerOneId = contentId + 12;
	/**
	 * product
	 */
	public static int productLabelId = contentId + 13;
	public static int productValueId = contentId + 14;
	/**
	 * Row containers are the anchors of the BELOW chain, so their ids must stay distinct from
	 * every other child of formBox.
	 */
	public static int productRowId = contentId + 15;
	/**
	 * price
	 */
	public static int dividerTwoId = contentId + 16;
	public static int priceLabelId = contentId + 17;
	public static int priceValueId = contentId + 18;
	public static int priceRowId = contentId + 19;
	/**
	 * quantity
	 */
	public static int quantityRowId = contentId + 20;

	public static int dividerThreeId = contentId + 21;
	public static int quantityLabelId = contentId + 22;
	public static int dividerFourId = contentId + 23;
	public static int quantityValueId = contentId + 24;
	/**
	 * total
	 */
	public static int totalRowId = contentId + 25;
	public static int totalLabelId = contentId + 26;
	public static int dividerFiveId = contentId + 27;
	/**
	 * time
	 */
	public static int timeRowId = contentId + 28;
	public static int timeLabelId = contentId + 29;
	public static int timeValueId = contentId + 30;
	public static int dividerSixId = contentId + 31;
	/**
	 * orderid
	 */
	public static int orderRowId = contentId + 32;
	public static int orderLabelId = contentId + 33;
	public static int orderValueId = contentId + 34;
	/**
	 * card
	 */
	public static int cardSectionId = contentId + 35;
	/**
	 * The card section ids run from 158 (cardSectionId) to 162 (cardNumberId).
	 */
	public static int cardHeaderId = contentId + 36;
	public static int cardHeaderTextId = contentId + 37;
	public static int bankLogoId = contentId + 38;
	public static int cardNumberId = contentId + 39;
	/**
	 * smscode
	 */
	public static int buttonRowId = contentId + 40;
	/**
	 * The ids from buttonRowId to footerRowId take 163 to 168, and 168 is the highest derived id.
	 */
	public static int submitButtonId = contentId + 41;
	public static int smsCodeInputId = contentId + 42;
	public static int bindNoticeId = contentId + 43;
	public static int submitImageId = contentId + 44;
	public static int footerRowId = contentId + 45;

	/**
	 * These two are fixed literals, not offsets from contentId. They stay distinct from the
	 * derived ids only while contentId + 45 stays below 240. For example, a contentId of 195 would
	 * make footerRowId 240, the same as boundNoticeId.
	 */
	public static int boundNoticeId = 240;
	/**
	 * The total value text uses this literal id, while its row and label use offsets 25 and 26.
	 */
	public static int totalValueId = 241;
	
	/**
	 * Creates every view with c as the context and returns the root layout. bn is passed only to
	 * TitleBarBuilder.buildTitleBar, and all other images load through the static ImageAssets
	 * methods. Each call makes new views, so each returned tree can go into one parent. No value
	 * is read back from the views, so what the screen shows is the literals written here.
	 */
	public View buildLayout(Activity c, ImageAssets bn) {
		/* ------------------------------------- */
		/* 1.0 总layout容器，RelativeLayout */
		/* ------------------------------------- */
		RelativeLayout mainLayout = new RelativeLayout(c);
		// Image paths mostly start with images320_480/, and ImageAssets resolves each path string
		// to a drawable or a bitmap.
		mainLayout.setBackgroundDrawable(ImageAssets.loadDrawable(c, "images320_480/a00000bg"));
		mainLayout.setGravity(Gravity.FILL);
		/* ----------------------------- */
		/* 1.1标题布局 */
		/* ----------------------------- */
		TitleBarBuilder tbb = new TitleBarBuilder();
		RelativeLayout titleBar = tbb
				.buildTitleBar(c, bn);
		// The built title bar takes the base id 123 itself. The strip below it refers to it
		// through contentId, because no other field holds 123.
		titleBar.setId(contentId);
		LayoutParams tpars = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The bar is pinned to the top, the strip sits BELOW the bar, and the ScrollView sits
		// BELOW the strip, so the form always starts under both.
		tpars.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(titleBar, tpars);
		RelativeLayout title = new RelativeLayout(c);
		// Id 124 is the anchor that the ScrollView's BELOW rule names.
		title.setId(titleBarId);
		title.setBackgroundDrawable(ImageAssets.loadDrawable(c, "images320_480/a00000titlebg"));
		LayoutParams tiP2 = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		tiP2.addRule(RelativeLayout.BELOW, contentId);
		mainLayout.addView(title, tiP2);
		/*************** Create Title Images *****************/
		ImageView titleImage = new ImageView(c);
		// A colour of 0 is fully transparent in ARGB, so only the bitmap shows over the strip's
		// background.
		titleImage.setBackgroundColor(0);
		titleImage.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000title_01"));
		titleImage.setBackgroundColor(0);
		RelativeLayout.LayoutParams tiiP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Margins and paddings throughout this method are raw pixels, not density-independent
		// units.
		tiiP.leftMargin = 10;
		tiiP.addRule(RelativeLayout.CENTER_VERTICAL);
		title.addView(titleImage, tiiP);
		/*************** Title Images End *****************/
		/*------------------------------ */
		/* 1.2表单布局,用scrollview实现拉动 */
		/*------------------------------- */
		ScrollView sv = new ScrollView(c);
		// FILL_PARENT in both directions under the title strip makes the ScrollView take the rest
		// of the screen; content taller than that scrolls.
		RelativeLayout.LayoutParams scrollviewPros = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		scrollviewPros.addRule(RelativeLayout.BELOW, titleBarId);
		mainLayout.addView(sv, scrollviewPros);
		/*-------------- */
		/* 1.2.2所有表格 */
		/*-------------*/
		RelativeLayout rl = new RelativeLayout(c);
		// A ScrollView accepts only one direct child, so every form view is added to rl and none
		// directly to sv.
		sv.addView(rl, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		String text335 = "\u786e\u8ba4\u8ba2\u5355\u4fe1\u606f";
		TextView confirmTitle = new TextView(c);
		// Id 125 is what formBox's BELOW rule names, so this heading must stay a child of rl.
		confirmTitle.setId(titleTextId);
		confirmTitle.setText(text335);
		confirmTitle.setTextColor(Color.rgb(94, 97, 112));
		// setTextSize(float) uses scaled pixels, unlike the pixel margins around it.
		confirmTitle.setTextSize(17);
		confirmTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams ctPars = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ctPars.leftMargin = 15;
		ctPars.topMargin = 13;
		ctPars.bottomMargin = 6;
		rl.addView(confirmTitle, ctPars);
		/*------------------------------- */
		/* 1.2.2.0公共样式 */
		/*------------------------------ */
		int fontSize = 16;
		int fontColor = Color.BLACK;
		int paddingTop = 5;
		int paddingBottom = 5;
		int leftMargin = 10;
		// Because each value is placed RIGHT_OF its label, this 23 px right margin is the gap
		// between label and value.
		int rightMargin = 23;
		int dividerMargin = 5;
		/*-------------------------------- */
		/* 1.2.3 表格1 商户名 */
		/*-------------------------------*/
		final int formBoxId = BankCardBindPage.formBoxId;
		RelativeLayout formBox = new RelativeLayout(c);
		formBox.setId(formBoxId);
		// This path has no images320_480/ prefix, unlike most of the others. The box is
		// WRAP_CONTENT, so its height grows with the rows chained inside it.
		formBox.setBackgroundDrawable(ImageAssets.loadDrawable(c, "a00000input_h1"));
		RelativeLayout.LayoutParams formBp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Horizontal margins of 8 px match the later 8 px margin on the card section, the button
		// row, the notice and the submit image, so their edges line up.
		formBp.leftMargin = 8;
		formBp.rightMargin = 8;
		formBp.bottomMargin = 10;
		formBp.addRule(RelativeLayout.BELOW, titleTextId);
		rl.addView(formBox, formBp);
		// The first row has no BELOW rule, so it sits at the top of formBox and begins the
		// vertical chain.
		RelativeLayout merchantRow = new RelativeLayout(c);
		merchantRow.setId(merchantRowId);
		formBox.addView(merchantRow, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		TextView commerce = new TextView(c);
		commerce.setText("\u5546\u6237\u540d");
		commerce.setId(merchantLabelId);
		commerce.setTextSize(fontSize);
		commerce.setTextColor(fontColor);
		commerce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		LayoutParams mLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mLabelParams.topMargin = paddingTop;
		mLabelParams.bottomMargin = paddingBottom;
		mLabelParams.leftMargin = leftMargin;
		mLabelParams.rightMargin = rightMargin;
		// The label is left-aligned and vertically centred; its top and bottom margins of 5 px set
		// the minimum row height.
		mLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		merchantRow.addView(commerce, mLabelParams);
		TextView merchant = new TextView(c);
		merchant.setText("\u793a\u4f8b\u5546\u6237");
		merchant.setId(bankNameId);
		merchant.setTextSize(fontSize);
		RelativeLayout.LayoutParams merchantParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		merchantParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// With FILL_PARENT width and RIGHT_OF the label, the value takes the rest of the row's
		// width.
		merchantParams.addRule(RelativeLayout.RIGHT_OF, commerce.getId());
		merchantRow.addView(merchant, merchantParams);
		/*-------------------------------- */
		/* 1.2.4分隔线 */
		/*-------------------------------*/
		final int dividerOneId = BankCardBindPage.dividerOneId;
		// Each divider gets 5 px above and below, and the same line bitmap separates every pair of
		// rows.
		ImageView divider = new ImageView(c);
		divider.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		divider.setId(dividerOneId);
		LayoutParams divideParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		divideParam.topMargin = dividerMargin;
		divideParam.bottomMargin = dividerMargin;
		// Vertical order comes from this chain: a divider sits BELOW the row before it, and the
		// next row sits BELOW that divider. Inserting a row means re-pointing the BELOW rule of
		// whatever came after it.
		divideParam.addRule(RelativeLayout.BELOW, merchantRowId);
		formBox.addView(divider, divideParam);
		/*-------------------------------- */
		/* 1.2.5商品名称 */
		/*-------------------------------*/
		final int productRowId = BankCardBindPage.productRowId;
		RelativeLayout productRow = new RelativeLayout(c);
		productRow.setId(productRowId);
		RelativeLayout.LayoutParams productRw = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The product row hangs from dividerOneId, which is the second link in the chain.
		productRw.addRule(RelativeLayout.BELOW, dividerOneId);
		formBox.addView(productRow, productRw);
		TextView text339 = new TextView(c);
		text339.setText("\u5546\u54c1\u540d");
		final int id1339 = BankCardBindPage.productLabelId;
		text339.setId(id1339);
		text339.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text339.setTextSize(fontSize);
		text339.setTextColor(fontColor);
		LayoutParams text339P = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text339P.topMargin = paddingTop;
		text339P.bottomMargin = paddingBottom;
		text339P.leftMargin = leftMargin;
		text339P.rightMargin = rightMargin;
		text339P.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text339P.addRule(RelativeLayout.CENTER_VERTICAL);
		productRow.addView(text339, text339P);
		final int id2339 = BankCardBindPage.productValueId;
		TextView text339Value = new TextView(c);
		text339Value.setText("HTC\u624b\u673a");
		text339Value.setId(id2339);
		text339Value.setTextSize(fontSize);
		LayoutParams text339VP = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The label's id is read from the local id1339 because commerce.getId() is not used for
		// this row.
		text339VP.addRule(RelativeLayout.RIGHT_OF, id1339);
		text339VP.addRule(RelativeLayout.CENTER_VERTICAL);
		productRow.addView(text339Value, text339VP);
		final int dividerTwoId = BankCardBindPage.dividerTwoId;
		ImageView dividera = new ImageView(c);
		dividera.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		dividera.setId(dividerTwoId);
		LayoutParams divideraParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		divideraParam.topMargin = dividerMargin;
		divideraParam.bottomMargin = dividerMargin;
		divideraParam.addRule(RelativeLayout.BELOW, productRowId);
		// dividerTwoId sits BELOW the product row, and the price row below it refers to it.
		formBox.addView(dividera, divideraParam);
		/*-------------------------------- */
		/* 1.2.6商品价格 */
		/*-------------------------------*/
		final int priceRowId = BankCardBindPage.priceRowId;
		RelativeLayout priceRow = new RelativeLayout(c);
		priceRow.setId(priceRowId);
		RelativeLayout.LayoutParams priceRw = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The price row hangs from dividerTwoId.
		priceRw.addRule(RelativeLayout.BELOW, dividerTwoId);
		formBox.addView(priceRow, priceRw);
		TextView text345 = new TextView(c);
		text345.setText("\u4ef7    \u683c");
		final int id1345 = BankCardBindPage.priceLabelId;
		text345.setId(id1345);
		text345.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text345.setTextSize(fontSize);
		text345.setTextColor(fontColor);
		LayoutParams text345P = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text345P.topMargin = paddingTop;
		text345P.bottomMargin = paddingBottom;
		text345P.leftMargin = leftMargin;
		text345P.rightMargin = rightMargin;
		text345P.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text345P.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRow.addView(text345, text345P);
		final int id2345 = BankCardBindPage.priceValueId;
		TextView text345Value = new TextView(c);
		text345Value.setText("1562\u5143");
		text345Value.setId(id2345);
		text345Value.setTextSize(fontSize);
		LayoutParams text345VP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		text345VP.addRule(RelativeLayout.RIGHT_OF, id1345);
		text345VP.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRow.addView(text345Value, text345VP);
		final int dividerThreeId = BankCardBindPage.dividerThreeId;
		/* 1.2.8分隔线 */
		ImageView dividerc = new ImageView(c);
		dividerc.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		dividerc.setId(dividerThreeId);
		LayoutParams dividercParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		dividercParam.topMargin = dividerMargin;
		dividercParam.bottomMargin = dividerMargin;
		// dividerThreeId separates the price row from the quantity row.
		dividercParam.addRule(RelativeLayout.BELOW, priceRowId);
		formBox.addView(dividerc, dividercParam);
		/*-------------------------------- */
		/* 1.2.9商品数量 */
		/*-------------------------------*/
		final int quantityRowId = BankCardBindPage.quantityRowId;
		// priceRowa is the quantity row: it carries quantityRowId and hangs from dividerThreeId.
		RelativeLayout priceRowa = new RelativeLayout(c);
		priceRowa.setId(quantityRowId);
		RelativeLayout.LayoutParams priceRwa = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		priceRwa.addRule(RelativeLayout.BELOW, dividerThreeId);
		formBox.addView(priceRowa, priceRwa);
		TextView text351 = new TextView(c);
		text351.setText("\u6570    \u91cf");
		final int id1351 = BankCardBindPage.quantityLabelId;
		text351.setId(id1351);
		text351.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text351.setTextSize(fontSize);
		text351.setTextColor(fontColor);
		LayoutParams text351p = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text351p.topMargin = paddingTop;
		text351p.bottomMargin = paddingBottom;
		text351p.leftMargin = leftMargin;
		text351p.rightMargin = rightMargin;
		text351p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text351p.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowa.addView(text351, text351p);
		final int id2351 = BankCardBindPage.quantityValueId;
		TextView text351Value = new TextView(c);
		// The quantity is shown as the literal text "1", not computed from any field.
		text351Value.setText("1");
		text351Value.setId(id2351);
		text351Value.setTextSize(fontSize);
		LayoutParams text351ValuePPP = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		text351ValuePPP.addRule(RelativeLayout.RIGHT_OF, id1351);
		text351ValuePPP.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowa.addView(text351Value, text351ValuePPP);
		/* 1.2.10分隔线 */
		final int dividerFourId = BankCardBindPage.dividerFourId;
		ImageView dividerb = new ImageView(c);
		dividerb.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		dividerb.setId(dividerFourId);
		LayoutParams dividerbParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		dividerbParam.topMargin = dividerMargin;
		dividerbParam.bottomMargin = dividerMargin;
		// dividerFourId separates the quantity row from the total row.
		dividerbParam.addRule(RelativeLayout.BELOW, quantityRowId);
		formBox.addView(dividerb, dividerbParam);
		/*-------------------------------- */
		/* 1.2.11总价 */
		/*-------------------------------- */
		final int totalRowId = BankCardBindPage.totalRowId;
		// priceRowc is the total row, anchored below dividerFourId.
		RelativeLayout priceRowc = new RelativeLayout(c);
		priceRowc.setId(totalRowId);
		RelativeLayout.LayoutParams priceRwc = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		priceRwc.addRule(RelativeLayout.BELOW, dividerFourId);
		formBox.addView(priceRowc, priceRwc);
		TextView text357 = new TextView(c);
		text357.setText("\u603b    \u4ef7");
		final int id1357 = BankCardBindPage.totalLabelId;
		text357.setId(id1357);
		text357.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text357.setTextSize(fontSize);
		text357.setTextColor(fontColor);
		LayoutParams text357P = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text357P.topMargin = paddingTop;
		text357P.bottomMargin = paddingBottom;
		text357P.leftMargin = leftMargin;
		text357P.rightMargin = rightMargin;
		text357P.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text357P.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowc.addView(text357, text357P);
		// This value carries the literal id 241 instead of an offset from contentId.
		final int id2357 = BankCardBindPage.totalValueId;
		TextView text357Value = new TextView(c);
		text357Value.setText("1562\u5143");
		text357Value.setId(id2357);
		text357Value.setTextSize(fontSize);
		LayoutParams text357VP = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		text357VP.addRule(RelativeLayout.RIGHT_OF, id1357);
		// This row, and the time and order rows after it, place the value with CENTER_IN_PARENT
		// together with RIGHT_OF. The first four rows use CENTER_VERTICAL instead.
		text357VP.addRule(RelativeLayout.CENTER_IN_PARENT);
		priceRowc.addView(text357Value, text357VP);
		/* 1.2.12分隔线 */
		final int dividerFiveId = BankCardBindPage.dividerFiveId;
		ImageView dividerd = new ImageView(c);
		dividerd.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		dividerd.setId(dividerFiveId);
		LayoutParams dividerdParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		dividerdParam.topMargin = dividerMargin;
		dividerdParam.bottomMargin = dividerMargin;
		// dividerFiveId separates the total row from the time row.
		dividerdParam.addRule(RelativeLayout.BELOW, totalRowId);
		formBox.addView(dividerd, dividerdParam);
		/*-------------------------------- */
		/* 1.2.13时间 */
		/*-------------------------------- */
		final int timeRowId = BankCardBindPage.timeRowId;
		// priceRowe is the time row, anchored below dividerFiveId.
		RelativeLayout priceRowe = new RelativeLayout(c);
		priceRowe.setId(timeRowId);
		RelativeLayout.LayoutParams priceRwe = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		priceRwe.addRule(RelativeLayout.BELOW, dividerFiveId);
		formBox.addView(priceRowe, priceRwe);
		TextView text363 = new TextView(c);
		text363.setText("\u65f6    \u95f4");
		final int id1363 = BankCardBindPage.timeLabelId;
		text363.setId(id1363);
		text363.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text363.setTextSize(fontSize);
		text363.setTextColor(fontColor);
		LayoutParams text363P = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text363P.topMargin = paddingTop;
		text363P.bottomMargin = paddingBottom;
		text363P.leftMargin = leftMargin;
		text363P.rightMargin = rightMargin;
		text363P.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text363P.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowe.addView(text363, text363P);
		final int id2363 = BankCardBindPage.timeValueId;
		TextView text363Value = new TextView(c);
		text363Value.setText("20111010");
		text363Value.setId(id2363);
		text363Value.setTextSize(fontSize);
		LayoutParams text363VP = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		text363VP.addRule(RelativeLayout.RIGHT_OF, id1363);
		text363VP.addRule(RelativeLayout.CENTER_IN_PARENT);
		priceRowe.addView(text363Value, text363VP);
		/* 1.2.12分隔线 */
		final int dividerSixId = BankCardBindPage.dividerSixId;
		ImageView dividere = new ImageView(c);
		dividere.setImageBitmap(ImageAssets.loadBitmap(c, "images320_480/a00000input_line"));
		dividere.setId(dividerSixId);
		LayoutParams dividereParam = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		dividereParam.topMargin = dividerMargin;
		dividereParam.bottomMargin = dividerMargin;
		// dividerSixId separates the time row from the order row.
		dividereParam.addRule(RelativeLayout.BELOW, timeRowId);
		formBox.addView(dividere, dividereParam);
		/*-------------------------------- */
		/* 1.2.14订单号 */
		/*--------------------------------*/
		final int orderRowId = BankCardBindPage.orderRowId;
		// priceRowf is the order row and the last link in the chain, so formBox's bottom edge and
		// its 10 px bottom margin follow it.
		RelativeLayout priceRowf = new RelativeLayout(c);
		priceRowf.setId(orderRowId);
		RelativeLayout.LayoutParams priceRwf = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		priceRwf.addRule(RelativeLayout.BELOW, dividerSixId);
		formBox.addView(priceRowf, priceRwf);
		TextView text369 = new TextView(c);
		text369.setText("\u8ba2\u5355\u53f7");
		final int id1369 = BankCardBindPage.orderLabelId;
		text369.setId(id1369);
		text369.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text369.setTextSize(fontSize);
		text369.setTextColor(fontColor);
		LayoutParams text369P = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		text369P.topMargin = paddingTop;
		text369P.bottomMargin = paddingBottom;
		text369P.leftMargin = leftMargin;
		text369P.rightMargin = rightMargin;
		text369P.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		text369P.addRule(RelativeLayout.CENTER_VERTICAL);
		priceRowf.addView(text369, text369P);
		final int id2369 = BankCardBindPage.orderValueId;
		TextView text369Value = new TextView(c);
		text369Value.setText("155448981162");
		text369Value.setId(id2369);
		text369Value.setTextSize(fontSize);
		LayoutParams text369VP = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		text369VP.addRule(RelativeLayout.RIGHT_OF, id1369);
		text369VP.addRule(RelativeLayout.CENTER_IN_PARENT);
		priceRowf.addView(text369Value, text369VP);
		/*--------------------------------------- */
		/* 1.3卡号区域 */
		/*-------------------------------------- */
		final int cardSectionId = BankCardBindPage.cardSectionId;
		RelativeLayout cardRow = new RelativeLayout(c);
		// The card section sits BELOW formBox inside rl, and both must share that parent for the
		// rule to resolve.
		cardRow.setId(cardSectionId);
		RelativeLayout.LayoutParams cardRp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// This margin is reused for the button row, the bind notice and the submit image.
		int margin = 8;
		cardRp.leftMargin = margin;
		cardRp.rightMargin = margin;
		cardRp.addRule(RelativeLayout.BELOW, formBoxId);
		rl.addView(cardRow, cardRp);
		{
			// The braces only limit the scope of the local variables; the ids set on views inside
			// the block stay in the tree and can be found by id.
			RelativeLayout rls = new RelativeLayout(c);
			int cardRlsId = BankCardBindPage.cardHeaderId;
			rls.setId(cardRlsId);
			// The header strip and the row under it use different backgrounds so they stack as one
			// card.
			rls.setBackgroundDrawable(ImageAssets.loadDrawable(c, "images320_480/a00000input_top1"));
			cardRow.addView(rls, new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			TextView text476 = new TextView(c);
			String selected = "\u4f60\u5c06\u4f7f\u7528\u7684\u4fe1\u7528\u5361";
			text476.setText(selected);
			int cardHeaderTextId = BankCardBindPage.cardHeaderTextId;
			text476.setId(cardHeaderTextId);
			text476.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			text476.setTextSize(17);
			text476.setTextColor(Color.rgb(84, 97, 112));
			// setPadding is in pixels: 10 px on the left and 8 px above and below the text.
			text476.setPadding(10, 8, 0, 8);
			RelativeLayout.LayoutParams tr = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tr.topMargin = 5;
			tr.bottomMargin = 5;
			tr.leftMargin = 5;
			tr.addRule(RelativeLayout.CENTER_VERTICAL);
			rls.addView(text476, tr);
			// 提示信息紧接在上面的标题右侧，默认不可见
			int errId = BankCardBindPage.boundNoticeId; 
			String text = "(\u5df2\u7ed1\u5b9a\uff0c\u4e0b\u6b21\u53ef\u76f4\u63a5\u4f7f\u7528)";
			TextView txtErr = new TextView(c);
			txtErr.setId(errId);
			txtErr.setText(text);
			txtErr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			txtErr.setTextSize(12);
			txtErr.setTextColor(Color.rgb(170, 0, 0));
			txtErr.setPadding(0, 8, 0, 8);
			// INVISIBLE, unlike GONE, still takes space in the layout. The header row's height
			// already includes this notice, so making it visible does not shift the header text.
			txtErr.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams ctErr = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			ctErr.topMargin = 5;
			ctErr.bottomMargin = 5;
			ctErr.addRule(RelativeLayout.CENTER_VERTICAL);
			// It sits RIGHT_OF the header text, and both are children of rls.
			ctErr.addRule(RelativeLayout.RIGHT_OF, cardHeaderTextId);
			rls.addView(txtErr, ctErr);
			// This inner row has no id because nothing anchors to it; it stacks under the header
			// through BELOW cardRlsId.
			RelativeLayout rlInside = new RelativeLayout(c);
			rlInside.setBackgroundDrawable(ImageAssets.loadDrawable(c, "images320_480/a00000input_top3"));
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.BELOW, cardRlsId);
			cardRow.addView(rlInside, lp2);
			/*--------------------------------------- */
			/* 1.3卡图 */
			/*-------------------------------------- */
			int logoId = BankCardBindPage.bankLogoId;
			ImageView imageCard = new ImageView(c);
			imageCard.setId(logoId);
			Bitmap bitDrawable = ImageAssets.loadBitmap(c, "images320_480/a00000bank_all");
			imageCard.setImageBitmap(bitDrawable);
			RelativeLayout.LayoutParams cardImageLp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			cardImageLp.leftMargin = 15;
			cardImageLp.rightMargin = 10;
			cardImageLp.addRule(RelativeLayout.CENTER_VERTICAL);
			// The logo is left-aligned and the card number is placed RIGHT_OF it through logoId,
			// so the logo must keep this id.
			cardImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlInside.addView(imageCard, cardImageLp);
			/*--------------------------------------- */
			/* 1.3卡号 */
			/*-------------------------------------- */
			TextView cardText = new TextView(c);
			// The number is a fixed literal string that is already masked; nothing here formats or
			// masks it.
			String cardNumText = "3536-****-****-4575";
			int cardNumId = BankCardBindPage.cardNumberId; 
			cardText.setId(cardNumId);
			cardText.setText(cardNumText);
			cardText.setTextSize(16);
			cardText.setTextColor(Color.rgb(40, 62, 136));
			cardText.setPadding(0, 8, 0, 8);
			RelativeLayout.LayoutParams cardNumLp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			cardNumLp.leftMargin = 5;
			cardNumLp.addRule(RelativeLayout.CENTER_VERTICAL);
			cardNumLp.addRule(RelativeLayout.RIGHT_OF, logoId);
			rlInside.addView(cardText, cardNumLp);
		}
		/*--------------------------------------- */
		/* 1.4短信验证码输入框与按钮 */
		/*-------------------------------------- */
		int buttonRelative = BankCardBindPage.buttonRowId; 
		RelativeLayout butRel = new RelativeLayout(c);
		butRel.setId(buttonRelative);
		RelativeLayout.LayoutParams butRlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		butRlp.topMargin = 10;
		butRlp.leftMargin = margin;
		butRlp.rightMargin = margin;
		// The button row hangs BELOW the card section, and its 10 px top margin adds to the
		// button's own 10 px.
		butRlp.addRule(RelativeLayout.BELOW, cardSectionId);
		rl.addView(butRel, butRlp);
		/* 1.4.2 按钮 */
		int idsubmitButton = BankCardBindPage.submitButtonId; 
		Button submitButton = new Button(c);
		// The button label is the only text that comes from TextResources rather than a literal.
		submitButton.setText(TextResources.smsCodeButtonText);
		submitButton.setId(idsubmitButton);
		submitButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		submitButton.setTextSize(16);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setFocusable(true);
		// With focusableInTouchMode set, a tap on the unfocused button first gives it focus. A
		// click listener, wherever one is set, fires on a tap while it already has focus.
		submitButton.setFocusableInTouchMode(true);
		Drawable draw = ImageAssets.loadDrawable(c, "images320_480/a00000hqyzmbtn");
		submitButton.setBackgroundDrawable(draw);
		RelativeLayout.LayoutParams butParam = new RelativeLayout.LayoutParams(
				150, 50);
		butParam.topMargin = 10;
		butParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		butRel.addView(submitButton, butParam);
		/* 1.4.3 短信验证码输入框 */
		int telPasswordId = BankCardBindPage.smsCodeInputId; 
		EditText txt = new EditText(c);
		txt.setId(telPasswordId);
		txt.setSingleLine(true);
		// TYPE_CLASS_NUMBER asks for a numeric soft keyboard.
		txt.setInputType(InputType.TYPE_CLASS_NUMBER);
		int amainCodeLenght = 6;
		// The LengthFilter caps the text at 6 characters. Typing or pasting "12345678" leaves
		// "123456".
		txt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				amainCodeLenght) });
		String hintTel = "\u77ed\u4fe1\u9a8c\u8bc1\u7801";
		// The hint shows only while the field is empty.
		txt.setHint(hintTel);
		txt.setPadding(10, 10, 0, 10);
		txt.setTextSize(16);
		Drawable txtDraw = (ImageAssets.loadDrawable(c, "images320_480/a00000input_h1"));
		txt.setBackgroundDrawable(txtDraw);
		RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(
				200, 50);
		txtParam.topMargin = 10;
		txtParam.bottomMargin = 10;
		txtParam.rightMargin = 10;
		txtParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The field is anchored to the left edge and LEFT_OF the button, and the right margin
		// leaves a 10 px gap before the button.
		txtParam.addRule(RelativeLayout.LEFT_OF, idsubmitButton);
		butRel.addView(txt, txtParam);
		/*
		 * 提示信息
		 */
		int hintTelId = BankCardBindPage.bindNoticeId; 
		// The notice starts GONE, so it takes no space until it is made visible.
		final TextView tv = new TextView(c);
		tv.setId(hintTelId);
		String bindtxt = "\u60a8\u5df2\u7ed1\u5b9a\u8be5\u4fe1\u7528\u5361 , \u4e0b\u6b21\u53ef\u4ee5\u76f4\u63a5\u4f7f\u7528";
		tv.setText(bindtxt);
		tv.setTextColor(Color.rgb(207, 85, 37));
		tv.setTextSize(16);
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv.setVisibility(View.GONE);
		RelativeLayout.LayoutParams tvyp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvyp.topMargin = 15;
		tvyp.bottomMargin = 10;
		tvyp.leftMargin = margin;
		tvyp.rightMargin = margin;
		tvyp.addRule(RelativeLayout.BELOW, buttonRelative);
		// BELOW the button row and centred horizontally within rl.
		tvyp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addView(tv, tvyp);
		/* 提交图片按钮 */
		String topString = "images320_480/a00000submit";
		Bitmap bitImage = ImageAssets.loadBitmap(c, topString);
		ImageButton imageButton = new ImageButton(c);
		int buttonId = BankCardBindPage.submitImageId; 
		imageButton.setId(buttonId);
		// A transparent background removes the default ImageButton frame, so only the bitmap
		// shows.
		imageButton.setBackgroundColor(Color.TRANSPARENT);		
		imageButton.setImageBitmap(bitImage);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		imageParams.topMargin = 25;
		imageParams.bottomMargin = 20;
		imageParams.leftMargin = margin;
		imageParams.rightMargin = margin;		
		// The submit image is anchored to the notice's id, which is GONE at first.
		imageParams.addRule(RelativeLayout.BELOW, hintTelId);
		rl.addView(imageButton, imageParams);
		/* 底部容器 */
		final int footerId = BankCardBindPage.footerRowId; 
		// The footer has no children and wraps its content, so only its 20 px top margin adds to
		// the scrolled height below the submit image.
		RelativeLayout footer = new RelativeLayout(c);
		footer.setId(footerId);
		LayoutParams fop = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fop.topMargin = 20;
		fop.addRule(RelativeLayout.BELOW, buttonId);
		rl.addView(footer, fop);
		// Only the root is returned. The title bar and strip stay fixed above the ScrollView while
		// the form scrolls under them.
		return mainLayout;
	}
}
