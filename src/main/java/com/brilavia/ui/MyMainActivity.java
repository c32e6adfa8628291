/*
 * Starts an Android payment flow for one order. The constructor copies key and certificate file
 * names from an asset into shared preferences, checks that those assets exist, validates the order
 * and shows a confirmation dialog. request shows a progress dialog and starts a QueryBindThread,
 * while queryBind sends an M007 bind query and posts a message with what 0 or 1 to handlerHttp.
 * handlerMessage_ acts on those same two codes: it opens a payment screen or shows an error popup.
 * Order and server values sit in static fields, so every instance shares them and each new
 * instance overwrites them.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.third.InitInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AbortHandler;
import unnamed.BackKeyListener;
import unnamed.BaseRequest;
import unnamed.BaseXmlService;
import unnamed.BindQueryRequest;
import unnamed.BindQueryResponse;
import unnamed.BindQueryService;
import unnamed.ConfirmClickListener;
import unnamed.DeviceInfo;
import unnamed.RequestTimestamp;
import unnamed.DeviceUtil;
import unnamed.DialogMessageHandler;
import unnamed.ErrorButtonTouchListener;
import unnamed.ImageAssets;
import unnamed.QueryBindThread;

public class MyMainActivity {

	public static boolean isCustom = false;
	/**
	 * Server address, merchant code and port are set in initOrderInfo only after validation
	 * passes; initAccountRequest copies mebCode into every request.
	 */
	public static String URL;
	public static String mebCode;
	public static int SERVER_PORT;
	public int width = 0;
	public int height = 0;
	/**
	 * Prefix put in front of image asset names passed to ImageAssets; with the default empty
	 * prefix, names such as "a00000ok" are used as they are.
	 */
	public String path = "";
	public Handler abort = new AbortHandler(this);
	/**
	 * 标题textview的ID
	 */
	private static final int ID_ERROR_TITLEVIEW = 1;
	/**
	 * 错误信息的ID
	 */
	private static final int ID_ERROR_MESSAGE = 2;
	/**
	 * 按钮的ID
	 */
	private static final int ID_BUTTON = 3;
	public static String customID;
	
	/**
	 * 0表示测试,1表示生产
	 */
	public static Integer TEST = 0;
	public static Integer PRODUCT = 1;
	/**
	 * Static, so one flag is shared by all instances; each constructor call that gets past the
	 * asset checks resets it to false.
	 */
	private static boolean resultState = false;
	public BaseXmlService service;
	public Activity activity;
	private TextView errorTitleView;
	private TextView errorMessageView;
	public ImageButton errorButton;
	public PopupWindow errorPopup;
	public static Class myClass;
	public SharedPreferences sp;
	public ImageAssets picture;
	/**
	 * Order details copied from InitInfo by initOrderInfo and forwarded as Intent extras by
	 * handlerMessage_ case 0.
	 */
	protected static String sbank;
	protected static String sproduct;
	protected static String sprice;
	protected static String snumber;
	protected static String sdate;
	protected static String sallPrice;
	protected static String sorderId;
	protected static String sustainBankId;
	protected static String orderID;
	protected static String Amt;
	protected static String bankName;
	protected static String totalNo;
	/**
	 * 银行id
	 */
	protected static String bankIds;
	protected static String authBankIds;
	/**
	 * Set from a successful bind query; if it is non-empty, handlerMessage_ chooses the bind-pay
	 * screen over the pay-way screen.
	 */
	public static String shortPans;
	/**
	 * 账户短卡号列表
	 */
	public static String accountShortPans;
	/**
	 * Kept so that request can dismiss the previous progress dialog before it creates a new one.
	 */
	public ProgressDialog dialog;
	public Thread conThread;
	/**
	 * Last bind-query response; handlerMessage_ case 1 reads its extra text, so queryBind must
	 * have set it first.
	 */
	BindQueryResponse response;
	/**
	 * If either asset check fails, the constructor returns early, leaving activity, picture and
	 * the order fields unset; a version that is neither TEST nor PRODUCT only shows a toast.
	 */
	public MyMainActivity(Activity activity, Class myClass, View view,
			InitInfo info, String mebCode, String address, Integer port,
			Integer version) {
		sp = activity.getSharedPreferences("brilavia_shared",
				Context.MODE_PRIVATE);
		sp.getBoolean("isTest", true);
		sp.getString("pem", "");
		sp.getString("pem(test)", "");
		sp.getString("bks", "");
		try {
			// The buffer is sized by available(), so the whole file is expected to arrive in one
			// read, and data holds the text of the last buffer read.
			InputStream fis = activity.getAssets().open("brilavia_pro.txt");
			byte[] buffer = new byte[fis.available()];
			String data = null;
			while (fis.read(buffer) != -1) {
				data = new String(buffer);
			}
			fis.close();
			// Each '<' moves begin past itself, and each '>' closes a value: the first goes to
			// "pem", the second to "pem(test)", the third to "bks", and any later values are
			// skipped. For example, "<a.pem><b.pem><c.bks>" stores a.pem, b.pem and c.bks.
			int index = 0;
			int begin = 0;
			for (int i = 0; i < data.length(); i++) {
				if (data.charAt(i) == '<') {
					begin = i + 1;
				} else if (data.charAt(i) == '>') {
					if (index == 0) {
						sp.edit()
								.putString("pem", data.substring(begin, i))
								.commit();
					} else if (index == 1) {
						sp.edit()
								.putString("pem(test)",
										data.substring(begin, i)).commit();
					} else if (index == 2) {
						sp.edit()
								.putString("bks", data.substring(begin, i))
								.commit();
					}
					index++;
				}
			}
		} catch (FileNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle("文件错误");
			builder.setMessage("示例支付配置文件qmoney_pro.txt不存在!");
			builder.setNegativeButton("确定", null);
			builder.show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Opening each file and closing it at once only checks that it exists: the test or
			// production key, chosen by version, and always the bks store. Missing names fall back
			// to the defaults given here.
			if (version == TEST) {
				InputStream fis1 = activity.getAssets().open(
						sp.getString("pem(test)", "private(test).pem"));
				fis1.close();
			} else if (version == PRODUCT) {
				InputStream fis2 = activity.getAssets().open(
						sp.getString("pem", "private.pem"));
				fis2.close();
			}
			InputStream fis3 = activity.getAssets().open(
					sp.getString("bks", "cacerts.bks"));
			fis3.close();
		} catch (FileNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle("文件错误");
			builder.setMessage("请确认密钥文件和证书文件都已经存在或者文件名正确!");
			builder.setNegativeButton("确定", null);
			builder.show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(version == TEST || version == PRODUCT){
			Log.i("type", "所用环境："+(version==TEST?"测试":"生产"));
			Log.i("version", "所用版本：1.1");
			picture = new ImageAssets();
			this.activity = activity;
			MyMainActivity.myClass = myClass;
			setResultState(false);
			initOrderInfo(info, mebCode, address, port, version, view);
		}else{
			Toast.makeText(activity, "请正确选择环境类型！", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Returns the message for the first empty or blank required field, checked in this order:
	 * company name, date, total price, order id, merchant code, address. Returns null if all are
	 * present.
	 */
	private String CheckMess(InitInfo info, String mebCode, String address) {
		String errorMessage = null;
		if (info.getCompayName() == null || "".equals(info.getCompayName().trim())) {
			errorMessage = "商户名有问题,请检查好所填商户名!";
		} else if (info.getDate() == null || "".equals(info.getDate().trim())) {
			errorMessage = "订单日期有问题,请检查好所填订单日期!";
		} else if (info.getTotalPrice() == null || "".equals(info.getTotalPrice().trim())) {
			errorMessage = "总价有问题,请检查好所填总价!";
		} else if (info.getOrderId() == null || "".equals(info.getOrderId().trim())) {
			errorMessage = "订单号有问题,请检查好所填订单号!";
		} else if (mebCode == null || "".equals(mebCode.trim())) {
			errorMessage = "商户号有问题,请检查好所填商户号!";
		} else if (address == null || "".equals(address.trim())) {
			errorMessage = "地址有问题,请检查好所填地址!";
		}
		// Optional fields that are null or blank become "", and this runs even when a required
		// field failed. showMessDialog depends on it when it tests for "".
		if (info.getProductName() == null || "".equals(info.getProductName().trim())) {
			info.setProductName("");
		}
		if (info.getPrice() == null || "".equals(info.getPrice().trim())) {
			info.setPrice("");
		}
		if (info.getNumber() == null || "".equals(info.getNumber().trim())) {
			info.setNumber("");
		}
		return errorMessage;
	}

	public static boolean getResultState() {
		return resultState;
	}

	/**
	 * Case 0 means the query succeeded. Case 1 means it failed, and msg.obj must be the View the
	 * popup anchors to.
	 */
	public final void handlerMessage_(Message msg) {
		switch (msg.what) {
		case 0:
			if (shortPans != null && !shortPans.equals("")) {
				Intent i = new Intent(activity, BrilaviaBindPayActivity.class);
				i.putExtra("bank", sbank);
				i.putExtra("product", sproduct);
				i.putExtra("price", sprice);
				i.putExtra("number", snumber);
				i.putExtra("allPrice", sallPrice);
				i.putExtra("date", sdate);
				i.putExtra("orderId", sorderId);
				activity.startActivity(i);
			} else {
				Intent i = new Intent(activity, BrilaviaPayMoneyWayActivity.class);
				activity.startActivity(i);
			}
			break;
		case 1:
			// The popup must be built first, because showErrorPopupWindow creates errorTitleView
			// and errorMessageView lazily; setText before the first build would hit null fields.
			showErrorPopupWindow(activity, (View) msg.obj);
			errorButton.setImageBitmap(picture.loadBitmap(activity, path + "a00000ok"));
			errorTitleView.setText("信息获取失败");
			errorMessageView.setText(response.getExtra());
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the isTest preference to match version, then publishes the order to the static fields
	 * before showMessDialog reads sproduct, sprice and snumber.
	 */
	private void initOrderInfo(InitInfo info, String mebCode, String address,
			Integer port, Integer version, View view) {
		String errorMessage = CheckMess(info, mebCode, address);
		if (errorMessage == null) {
			if (version == TEST) {
				sp.edit().putBoolean("isTest", true).commit();
			} else if (version == PRODUCT) {
				sp.edit().putBoolean("isTest", false).commit();
			}
			MyMainActivity.mebCode = mebCode;
			MyMainActivity.SERVER_PORT = port;
			MyMainActivity.URL = address;
			sbank = info.getCompayName();
			sproduct = info.getProductName();
			snumber = String.valueOf(info.getNumber());
			sdate = info.getDate();
			sorderId = info.getOrderId();
			sallPrice = info.getTotalPrice();
			sprice = info.getPrice();
			// Second copies of the same order values under other names, kept as separate statics.
			orderID = sorderId;
			Amt = sallPrice;
			bankName = sbank;
			totalNo = snumber;
			showMessDialog(info, view);
		} else {
			AlertDialog.Builder ab = new AlertDialog.Builder(activity).setTitle(
					"错误信息").setMessage(errorMessage);
			ab.setNegativeButton("确定", null);
			ab.show();
		}
	}

	/**
	 * Blocks until service.send returns, then reports the result through handlerHttp rather than
	 * touching views directly. The response value "00" counts as success; any other value sends
	 * what 1 with param attached.
	 */
	public final void queryBind(Object param) {
		BindQueryService service = new BindQueryService();
		BindQueryRequest request = new BindQueryRequest();
		initAccountRequest("M007", request, service);
		response = service.send(request, activity);
		Message msg = new Message();
		if ("00".equals(response.getValue())){
			// The card lists are taken from the request object after send, not from the response.
			shortPans = request.getShortPans();
			bankIds = request.getBankIds();
			sustainBankId = request.getAuthBankIds();
			msg.what = 0;
		}else{
			msg.obj = param;
			msg.what = 1;
		}
		handlerHttp.sendMessage(msg);
	}

	private Handler handlerHttp = new DialogMessageHandler(this);

	public static void setResultState(boolean resultState) {
		MyMainActivity.resultState = resultState;
	}
	
	/**
	 * Empty optional fields are shown as "无信息". The price and total get a "￥" suffix. The confirm
	 * button hands the view on to ConfirmClickListener.
	 */
	private void showMessDialog(InitInfo info, View view){
		StringBuffer message = new StringBuffer();
		message.append("商户名称：").append(info.getCompayName()).
		append("\n产品名称：").append((sproduct.equals("")?"无信息":info.getProductName())).
		append("\n产品单价：").append((sprice.equals("")?"无信息":info.getPrice() + "￥")).
		append("\n产品数量：").append((snumber.equals("")?"无信息":info.getNumber())).
		append("\n产品总价：").append(info.getTotalPrice() + "￥").
		append("\n结算日期：").append(info.getDate()).
		append("\n订单号码：").append(info.getOrderId());
		AlertDialog.Builder ab = new AlertDialog.Builder(
				activity).setTitle(
				"信息确认").setMessage(
				message.toString());
		ab.setPositiveButton("确定",
				new ConfirmClickListener(this, view));
		ab.setNegativeButton("取消", null);
		ab.show();
	}

	/**
	 * Fills in the fields shared by every request: device identifiers, the given biz type, the
	 * static merchant code, a timestamp, sign type "1" and version "1.0". It also stores service
	 * on the instance.
	 */
	public void initAccountRequest(String serviceCode, BaseRequest request,
			BaseXmlService service) {
		this.service = service;
		DeviceInfo d = new DeviceInfo();
		d.setImei(DeviceUtil.getDeviceId());
		d.setImsi(DeviceUtil.getSubscriberId());
		d.setMac(DeviceUtil.getMacAddress2(activity));
		request.setDeviceInfo(d);
		request.setBizType(serviceCode);
		request.setMebCode(mebCode);
		request.setReqTime(RequestTimestamp.currentTimestamp());
		request.setSignType("1");
		request.setVersion("1.0");
	}

	/**
	 * Dismissing the old dialog first keeps progress dialogs from stacking when requests repeat.
	 * The back-key listener and the worker thread both receive this instance.
	 */
	public void request(Object param, String title, String msg, int index) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new ProgressDialog(activity);
		dialog.setMax(200);
		dialog.setProgress(0);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		conThread = new QueryBindThread(this, param);
		conThread.start();
	}

	/**
	 * 弹出错误提示窗口
	 * 
	 * @param context
	 */
	public void showErrorPopupWindow(Context context, View view) {
		// The popup is built once and cached; later calls only show it again. width and height
		// therefore keep the values from the first build.
		if (errorPopup == null) {
			width = context.getResources().getDisplayMetrics().widthPixels;
			height = context.getResources().getDisplayMetrics().heightPixels;
			LinearLayout layout0 = new LinearLayout(context);
			// The outer layout covers the whole screen in translucent black (alpha 0xAA) and
			// centres the inner box.
			layout0.setBackgroundColor(0xAA000000);
			layout0.setGravity(Gravity.CENTER);
			LinearLayout layout = new LinearLayout(context);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundDrawable(picture.loadDrawable(activity, path
					+ "a00000popupbg2"));
			// title
			errorTitleView = new TextView(activity);
			errorTitleView.setId(ID_ERROR_TITLEVIEW);
			errorTitleView.setTextSize(30);
			errorTitleView.setTextColor(Color.BLACK);
			errorTitleView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are tuned only for exact screen sizes of 240x320, 320x480 and 480x800; any
			// other size keeps the 20-pixel defaults.
			p.topMargin = 20;
			if (width == 240 && height == 320) {
				p.topMargin = 10;
			} else if (width == 320 && height == 480) {
				p.topMargin = 15;
			} else if (width == 480 && height == 800) {
				p.topMargin = 20;
			}
			layout.addView(errorTitleView, p);

			// error message
			errorMessageView = new TextView(context);
			errorMessageView.setId(ID_ERROR_MESSAGE);
			errorMessageView.setTextSize(16);
			errorMessageView.setTextColor(Color.BLACK);
			p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.topMargin = 20;
			p.bottomMargin = 10;
			p.leftMargin = 20;
			p.rightMargin = 20;
			if (width == 240 && height == 320) {
				p.topMargin = 20;
				p.leftMargin = 15;
				p.rightMargin = 15;
			} else if (width == 320 && height == 480) {
				p.topMargin = 15;
			} else if (width == 480 && height == 800) {
				p.topMargin = 20;
			}
			// Weight 1 lets the message take the vertical space that the title and button leave
			// over.
			p.weight = 1;
			layout.addView(errorMessageView, p);

			// button
			errorButton = new ImageButton(context);
			errorButton.setId(ID_BUTTON);
			errorButton.setBackgroundColor(0x00000000);
			errorButton.setImageBitmap(picture.loadBitmap(activity, path
					+ "a00000ok"));
			errorButton.setOnTouchListener(new ErrorButtonTouchListener(this));
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.bottomMargin = 10;
			layout.addView(errorButton, p);

			// The box is 350x350 by default, 180x180 on 240x320 and 250x250 on 320x480. The
			// 480x800 case repeats the default.
			p = new LinearLayout.LayoutParams(350, 350);
			if (width == 240 && height == 320) {
				p = new LinearLayout.LayoutParams(180, 180);
			} else if (width == 320 && height == 480) {
				p = new LinearLayout.LayoutParams(250, 250);
			} else if (width == 480 && height == 800) {
				p = new LinearLayout.LayoutParams(350, 350);
			}
			layout0.addView(layout, p);
			// Focusable and screen-sized, so the popup takes input until it is dismissed.
			errorPopup = new PopupWindow(layout0, width, height, true);
		}
		errorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
