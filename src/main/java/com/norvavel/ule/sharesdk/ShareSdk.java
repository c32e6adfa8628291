/*
 * Builds a popup grid of share targets anchored to a view and, when an item is tapped, sends a
 * webpage card to a WeChat chat or the timeline, posts picture and text to Qzone, or opens the SMS
 * composer. The static register call creates the shared WeChat and Tencent clients and has to run
 * before any share. The setters store a title, text, image URL and link for each target, and the
 * click handlers read those values when the user taps. The constructors fill parallel icon and
 * label arrays and the click_* fields, so grid position i maps to click_first..click_forth and,
 * through getImgIndex, to one of four share actions.
 */
package com.norvavel.ule.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 集成微信好友\朋友圈分享
 *         -提供分享对象、指定分享控件(view)方法，自动弹出分享窗口
 */
public class ShareSdk {
	/**
	 * Used for resources, inflation, the popup and startActivity; doShareToQzone casts it to
	 * Activity, so Qzone sharing needs an Activity here.
	 */
	private Context mContext;
	public static final String TAG="ShareSdk";
	/**
	 * Shared by all instances and created once by register; shareWXMessage calls sendReq on it
	 * directly, so register must have run before a WeChat item is tapped.
	 */
	public static IWXAPI mWxApi;
	public static Tencent mTencent;

	/**
	 * Edge length in pixels; a downloaded image is scaled to 100x100 before being PNG-encoded as
	 * the WeChat thumbnail.
	 */
	private static final int THUMB_SIZE = 100;
	// 分享坐标弹出的坐标类型
	public enum SHARE_POP_POSITION {
		RELETIVE, CENTER, BOTTOM, TOP, FAMOUS_TOP
	}

	// 分享项类型
	public enum SHARE_ITEM_INDEX {
		WX, WXFRIENDS, QZ, DX
	}

	// 分享对象类型
	public enum SHARE_TYPE {
		SHARE_FRIENDS, SHARE_WX
	}

	// 显示分享的menu 布局
	private PopupWindow mPopupWindow;
	// 微信分享好友标识
	public final static int ITEM_WX = 0x00000000;
	// 微信朋友圈分享标识
	public final static int ITEM_FRIENDS = 0x00000001;
	// 分享到QQ空间
	public final static int ITEM_QQ_ZONE = 0x00000002;
	// 分享到新浪微博
	public final static int ITEM_SINA = 0x00000003;

	public static final String shareUrl="http://mw.mall.example/html/downLoad.html?"; 
	
	//手机端左右边距
	private final int PHONE_MARGIN_LEFT=10;
	//平板端左右边距
	private final int PAD_MARGIN_LEFT=50;

	public static String Share_action_type="2";
	
	public static String VI_Share_action_type="3";
	
	public static String INVITEPAY_Share_action_type="5";
	public static String Activity_Share_action_type="6";
	
	public static String famousSrc="specialsell";
	/**
	 * Appended as the src query value by viLinkUrl.
	 */
	public static String viSrc="vi";
	public static String inviteSrc="invite";
	private String mShareTitle;
	private  String mShareWXContent;
	private String mShareWXTitle;
	private String mShareWXImgUrl;
	private String mShareWXTargetUrl;
	private String mShareContent;
	private String mShareImgUrl;
	private String mShareTargetUrl;
	private String mShareQZContent;
	private String mShareQZTitle;
	private String mShareQZImgUrl;
	private String mShareQZTargetUrl;
	private String mShareDXContent;

	/**
	 * Icon resource ids, parallel to menu_name_array: entry i is drawn at grid position i, and the
	 * array length sets the item count and the column count.
	 */
	private int[]  menu_image_array;
	private String[] menu_name_array;
	private IQQzShareResp mQzShareResp;
	
	/**
	 * PNG quality used by CompressPic; being static, any lowering done there carries over to later
	 * calls on every instance.
	 */
	private static int ratio=100;
	/**
	 * Default menu is the first three entries of shareImg/shareTx (WeChat, timeline, Qzone), in
	 * the same order as click_first..click_third.
	 */
	public ShareSdk(Context ctx) {
		this.mContext = ctx;
		menu_image_array = new int[3];
		menu_name_array = new String[3];
		for (int i = 0; i < 3; i++) {
			// shareImg and shareTx are declared further down, but as instance field initializers
			// they are already set when this constructor body runs.
			menu_image_array[i] = ShareSdkResource.getIdByName(mContext,
					"drawable", shareImg[i]);
			menu_name_array[i] = shareTx[i];
		}

		click_first = SHARE_ITEM_INDEX.WX;
		click_second = SHARE_ITEM_INDEX.WXFRIENDS;
		click_third = SHARE_ITEM_INDEX.QZ;
	}
	/**
	 * Only 3 (same as the default constructor) or 2 (timeline and Qzone) set up a menu; any other
	 * value leaves the arrays and click fields unset.
	 */
	public ShareSdk(Context ctx,int shareNum){
		this.mContext = ctx;
		if(shareNum==3){
		menu_image_array = new int[3];
		menu_name_array = new String[3];
			for (int i = 0; i < 3; i++) {
			menu_image_array[i] = ShareSdkResource.getIdByName(mContext,
					"drawable", shareImg[i]);
			menu_name_array[i] = shareTx[i];
			}

			click_first = SHARE_ITEM_INDEX.WX;
			click_second = SHARE_ITEM_INDEX.WXFRIENDS;
			click_third = SHARE_ITEM_INDEX.QZ;
		}else if(shareNum==2){
			// initShareNum starts at offset 1, so with 2 the items are timeline then Qzone, which
			// matches the click fields set below.
			initShareNum(2);
			   click_first = SHARE_ITEM_INDEX.WXFRIENDS;
			   click_second = SHARE_ITEM_INDEX.QZ;
			
		}
		
	}
	
	public ShareSdk(Context ctx, SHARE_ITEM_INDEX first) {
		this.mContext = ctx;
		init(first);
	}
	
	public ShareSdk(Context ctx, SHARE_ITEM_INDEX first,
			SHARE_ITEM_INDEX seconed) {
		this.mContext = ctx;
		init(first, seconed);
	}

	public ShareSdk(Context ctx, SHARE_ITEM_INDEX first,
			SHARE_ITEM_INDEX seconed, SHARE_ITEM_INDEX third) {
		this.mContext = ctx;
		init(first, seconed, third);
	}

	

	public ShareSdk(Context ctx, SHARE_ITEM_INDEX first,
			SHARE_ITEM_INDEX seconed, SHARE_ITEM_INDEX third,
			SHARE_ITEM_INDEX forth) {
		this.mContext = ctx;
		init(first, seconed, third, forth);
	}

	/**
	 * Menu of WeChat, timeline and SMS; position 2 dispatches DX, so tapping it opens the SMS
	 * composer with the setDxContent text.
	 */
	public ShareSdk(Context ctx,boolean isFlightShare){
		this.mContext = ctx;
		// Marks this instance so that initShareLayout leaves the menu background opaque.
		this.mIsFilghtShare=true;
		String shareFlightImg[]={"ule_sharesdk_share_wx",
				 "ule_sharesdk_share_friends",  "ule_sharesdk_dx"};
		String shareFightTx[]={"微信","朋友圈","短信"};
		menu_image_array = new int[shareFightTx.length];
		menu_name_array = new String[shareFlightImg.length];
		for(int i=0;i<shareFlightImg.length;i++){
			menu_image_array[i] = ShareSdkResource.getIdByName(mContext,"drawable", shareFlightImg[i]);
		}

		menu_name_array=shareFightTx;

		click_first = SHARE_ITEM_INDEX.WX;
		click_second = SHARE_ITEM_INDEX.WXFRIENDS;
		click_third = SHARE_ITEM_INDEX.DX;
	}

	// 使用微信分享的分享块提供注册api接口
	public static void register(Context context, String QQid, String WXid) {
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQid, context);
		}
		if (mWxApi == null) {
			mWxApi = WXAPIFactory.createWXAPI(context, WXid, true);
			mWxApi.registerApp(WXid);
		}
	}

	// 分享图标
	private String[] shareImg = { "ule_sharesdk_share_wx",
			"ule_sharesdk_share_friends", "ule_sharesdk_share_qq_zone", "ule_sharesdk_dx" };
	// 分享图标名称
	private String[] shareTx = { "微信", "朋友圈", "QQ空间", "短信" };

	private SHARE_ITEM_INDEX click_first;
	private SHARE_ITEM_INDEX click_second;
	private SHARE_ITEM_INDEX click_third;
	private SHARE_ITEM_INDEX click_forth;

	/**
	 * Maps a share item to its index in shareImg/shareTx and to the case in checkIndex: WX 0,
	 * WXFRIENDS 1, QZ 2, DX 3. Switching on a null value throws NullPointerException.
	 */
	private int getImgIndex(SHARE_ITEM_INDEX index) {
		int result = 0;
		switch (index) {
		case WX:
			result = 0;
			break;
		case WXFRIENDS:
			result = 1;
			break;
		case QZ:
			result = 2;
			break;
		case DX:
			result = 3;
			break;

		default:
			break;
		}
		return result;
	}

	/**
	 * Slot i gets its icon and label from getImgIndex of the matching argument and stores that
	 * item, so a tap on position i dispatches it; passing the same item twice shows it twice.
	 */
	private void init(SHARE_ITEM_INDEX first, SHARE_ITEM_INDEX seconed,
			SHARE_ITEM_INDEX third, SHARE_ITEM_INDEX forth) {
		menu_image_array = new int[4];
		menu_name_array = new String[4];
		menu_image_array[0] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(first)]);
		menu_name_array[0] = shareTx[getImgIndex(first)];

		menu_image_array[1] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(seconed)]);
		menu_name_array[1] = shareTx[getImgIndex(seconed)];

		menu_image_array[2] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(third)]);
		menu_name_array[2] = shareTx[getImgIndex(third)];
		menu_image_array[3] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(forth)]);
		menu_name_array[3] = shareTx[getImgIndex(forth)];
		this.click_first = first;
		this.click_second = seconed;
		this.click_third = third;
		this.click_forth = forth;
	}

	private void init(SHARE_ITEM_INDEX first, SHARE_ITEM_INDEX seconed,
			SHARE_ITEM_INDEX third) {
		menu_image_array = new int[3];
		menu_name_array = new String[3];
		menu_image_array[0] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(first)]);
		menu_name_array[0] = shareTx[getImgIndex(first)];

		menu_image_array[1] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(seconed)]);
		menu_name_array[1] = shareTx[getImgIndex(seconed)];

		menu_image_array[2] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(third)]);
		menu_name_array[2] = shareTx[getImgIndex(third)];

		this.click_first = first;
		this.click_second = seconed;
		this.click_third = third;

	}

	private void init(SHARE_ITEM_INDEX first, SHARE_ITEM_INDEX seconed) {
		menu_image_array = new int[2];
		menu_name_array = new String[2];
		menu_image_array[0] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(first)]);
		menu_name_array[0] = shareTx[getImgIndex(first)];

		menu_image_array[1] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(seconed)]);
		menu_name_array[1] = shareTx[getImgIndex(seconed)];

		this.click_first = first;
		this.click_second = seconed;
	}

	private void init(SHARE_ITEM_INDEX first) {
		menu_image_array = new int[1];
		menu_name_array = new String[1];
		menu_image_array[0] = ShareSdkResource.getIdByName(mContext, "drawable",
				shareImg[getImgIndex(first)]);
		menu_name_array[0] = shareTx[getImgIndex(first)];

		this.click_first = first;
	}

	/**
	 * Copies shareNum entries starting at index 1 of the four-entry tables, so shareNum must be at
	 * most 3; for example, 2 yields timeline and Qzone.
	 */
	private void initShareNum(int shareNum) {
		menu_image_array = new int[shareNum];
		menu_name_array = new String[shareNum];
		for (int i = 0; i < shareNum; i++) {
			menu_image_array[i] = ShareSdkResource.getIdByName(mContext, "drawable",
					shareImg[i + 1]);
			menu_name_array[i] = shareTx[i + 1];
		}
	}

	/**
	 * url is the thumbnail image and page is the link the card opens. The image download blocks,
	 * so checkIndex calls this on a new Thread.
	 */
	private void shareWXMessage(String title, String content, String url,
			SHARE_TYPE type,String page) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = page;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(new URL(url).openStream());
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// A malformed URL, a failed download or an undecodable stream all leave bmp null, and the
		// card then uses the bundled logo as its thumbnail.
		if (bmp == null) {
			BitmapDrawable bd=(BitmapDrawable) mContext.getResources().getDrawable(ShareSdkResource.getIdByName(mContext, "drawable","ule_sharesdk_logo"));
			// The logo bitmap is owned by the drawable resource, so it is encoded without
			// recycling.
			msg.thumbData = bmpToByteArray(bd.getBitmap(), false);
		} else {
			// The scaled copy is recycled inside bmpToByteArray (needRecycle true), and the
			// full-size download is recycled on the next line.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
					THUMB_SIZE, true);
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			bmp.recycle();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// SHARE_FRIENDS posts to the timeline; every other type sends to a chat session.
		req.scene = type == SHARE_TYPE.SHARE_FRIENDS ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		mWxApi.sendReq(req);
	}

	/**
	 * Tags the request with the type followed by the current milliseconds, for example "webpage"
	 * plus the clock value, so that successive requests get different transaction strings.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 does not change the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling after compress is allowed because the bytes are already in the stream.
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * req_type is fixed at 1, so the type != 6 check always passes and targetUrl is always sent,
	 * with a one-element image list.
	 */
	private void shareQQzone(String title, String content, String targetUrl,
			String imgUrl) {
		 final Bundle params = new Bundle();
		    	// 图文分享
		    	int type=1;
		    	params.putInt("req_type", type);
		    	params.putString("title", title);
		    	params.putString("summary", content);
		    	if (type != 6) {
		    	    params.putString("targetUrl", targetUrl);
		    	}
		    	ArrayList<String> imageUrls = new ArrayList<String>();
		    	imageUrls.add(imgUrl);

		    	params.putStringArrayList("imageUrl", imageUrls);
		    	doShareToQzone(params);
	}
	
	/**
	 * The share call runs on a new Thread. The listener only logs and then forwards to
	 * mQzShareResp, which must be set through setQzShareResp beforehand for the caller to hear the
	 * result.
	 */
	private void doShareToQzone(final Bundle params) {
		new Thread(new Runnable() {
		    	    @Override
		    	    public void run() {
		    		QzoneShare mQzoneShare=new QzoneShare(mContext, mTencent.getQQToken());
		    	    mQzoneShare.shareToQzone((Activity) mContext, params, new IUiListener() {
		    	        @Override
		    	        public void onCancel() {
		    	           Log.e(TAG, "onCancel: ");
		    	           if (mQzShareResp != null) {
		    	        	   mQzShareResp.onCancel();
		    	    		}
		    	        }
		    	        @Override
		    	        public void onError(UiError e) {
		    	        	Log.e(TAG, "onError: "+e.errorMessage);
		    	        	if (mQzShareResp != null) {
		    	        		mQzShareResp.onError(e);
		    	    		}
		    	        }
		    	        @Override
		    	        public void onComplete(Object response) {
		    	            Log.e(TAG, "onComplete: " + response.toString());
		    	            if (mQzShareResp != null) {
		    	            	mQzShareResp.onComplete(response);
		    	    		}
		    	        }
		    	    });
		    	    }
				}).start();
			

	}
	

	/**
	 * Uses the default background, RELETIVE placement next to the anchor and a 90dp icon width.
	 */
	public void showSharePopWindow(View v) {
		showSharePopWindow(v, ShareSdkResource.getIdByName(mContext, "drawable",
				"ule_sharesdk_share_bg_default"));
	}

	public void showSharePopWindow(View v,int bg) {
		showSharePopWindow(v,false, SHARE_POP_POSITION.RELETIVE,dip2Px(mContext, 90), bg);

	}
	
	/**
	 * Inflates a new menu, fills its grid, works out a window width for the placement mode and
	 * then shows the window anchored to v. RELETIVE without fillEmpty sizes the window to its
	 * columns; for example, 3 items on a phone with 90dp icons at density 2 give min(4,3)*180 =
	 * 540 px.
	 */
	private void showSharePopWindow(View v, boolean fillEmpty,SHARE_POP_POSITION showPosition ,
			int iconWith,int bg) {
		View menuView = LayoutInflater.from(mContext).inflate(
				ShareSdkResource.getIdByName(mContext, "layout",
						"ule_sharesdk_share_layout"), null);
		menuView.setBackgroundResource(bg);
		initShareLayout(menuView,iconWith,showPosition,fillEmpty);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int numColumns=4;
		int pupWidth = screenWidth;
	
		int popupMenuLeftMargin=0;
		if (showPosition == SHARE_POP_POSITION.RELETIVE) {
			if (fillEmpty) {
				if(isPad()){
					popupMenuLeftMargin=PAD_MARGIN_LEFT;
				}else{
					popupMenuLeftMargin=PHONE_MARGIN_LEFT;
				}
				pupWidth = screenWidth - popupMenuLeftMargin;
			} else {
				numColumns = getPrdGridColumn(iconWith, showPosition, fillEmpty);
				if(numColumns>menu_image_array.length){
					numColumns=menu_image_array.length;
				}
				pupWidth = iconWith * numColumns;
			}
		} else if (showPosition == SHARE_POP_POSITION.TOP) {
			pupWidth = screenWidth - dip2Px(mContext, 45);
		} else if (showPosition == SHARE_POP_POSITION.FAMOUS_TOP) {
			pupWidth = screenWidth  -dip2Px(mContext, 45);
		} else if (showPosition == SHARE_POP_POSITION.CENTER) {
			pupWidth = screenWidth  - dip2Px(mContext, 15);
		} else {
			pupWidth = LayoutParams.FILL_PARENT;
		}
		// The window is created only once, so a later call reuses the first menu view and width,
		// and the view inflated above goes into the window only on the first call.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(menuView, pupWidth,
					LayoutParams.WRAP_CONTENT);
		}
		mPopupWindow.setFocusable(true);
		// 设置允许在外点击消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.update();
		
		int[] vpoi = new int[2];
		v.getLocationOnScreen(vpoi);
		
		if (showPosition == SHARE_POP_POSITION.BOTTOM) {
			mPopupWindow
					.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else if (showPosition == SHARE_POP_POSITION.RELETIVE) {
			
			int marginToV = 0;
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			if (fillEmpty) {
				// showAsDropDown offsets are measured from the anchor's left edge, so subtracting
				// the anchor's x puts the window at margin/2 from the screen edge; for example,
				// margin 10 and anchor x 300 give -295 and a left edge at 5.
				marginToV=popupMenuLeftMargin/2-vpoi[0];
			}else{
				                     
				// The window extends right of the anchor, or left of it when the anchor sits in
				// the right half of the screen; for example, width 540 and anchor width 100 give
				// 490, and -490 if the anchor's x is 600 on a 1080 px screen.
				marginToV = pupWidth - v.getWidth() / 2; 
				if(vpoi[0]>screenWidth/2){
					marginToV=-marginToV;
				}
			}

			// Subtracting a negative 6.5dp moves the window down; at density 2, dip2Px(-6.5) is
			// -12, so y = -height/2 + 12.
			mPopupWindow.showAsDropDown(v,
					dip2Px(mContext, -6) + marginToV,
					-v.getHeight() / 2 - dip2Px(mContext, -6.5f));

		} else if (showPosition == SHARE_POP_POSITION.CENTER) {
			mPopupWindow
					.showAtLocation(v, Gravity.CENTER, 0, 0);
		} else if (showPosition == SHARE_POP_POSITION.TOP) {
			mPopupWindow.showAtLocation(v, Gravity.TOP, 0, dip2Px(mContext, 70));
		} else if (showPosition == SHARE_POP_POSITION.FAMOUS_TOP) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// Places the window 35dp below the anchor's top on screen, at x 0.
			mPopupWindow.showAtLocation(v, Gravity.TOP,
					0, dip2Px(mContext, 35) + y );
		}
	}

	/**
	 * Each row maps "itemImage" to item_image and "itemText" to item_text in the item layout;
	 * imageResourceArray must be at least as long as menuNameArray.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(mContext, data,
				ShareSdkResource.getIdByName(mContext, "layout",
						"ule_sharesdk_share_item"), new String[] { "itemImage",
						"itemText" }, new int[] {
						ShareSdkResource.getIdByName(mContext, "id", "item_image"),
						ShareSdkResource.getIdByName(mContext, "id", "item_text") });
		return simperAdapter;
	}
	
	/**
	 * Both WeChat cases start a thread because shareWXMessage downloads an image. Qzone starts its
	 * own thread inside doShareToQzone, and SMS runs on the calling thread.
	 */
	private void checkIndex(final SHARE_ITEM_INDEX index){
		Log.e("ShareDebug", "checkIndex" + index);
		int id = getImgIndex(index);
		Log.e("ShareDebug", "id" + id);
		switch (id) {

		case 0:

			new Thread() {
				public void run() {
					// The chat share reads the values from setWXShareInfo; any that were never set
					// are null.
					shareWXMessage(mShareWXTitle, mShareWXContent,
							mShareWXImgUrl, SHARE_TYPE.SHARE_WX ,mShareWXTargetUrl);

				}

			}.start();

			break;
		case 1:

			new Thread() {
				public void run() {
					// The timeline share reads the values from setWXFriendShare rather than the
					// WeChat chat fields.
					shareWXMessage(mShareTitle, mShareContent, mShareImgUrl,
							SHARE_TYPE.SHARE_FRIENDS,mShareTargetUrl);
				}

			}.start();

			break;
		case 2:
			shareQQzone(mShareQZTitle, mShareQZContent, mShareQZTargetUrl, mShareQZImgUrl);
			
			break;
		case 3:

			sendSMS();

			break;
		}
	}
	
	public void setDxContent(String dxContent){
		mShareDXContent=dxContent;
	}
	
	/**
	 * smsto with no number opens the composer without a recipient; the body is whatever
	 * setDxContent last stored, or null.
	 */
	private void sendSMS(){
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		sendIntent.putExtra("sms_body",mShareDXContent);
		mContext.startActivity(sendIntent);
	}
	private void initShareLayout(View menuView,int iconWith,SHARE_POP_POSITION showPosition,boolean fillEmpty) {
		if (!mIsFilghtShare) {
			// Alpha 180 of 255 makes the menu background partly transparent, except for
			// flight-share menus.
			menuView.getBackground().setAlpha(180);
		}
		
		GridView menuGrid = (GridView) menuView.findViewById(ShareSdkResource
				.getIdByName(mContext, "id", "ule_sharesdk_share_layout"));
		
		
		SimpleAdapter sa = getMenuAdapter(menu_name_array, menu_image_array);
		menuGrid.setAdapter(sa);

		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.e("ShareDebug", "arg2=" + arg2 + "arg3=" + arg3);
				// The tapped position picks the click field with the same order as the icon
				// arrays; positions above 3 do nothing.
				switch (arg2) {
				case 0:
					checkIndex(click_first);
					break;
				case 1:
					checkIndex(click_second);
					break;
				case 2:
					Log.e("ShareDebug", "......1");
					checkIndex(click_third);
					break;
				case 3:
					Log.e("ShareDebug", "......");
					checkIndex(click_forth);
					break;
				default:
					break;
				}
			}
		});
		int numColumns=4;
		
		// Columns are the item count capped at 4. In RELETIVE mode the count stays at that value,
		// because it never exceeds the item count; TOP and FAMOUS_TOP force 3, so a four-item menu
		// wraps to a second row.
		numColumns=(menu_image_array.length<=4)?menu_image_array.length:4;
		int minShareNums=menu_image_array.length;
				
		if(showPosition==SHARE_POP_POSITION.RELETIVE){
			if(fillEmpty||numColumns<=minShareNums){
			}else{
				numColumns=minShareNums;
			}
		}else if(showPosition==SHARE_POP_POSITION.TOP||showPosition==SHARE_POP_POSITION.FAMOUS_TOP){
			numColumns=3;
		}
		menuGrid.setNumColumns(numColumns);
	}
	
	/**
	 * Returns 8 on a tablet and 4 otherwise; the caller caps the result at the item count.
	 */
	private int getPrdGridColumn(int iconWith,SHARE_POP_POSITION showPosition,boolean fillEmpty){
		int numColumns=4;
		if(isPad()){
			numColumns=8;
		}else{
			numColumns=4;
		}
		
		return numColumns;
	}
	
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	
	private boolean isPad() {
		// Find the diagonal size in inches
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Width and height in inches come from pixels divided by dpi; for example, 1080x1920 at
		// 440 dpi gives 2.45 and 4.36 inches and a diagonal of about 5.0, so the device counts as
		// a phone.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double diagonalInches = Math.sqrt(x + y);
		// If the diagonal size is at least 6 inches, consider it a tablet
		if (diagonalInches >= 6) {
			return true;
		}
		return false;
	}

	public void showPopBottom(View v) {
		showPopBottom(v, ShareSdkResource.getIdByName(mContext, "drawable",
				"ule_sharesdk_share_bg_default"));

	}

	/**
	 * The icon width is 154/720 of the screen width (231 px on a 1080 px screen); BOTTOM mode
	 * sizes the window to the full parent width instead.
	 */
	public void showPopBottom(View v,int bg) {
		showSharePopWindow(v,true, SHARE_POP_POSITION.BOTTOM,
					 (mContext.getResources().getDisplayMetrics().widthPixels*154)/720, bg);

	}

	public void showPopCenter(View v) {
		showPopCenter(v, ShareSdkResource.getIdByName(mContext, "drawable",
				"ule_sharesdk_share_bg_default"));

	}

	public void showPopCenter(View v,int bg) {
		
		showSharePopWindow(v, true, SHARE_POP_POSITION.CENTER,
					 (mContext.getResources().getDisplayMetrics().widthPixels*154)/720, bg);

	}

	public void showPopTop(View v) {
		 showPopTop(v, ShareSdkResource.getIdByName(mContext, "drawable",
				"ule_sharesdk_web_share_bg"));
		
	}

	public void showPopTop(View v,int bg) {
		
		showSharePopWindow(v,true, SHARE_POP_POSITION.TOP, 
					 (mContext.getResources().getDisplayMetrics().widthPixels*154)/720, bg);
	}

	public void showFamousTop(View v) {
		showSharePopWindow( v, true, SHARE_POP_POSITION.FAMOUS_TOP,
					 (mContext.getResources().getDisplayMetrics().widthPixels*154)/720, 
					 ShareSdkResource.getIdByName(mContext, "drawable","ule_sharesdk_web_share_bg"));
	}

	
	private boolean mIsFilghtShare=false;
	/**
	 * The setters only store values, which are read when the user taps, so they must be called
	 * before the popup is used.
	 */
	public  void setWXShareInfo(String title, String content, String imgUrl,
			String targetUrl){
		mShareWXTitle=title;
		mShareWXContent=content;
		mShareWXImgUrl=imgUrl;
		mShareWXTargetUrl=targetUrl;
	}
	
	public  void setWXFriendShare(String title, String content, String imgUrl,
			String targetUrl){
		mShareTitle=title;
		mShareContent=content;
		mShareImgUrl=imgUrl;
		mShareTargetUrl=targetUrl;
	}
	
	public void setQZZoneShare(String title, String content, String imgUrl,
			String targetUrl){
		mShareQZTitle=title;
		mShareQZContent=content;
		mShareQZImgUrl=imgUrl;
		mShareQZTargetUrl=targetUrl;
	}
	
	public String viLinkUrl(String listId){
		StringBuilder sb=new StringBuilder();
		// Produces shareUrl followed by src=vi&listId= and the id, with listId appended as given.
		sb.append(shareUrl).append("src").append("=").append(ShareSdk.viSrc).append("&").append("listId").append("=").append(listId);
		return sb.toString();
	}
	

	public  String viContent4WXFriend(String price,String name){
		StringBuilder sb=new StringBuilder();
		sb.append("仅售").append(" ").append(price).append("元").append(",").append(name).append(",").append("优选网热卖进行中。");
		return sb.toString();
	}
	
	
	/**
	 * Same text as viContent4WXFriend but without the name segment.
	 */
	public  String viContent4WX(String price,String name){
		StringBuilder sb=new StringBuilder();
		sb.append("仅售").append(" ").append(price).append("元").append(",").append("优选网热卖进行中。");
		return sb.toString();
	}
	
	public void setQzShareResp(IQQzShareResp qzShareResp){
		mQzShareResp=qzShareResp;
	}
	
	 /**
	  * Receives the Qzone result forwarded by doShareToQzone's listener.
	  */
	 public interface IQQzShareResp {  
		 void onCancel();
		 void onError(UiError e);
		 void onComplete(Object response);
	   }  
	 
	 /**
	  * Adds 0.5 and truncates; for example, 90 dip at density 3 gives 270. Negative values
	  * truncate toward zero, so -6 at density 2 gives -11.
	  */
	 private int dip2Px(Context ctx,float dip){
		 float density=1;
		 DisplayMetrics dm=ctx.getResources().getDisplayMetrics();
		density=dm.density;
		 float px=dip*density+0.5f;
		return (int) px;
	 }
	 
	 /**
	  * Returns the bytes of the first PNG encoding at the current ratio; while the result exceeds
	  * maxSize and ratio is above 10, it lowers the shared ratio by 10 and encodes again.
	  */
	 private static byte[] CompressPic(Bitmap bitmap,int maxSize){
		 ByteArrayOutputStream bas=new ByteArrayOutputStream();
    	bitmap.compress(Bitmap.CompressFormat.PNG, ratio, bas);
		byte[] result = bas.toByteArray();
		if(bas.size() > maxSize){
		try {
			if(ratio > 10){
				bas.close();
				ratio-=10;
				CompressPic(bitmap, maxSize);
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    	return result;
    }
}
