/*
 * Runs the bound-card payment screen. onCreate picks resource paths by screen size, builds the
 * form, wires its touch listeners and shows the first card from the '#'-separated static lists on
 * MyMainActivity, disabling payment when there is no card or its bank is unsupported.
 * requestContent dispatches to getCode or secondPay, which send their requests and post one of the
 * four message codes that handlerMessage_ turns into popups and button states. A successful
 * getCode copies its token into qpayRequest, so it has to run before secondPay for that token to
 * be sent.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import unnamed.BaseActivity;
import unnamed.VaRequest;
import unnamed.VaResponse;
import unnamed.VaRequestTask;
import unnamed.QpayRequest;
import unnamed.QpayResponse;
import unnamed.QpayClient;
import unnamed.ResourcePaths;
import unnamed.PictureLoader;
import unnamed.CvvKeyboard;
import unnamed.BindPayTouchListener;
import unnamed.PayPopupButtonTouchListener;
import unnamed.SmsCountdownHandler;
import unnamed.SmsCountdownThread;
import unnamed.PaySuccessTouchListener;
import unnamed.PaySubmitTouchListener;
import unnamed.SmsObtainTouchListener;
import unnamed.BindCardsTouchListener;
import unnamed.BindPayBackButtonTouchListener;
import unnamed.AccountPayTouchListener;
import unnamed.OrderInfoTouchListener;
import unnamed.Cvv2FocusListener;
import unnamed.Cvv2ClickListener;
import unnamed.PaymentFormLayout;
import unnamed.TopBarLayout;

/**
 * 绑卡支付的activity
 */
public class BrilaviaBindPayActivity extends BaseActivity {
    public ScrollView scroll = null;
    /**
     * Static, so every instance shares it; onCreate assigns it and both popups use it as their
     * anchor, so neither can be shown before onCreate.
     */
    public static ImageButton sure_pay = null;
    public Button sms_obtain = null;
    public static Button account_pay = null;
    public PopupWindow pw = null;
    public LinearLayout near_bind = null;
    public ImageButton backButton = null;
    public TextView order_mess = null;
    private TextView bank_number = null;
    private TextView bank_name = null;
    private TextView order_allPrice = null;
    public EditText sms_mess = null;
    public EditText cvv2_number = null;
    public ImageButton payButton;
    public ImageView payTitleView;
    public TextView payMessageView;
    public PopupWindow papyPopup;
    public Toast toast;
    /**
     * View ids given to the title, message and button built inside the payment-result popup.
     */
    private static final int ID_PAY_TITLEVIEW = 0x1;
    private static final int ID_PAY_MESSAGE = 0x2;
    private static final int ID_PAY_BUTTON = 0x3;
    /**
     * Message codes read by handlerMessage_; getCode and secondPay post SMS_OK and PAY_OK as the
     * literals 0 and 2, so those values must stay in step.
     */
    private static final byte SMS_OK = 0x0;
    private static final byte SMS_FAIL = 0x1;
    private static final byte PAY_OK = 0x2;
    private static final byte PAY_FAIL = 0x3;
    public static LinearLayout sms_layout = null;
    public static TextView bind_pay_null = null;
    private ImageView bank_icon = null;
    /**
     * Display size in pixels, set in onCreate; layout code compares it against exact pairs such as
     * 240x320 and falls back to default sizes for any other screen.
     */
    public int width = 0;
    public int height = 0;
    public boolean isNum = false;
    public boolean isSMS = false;
    public String shortPan = null;
    /**
     * Starts true and is set to false whenever no usable card is shown: no bound list, no
     * selection, or a bank missing from the supported list.
     */
    public boolean isPay = true;
    public String bankId;
    /**
     * Prefix placed before every image name; stays empty unless onCreate matches the 240x320 or
     * 320x480 screen.
     */
    public String path = "";
    public PictureLoader picture;
    public static boolean isShow = true;
    public CvvKeyboard boardcvv2 = new CvvKeyboard();
    /**
     * One request object is reused for every getCode call, so fields set by an earlier call stay
     * set unless overwritten.
     */
    private VaRequest request = new VaRequest();
    /**
     * Holds the token copied from a successful getCode until secondPay sends it.
     */
    private QpayRequest qpayRequest = new QpayRequest();

    public Handler handler = new SmsCountdownHandler(this);
    /**
     * Set to true after a successful payment and to false after a failed one.
     */
    public boolean isGo = false;
    public boolean isChange = true;
    /**
     * Bank codes in the same order as the 32 bitmaps in getLogo; index i here picks logoImg[i], so
     * the two must be edited together. MAS, PPC and RCB map to the generic logo.
     */
    private String[] logoTitle = {"ABC", "DLB", "BCOM", "BEA", "BOB", "BJRCB",
            "BOC", "CZB", "CBHB", "HSB", "CCB", "HZB", "CEB", "CIB",
            "NBCB", "CITIC", "PAB", "CMB", "MAS", "POST", "CMBC", "PPC",
            "GDB", "RCB", "HXB", "ICBC", "NJCB", "SDB", "SHB", "SPDB",
            "JSB", "SRCB"};

    /**
     * 获取图片对象
     *
     * @return Bitmap 图片对象
     */
    private Bitmap getLogo(String s) {
        // Loads all 32 bitmaps on every call and then returns one of them. Lookup is an exact,
        // case-sensitive match, e.g. "BOC" sits at index 6 and returns a00000bank_boc.
        int i = 0;
        int j = logoTitle.length;
        Bitmap logoImg[] = {
                PictureLoader.loadBitmap(this, path + "a00000bank_abc"),
                PictureLoader.loadBitmap(this, path + "a00000bank_bdl"),
                PictureLoader.loadBitmap(this, path + "a00000bank_bcom"),
                PictureLoader.loadBitmap(this, path + "a00000bank_bea"),
                PictureLoader.loadBitmap(this, path + "a00000bank_bob"),
                PictureLoader.loadBitmap(this, path + "a00000bank_bjrcb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_boc"),
                PictureLoader.loadBitmap(this, path + "a00000bank_czb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_cbhb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_hsb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_ccb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_hzb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_ceb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_cib"),
                PictureLoader.loadBitmap(this, path + "a00000bank_nbcb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_citic"),
                PictureLoader.loadBitmap(this, path + "a00000bank_pab"),
                PictureLoader.loadBitmap(this, path + "a00000bank_cmb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_all"),
                PictureLoader.loadBitmap(this, path + "a00000bank_post"),
                PictureLoader.loadBitmap(this, path + "a00000bank_cmbc"),
                PictureLoader.loadBitmap(this, path + "a00000bank_all"),
                PictureLoader.loadBitmap(this, path + "a00000bank_gdb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_all"),
                PictureLoader.loadBitmap(this, path + "a00000bank_hxb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_icbc"),
                PictureLoader.loadBitmap(this, path + "a00000bank_njcb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_sdb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_shb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_spdb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_jsb"),
                PictureLoader.loadBitmap(this, path + "a00000bank_srcb")};
        // Linear scan over the bank codes; the first equal entry wins.
        while (i < j) {
            if (logoTitle[i].equals(s)) {
                return logoImg[i];
            }
            i++;
        }

        // Any code not in logoTitle, e.g. "XYZ", gets the generic a00000bank_all image.
        return PictureLoader.loadBitmap(this, path + "a00000bank_all");
    }

    /**
     * 判断该卡是否支持当前绑定卡
     */
    public final boolean isIdEqual(String str) {
        // Splits MyMainActivity.sustainBankId on '#' and looks for an exact match, e.g. "ICBC#CCB"
        // with "CCB" gives true and with "ccb" gives false. str must be non-null because equals is
        // called on it.
        boolean b = false;
        String bankIds[] = MyMainActivity.sustainBankId.split("#");
        for (int i = 0; i < bankIds.length; i++) {
            if (str.equals(bankIds[i])) {
                b = true;
                break;
            }
        }

        return b;
    }

    /**
     * 重写返回键，返回支付
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back gets special handling; every other key is consumed as well by returning true,
        // so it does not reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the CVV keyboard hidden, Back hides the system input method and closes the
            // screen.
            if (!CvvKeyboard.isShowing) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                System.gc();
                finish();
                return super.onKeyDown(keyCode, event);
            }
            // With the CVV keyboard showing, Back only closes that keyboard and makes the pay row
            // visible again; account_pay is hidden again for custom users, as onCreate does.
            sure_pay.setVisibility(View.VISIBLE);
            account_pay.setVisibility(View.VISIBLE);
            sms_layout.setVisibility(View.VISIBLE);
            if (MyMainActivity.isCustom) {
                account_pay.setVisibility(View.INVISIBLE);
            }
            bind_pay_null.setVisibility(View.GONE);
            // The keyboard container is looked up by the numeric id it was given when it was
            // built.
            LinearLayout keyboard = (LinearLayout) findViewById(73);
            // Slides the view from its own position down by half the parent's height over 200 ms
            // while it is set to GONE.
            Animation inAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, -0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.5f);
            inAnim.setDuration(200);
            keyboard.setAnimation(inAnim);
            keyboard.setVisibility(View.GONE);
            // Clears the shared flag so the next Back press closes the activity instead.
            CvvKeyboard.isShowing = false;
            return true;
        } else {
            return true;
        }

    }

    /**
     * 弹出提示窗口
     *
     * @param msg 提示信息
     * @return 返回窗口视图
     */
    public final View popupWindowView(String msg, int flag) {
        // Builds a full-screen, semi-transparent overlay holding a centred box with a message and
        // one button. flag 0 shows the submit3 image and any other value shows ok; flag is also
        // handed to the button's touch listener. handlerMessage_ calls it with SMS_FAIL, which is
        // 1.
        LinearLayout mainView = new LinearLayout(BrilaviaBindPayActivity.this);
        mainView.setBackgroundColor(0xaa000000);
        mainView.setGravity(Gravity.CENTER);

        LinearLayout contentView = new LinearLayout(BrilaviaBindPayActivity.this);

        contentView.setBackgroundDrawable(PictureLoader.loadDrawable(this, path + "a00000popupbg2"));

        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView popup_msg = new TextView(this);
        popup_msg.setText(msg);
        popup_msg.setTextSize(20);
        popup_msg.setTextColor(0xff000000);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Default margins; the 240x320 and 320x480 screens use a smaller top margin, and the
        // 480x800 branch repeats the default of 60.
        msgParams.topMargin = 60;
        msgParams.bottomMargin = 10;
        msgParams.leftMargin = 20;
        msgParams.rightMargin = 20;
        if (width == 240 && height == 320) {
            msgParams.topMargin = 40;
        } else if (width == 320 && height == 480) {
            msgParams.topMargin = 40;
        } else if (width == 480 && height == 800) {
            msgParams.topMargin = 60;
        }
        msgParams.weight = 1;

        // add to contentView
        contentView.addView(popup_msg, msgParams);

        ImageButton pop_button = new ImageButton(this);
        pop_button.setBackgroundColor(0x00000000);
        if (flag == 0) {
            pop_button.setImageBitmap(PictureLoader.loadBitmap(this, path + "a00000submit3"));
        } else {
            pop_button.setImageBitmap(PictureLoader.loadBitmap(this, path + "a00000ok"));
        }
        pop_button
                .setOnTouchListener(new PayPopupButtonTouchListener(BrilaviaBindPayActivity.this, flag, pop_button));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.bottomMargin = 10;
        contentView.addView(pop_button, buttonParams);

        // Box side length in pixels: 180 on 240x320, 250 on 320x480 and 350 otherwise.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                350, 350);
        if (width == 240 && height == 320) {
            contentParams = new LinearLayout.LayoutParams(180, 180);
        } else if (width == 320 && height == 480) {
            contentParams = new LinearLayout.LayoutParams(250, 250);
        } else if (width == 480 && height == 800) {
            contentParams = new LinearLayout.LayoutParams(350, 350);
        }
        mainView.addView(contentView, contentParams);
        // Dismisses any earlier popup first so only one message overlay is up at a time.
        if (pw != null) {
            pw.dismiss();
        }
        // build PopWindow
        pw = new PopupWindow(mainView, width, height, true);

        // showPopup
        pw.showAtLocation(sure_pay, Gravity.CENTER, 0, 0);
        return mainView;
    }

    /**
     * 请求短信验证码
     */
    private void getCode() {
        // Builds the SMS-code request. The customer id is added only for custom users whose
        // customID is neither null nor the literal text "null".
        VaRequestTask vaTask = new VaRequestTask();
        initAccountRequest("M005", request, vaTask);
        if (MyMainActivity.isCustom
                && (MyMainActivity.customID != null && !MyMainActivity.customID
                .equals("null")) && MyMainActivity.isCustom)
            request.setCustomerId(MyMainActivity.customID);
        request.setShortPan(shortPan);
        // Converts the amount string to an integer count of hundredths, e.g. "12.34" becomes 1234;
        // intValue drops anything finer, so "1.005" gives 100. A non-numeric Amt throws
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(MyMainActivity.Amt);
        BigDecimal b2 = new BigDecimal("100");
        request
                .setAmt(String.valueOf(b1.multiply(b2).intValue()));
        request.setOrderId(MyMainActivity.orderID);
        // VaType is 0 when the card list for the current user type (accountShortPans for custom
        // users, shortPans otherwise) exists, and 1 otherwise.
        if (MyMainActivity.isCustom) {
            if (MyMainActivity.accountShortPans != null)
                request.setVaType(0);
            else
                request.setVaType(1);
        } else if (MyMainActivity.shortPans != null)
            request.setVaType(0);
        else
            request.setVaType(1);
        VaResponse response = vaTask.sendVaRequest(request, this);

        // "00" means success. The token is copied so secondPay can send it, and code 0 (SMS_OK) is
        // posted; any other value posts SMS_FAIL with the response extra as the popup text.
        if (response.getValue().equals("00")) {

            qpayRequest.setToken(request.getToken());
            sendEmptyMessage(0);
        } else {
            Message message = new Message();
            message.obj = response.getExtra();
            message.what = SMS_FAIL;
            sendMessage(message);
        }
    }

    /**
     * 发起支付
     */
    private void secondPay() {
        // Builds the payment request from the chosen card, the CVV and SMS code typed into the
        // form, the order total and the amount in hundredths, converted the same way as in
        // getCode.
        QpayClient qpayClient = new QpayClient();

        initAccountRequest("M010", qpayRequest, qpayClient);

        qpayRequest.setShortPan(shortPan);
        qpayRequest.setCvv2(cvv2_number.getText().toString());
        qpayRequest.setValidateCode(sms_mess.getText().toString());
        qpayRequest.setTotal(MyMainActivity.totalNo);
        BigDecimal b1 = new BigDecimal(MyMainActivity.Amt);
        BigDecimal b2 = new BigDecimal("100");
        qpayRequest
                .setAmount(String.valueOf(b1.multiply(b2).intValue()));
        qpayRequest.setOrderId(MyMainActivity.orderID);
        if (MyMainActivity.isCustom
                && (MyMainActivity.customID != null && !MyMainActivity.customID
                .equals("null")) && MyMainActivity.isCustom) {
            qpayRequest.setCustomerId(MyMainActivity.customID);
        }

        QpayResponse response = qpayClient.send(qpayRequest,
                this);

        // "00" posts code 2 (PAY_OK); anything else posts PAY_FAIL, whose extra becomes the popup
        // message and must be a CharSequence for handlerMessage_.
        if (response.getValue().equals("00")) {
            sendEmptyMessage(2);
        } else {
            Message message = new Message();
            message.obj = response.getExtra();
            message.what = PAY_FAIL;
            sendMessage(message);
        }
    }

    /**
     * Only resultCode 0 is handled and requestCode is ignored; isPay is reset to true and then
     * cleared again if the relevant card list is missing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (resultCode) {
            case 0:
                isPay = true;
                if (MyMainActivity.isCustom) {
                    if (MyMainActivity.accountShortPans != null) {
                        showShortPan(intent);
                    } else {
                        bank_icon.setVisibility(View.INVISIBLE);
                        bank_number.setText("暂无绑定卡");
                        bankId = null;
                        isPay = false;
                    }
                } else if (MyMainActivity.shortPans != null) {
                    showShortPan(intent);
                } else {
                    bank_icon.setVisibility(View.INVISIBLE);
                    bank_number.setText("暂无绑定卡");
                    bankId = null;
                    isPay = false;
                }
                break;
        }
    }

    /**
     * 显示选定的绑定卡，若不是当前绑定卡则不能进行支付
     *
     * @param intent 意图
     */
    private void showShortPan(Intent intent) {
        // The literal string "null" in the bankId extra means no card was picked, and payment is
        // disabled.
        if ("null".equals(intent.getStringExtra("bankId"))) {
            bank_icon.setVisibility(View.INVISIBLE);
            bank_number.setText("暂无选定绑定卡");
            bankId = null;
            isPay = false;
            return;
        }
        // The bankId is trimmed before it is used for the logo lookup and the supported-bank
        // check, both of which compare exactly.
        bankId = intent.getStringExtra("bankId").trim();
        shortPan = intent.getStringExtra("shortPan");
        bank_icon.setImageBitmap(getLogo(bankId));
        bank_icon.setVisibility(View.VISIBLE);
        // Masks the card number and needs shortPan to be at least 10 characters, e.g. "1234567890"
        // is shown as "1234-56**-****-7890".
        StringBuffer sb = new StringBuffer();
        sb.append(shortPan.substring(0, 4));
        sb.append("-");
        sb.append(shortPan.substring(4, 6));
        sb.append("**-");
        sb.append("****-");
        sb.append(shortPan.substring(6, 10));

        bank_number.setText(sb.toString());
        // An unsupported bank replaces the masked number with a notice and clears bankId and
        // isPay.
        if (!isIdEqual(bankId)) {
            bank_icon.setVisibility(View.INVISIBLE);
            bank_number.setText("暂不支持您最近绑定的卡");
            bankId = null;
            isPay = false;
            return;
        }
    }

    /**
     * params is not used; request code 0 fetches the SMS code, 1 pays, and any other value does
     * nothing.
     */
    public void requestContent(Object params, int requestCode) {
        if (requestCode == 0) {
            getCode();
        } else if (requestCode == 1) {
            secondPay();
        }
    }

    /**
     * Reacts to the codes posted by getCode and secondPay. SMS_FAIL needs a non-null msg.obj for
     * toString, and PAY_FAIL casts msg.obj to CharSequence.
     */
    public void handlerMessage_(Message msg) {

        switch (msg.what) {
            case SMS_OK:
                // After the SMS is sent, the button is greyed out and a countdown thread is
                // started.
                isSMS = true;
                sms_obtain.setBackgroundDrawable(PictureLoader.loadDrawable(
                        this, path + "a00000hqyzmbtn_gray"));
                isNum = true;
                getSeconds();
                isChange = true;
                break;
            case SMS_FAIL:
                isSMS = true;
                popupWindowView(msg.obj.toString(), SMS_FAIL);

                break;
            case PAY_OK:
                // Both payment outcomes send -1 to the countdown handler and set isGo to record
                // the result.
                isChange = false;
                handler.sendEmptyMessage(-1);
                isGo = true;
                // showPayPopup runs first because it creates payButton, payTitleView and
                // payMessageView the first time; the lines after it restyle that reused popup.
                showPayPopup(BrilaviaBindPayActivity.this, sure_pay);
                payButton.setImageBitmap(PictureLoader.loadBitmap(
                        BrilaviaBindPayActivity.this, path + "a00000ok2"));
                payTitleView.setImageBitmap(PictureLoader.loadBitmap(
                        BrilaviaBindPayActivity.this, path + "a00000title_12"));
                // Rendered with Html.fromHtml, so the amount shows in red and the order id
                // underlined, with line breaks from the br tags.
                String pay_message = "您已成功向   " + MyMainActivity.sbank
                        + "<br>支付   <font color=RED>" + MyMainActivity.Amt
                        + "</font>  元 <br>商户订单号   <u>" + MyMainActivity.orderID
                        + "</u>";
                payMessageView.setText(Html.fromHtml(pay_message));
                break;
            case PAY_FAIL:
                isChange = false;
                handler.sendEmptyMessage(-1);
                isGo = false;
                showPayPopup(BrilaviaBindPayActivity.this, sure_pay);
                payButton.setImageBitmap(PictureLoader.loadBitmap(
                        BrilaviaBindPayActivity.this, path + "a00000ok2"));
                payTitleView.setImageBitmap(PictureLoader.loadBitmap(
                        BrilaviaBindPayActivity.this, path + "a00000title_13"));
                payMessageView.setText((CharSequence) msg.obj);
                break;
        }
    }

    /**
     * 获取验证码倒计时
     */
    private void getSeconds() {
        // Each call starts a new countdown thread tied to this activity.
        new SmsCountdownThread(this).start();
    }

    /**
     * Builds the result popup once and reuses it on later calls, which only show it again; sizes
     * are fixed from width and height at first build.
     */
    public void showPayPopup(Context context, View parent) {
        if (papyPopup == null) {
            LinearLayout mainView = new LinearLayout(context);
            mainView.setBackgroundColor(0xaa000000);
            mainView.setGravity(Gravity.CENTER);

            LinearLayout contentView = new LinearLayout(context);
            contentView.setGravity(Gravity.CENTER);

            contentView.setOrientation(LinearLayout.VERTICAL);

            contentView.setBackgroundDrawable(PictureLoader.loadDrawable(this, path + "a00000popupbg4"));

            payTitleView = new ImageView(context);
            payTitleView.setBackgroundColor(0x00000000);
            payTitleView.setId(ID_PAY_TITLEVIEW);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Top margin of the title: 17 on 240x320, 23 on 320x480 and 30 otherwise.
            titleParams.topMargin = 30;
            if (width == 320 && height == 480) {
                titleParams.topMargin = 23;
            } else if (width == 240 && height == 320) {
                titleParams.topMargin = 17;
            } else if (width == 480 && height == 800) {
                titleParams.topMargin = 30;
            }

            // add to contentView
            contentView.addView(payTitleView, titleParams);

            payMessageView = new TextView(context);
            payMessageView.setId(ID_PAY_MESSAGE);
            payMessageView.setTextSize(16);
            payMessageView.setTextColor(0xffffffff);

            // Message margins shrink on the two smaller screens; weight 1 lets the message take up
            // the box's spare height.
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = 40;
            messageParams.bottomMargin = 10;
            messageParams.leftMargin = 40;
            messageParams.rightMargin = 40;
            if (width == 320 && height == 480) {
                messageParams.topMargin = 30;
                messageParams.leftMargin = 30;
                messageParams.rightMargin = 30;
            } else if (width == 240 && height == 320) {
                messageParams.topMargin = 30;
                messageParams.leftMargin = 15;
                messageParams.rightMargin = 15;
            } else if (width == 480 && height == 800) {
                messageParams.topMargin = 40;
                messageParams.leftMargin = 40;
                messageParams.rightMargin = 40;
            }
            messageParams.weight = 1;

            // add to contentView
            contentView.addView(payMessageView, messageParams);

            payButton = new ImageButton(context);
            payButton.setId(ID_PAY_BUTTON);
            payButton.setBackgroundColor(0x00000000);
            payButton.setImageBitmap(PictureLoader.loadBitmap(this, path + "a00000ok2"));

            // The same listener handles the button after both success and failure; handlerMessage_
            // records the outcome in isGo.
            payButton.setOnTouchListener(new PaySuccessTouchListener(this));

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.bottomMargin = 10;
            contentView.addView(payButton, buttonParams);

            // Box side length: 200 on 240x320, 280 on 320x480 and 400 otherwise.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    400, 400);

            if (width == 240 && height == 320) {
                contentParams = new LinearLayout.LayoutParams(200, 200);
            } else if (width == 320 && height == 480) {
                contentParams = new LinearLayout.LayoutParams(280, 280);
            } else if (width == 480 && height == 800) {
                contentParams = new LinearLayout.LayoutParams(400, 400);
            }

            // add to mainView
            mainView.addView(contentView, contentParams);

            papyPopup = new PopupWindow(mainView, width, height, true);
        }
        papyPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * All four branches build the same PaymentFormLayout; only the small and medium screens change
     * path. The 480 branch accepts any height of 800 or more.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        picture = new PictureLoader();
        if (width == 240 && height == 320) {
            path = ResourcePaths.smallScreenPath;
            PaymentFormLayout orderInfoView = new PaymentFormLayout();
            setContentView(orderInfoView.createView(this, picture));
        } else if (width == 320 && height == 480) {
            path = ResourcePaths.mediumScreenPath;
            PaymentFormLayout mediumPayLayout = new PaymentFormLayout();
            setContentView(mediumPayLayout.createView(this, picture));
        } else if (width == 480 && height >= 800) {
            PaymentFormLayout paymentFormLayout = new PaymentFormLayout();
            setContentView(paymentFormLayout.createView(this, picture));
        } else {
            PaymentFormLayout paymentFormLayout = new PaymentFormLayout();
            setContentView(paymentFormLayout.createView(this, picture));
        }

        // Looks up the views created by the layout; the static fields among them are shared across
        // instances.
        scroll = (ScrollView) findViewById(PaymentFormLayout.ID_SCROLL);
        sure_pay = (ImageButton) findViewById(PaymentFormLayout.ID_SURE_PAY);
        sms_obtain = (Button) findViewById(PaymentFormLayout.ID_SMS_OBTAIN);
        account_pay = (Button) findViewById(PaymentFormLayout.ID_ACCOUNT_PAY);
        near_bind = (LinearLayout) findViewById(PaymentFormLayout.ID_NEAR_BIND);
        sms_layout = (LinearLayout) findViewById(PaymentFormLayout.ID_SMS_LAYOUT);
        backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
        order_mess = (TextView) findViewById(PaymentFormLayout.ID_ORDER_MESS);
        bank_number = (TextView) findViewById(PaymentFormLayout.ID_BANK_NUMBER);
        bank_name = (TextView) findViewById(PaymentFormLayout.ID_BANK_NAME);
        order_allPrice = (TextView) findViewById(PaymentFormLayout.ID_ORDER_ALL_PRICE);
        order_allPrice.setText(MyMainActivity.sallPrice + "￥");
        bank_name.setText(MyMainActivity.bankName);
        bind_pay_null = (TextView) findViewById(PaymentFormLayout.ID_BIND_PAY_NULL);
        bank_icon = (ImageView) findViewById(PaymentFormLayout.ID_BANK_ICON);
        sms_mess = (EditText) findViewById(PaymentFormLayout.ID_SMS_MESS);
        cvv2_number = (EditText) findViewById(PaymentFormLayout.ID_CVV2_NUMBER);
        scroll.setOnTouchListener(new BindPayTouchListener(this));
        sure_pay.setOnTouchListener(new PaySubmitTouchListener(this));
        sms_obtain.setOnTouchListener(new SmsObtainTouchListener(this));
        near_bind.setOnTouchListener(new BindCardsTouchListener(this));
        backButton.setOnTouchListener(new BindPayBackButtonTouchListener(this));
        account_pay.setOnTouchListener(new AccountPayTouchListener(this));
        order_mess.setOnTouchListener(new OrderInfoTouchListener(this));
        // Resets the shared flag so Back starts out closing the screen.
        CvvKeyboard.isShowing = false;
        // TYPE_NULL stops the system soft keyboard from opening for the CVV field; its focus and
        // click events go to the Cvv2 listeners.
        cvv2_number.setInputType(InputType.TYPE_NULL);
        cvv2_number.setOnFocusChangeListener(new Cvv2FocusListener(this));
        cvv2_number.setOnClickListener(new Cvv2ClickListener(this));

        // The first entry of each '#'-separated list is shown; the card and bank lists are
        // parallel by index, and authBankIds must be non-null whenever accountShortPans is.
        if (MyMainActivity.isCustom) {
            if (MyMainActivity.accountShortPans != null) {
                String accountShortPans[] = MyMainActivity.accountShortPans
                        .split("#");
                String accountBankId[] = MyMainActivity.authBankIds
                        .split("#");
                bankId = accountBankId[0];
                shortPan = accountShortPans[0];
                StringBuffer sb = new StringBuffer();
                sb.append(accountShortPans[0].substring(0, 4));
                sb.append("-");
                sb.append(accountShortPans[0].substring(4, 6));
                sb.append("**-");
                sb.append("****-");
                sb.append(accountShortPans[0].substring(6, 10));
                bank_icon.setImageBitmap(getLogo(accountBankId[0]));
                bank_number.setText(sb.toString());
                if (!isIdEqual(bankId)) {
                    bank_icon.setVisibility(View.INVISIBLE);
                    bank_number.setText("暂不支持您最近绑定的卡");
                    bankId = null;
                    isPay = false;
                }
            } else {
                bank_icon.setVisibility(View.INVISIBLE);
                bank_number.setText("暂无绑定卡");
                bankId = null;
                isPay = false;
            }
        } else if (MyMainActivity.shortPans != null) {
            String shortPans[] = MyMainActivity.shortPans.split("#");
            String bankIds[] = MyMainActivity.bankIds.split("#");
            Log.d("test", "interface data111=:" + MyMainActivity.shortPans
                    + ";" + MyMainActivity.bankIds);
            bankId = bankIds[0];
            shortPan = shortPans[0];
            StringBuffer sb = new StringBuffer();
            sb.append(shortPans[0].substring(0, 4));
            sb.append("-");
            sb.append(shortPans[0].substring(4, 6));
            sb.append("**-");
            sb.append("****-");
            sb.append(shortPans[0].substring(6, 10));
            bank_icon.setImageBitmap(getLogo(bankIds[0]));
            bank_number.setText(sb.toString());
            if (!isIdEqual(bankId)) {
                bank_icon.setVisibility(View.INVISIBLE);
                bank_number.setText("暂不支持您最近绑定的卡");
                bankId = null;
                isPay = false;
            }
        } else {
            bank_icon.setVisibility(View.INVISIBLE);
            bank_number.setText("暂无绑定卡");
            bankId = null;
            isPay = false;
        }
        // Custom users never see the account-pay button; onKeyDown hides it again the same way.
        if (MyMainActivity.isCustom) {
            account_pay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests a garbage collection each time the activity is stopped.
     */
    protected void onStop() {
        super.onStop();
        System.gc();
    }
}
