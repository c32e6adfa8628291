package com.brilavia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brilavia.third.InitInfo;
import com.selrevio.flightbooking.PayCheckActivity;

import testsupport.Screens;
import unnamed.CardBindConfirmBuilder;
import unnamed.CardBindLayout;
import unnamed.CardBindScreen;
import unnamed.CardListLayout;
import unnamed.IdTypeLayout;
import unnamed.OrderConfirmLayout;
import unnamed.PaymentFormLayout;
import unnamed.QuickPayAuthLayout;
import unnamed.RadioRowLayout;
import unnamed.RegisterLayout;

/**
 * The quick-pay SDK's screens, opened from its entry as the host opens it (OrderToPayActivity.start99Bill), on
 * each screen size the SDK lays out for (240x320, 320x480, 480x800).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BrilaviaScreensTest {

	@Parameters(name = "{0}")
	public static List<Object[]> sizes() {
		return Arrays.asList(new Object[][] { { "w240dp-h320dp" }, { "w320dp-h480dp" }, { "w480dp-h800dp" } });
	}

	private final String size;
	private MyMainActivity entry;

	public BrilaviaScreensTest(String size) {
		this.size = size;
	}

	@Before
	public void openEntry() {
		RuntimeEnvironment.setQualifiers(size);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		InitInfo info = new InitInfo("示例票务公司", "机票预订", "880.00", "1", "880.00", "20261211", "P8001");
		entry = new MyMainActivity(host, PayCheckActivity.class, host.getWindow().getDecorView(), info,
				"YOUR_99BILL_MERCHANT_ID", "https://127.0.0.1/payment", 443, MyMainActivity.PRODUCT);
		MyMainActivity.isCustom = false;
	}

	@Test
	public void entryAsksToConfirmTheOrder() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.startsWith("商户名称：示例票务公司\n产品名称：机票预订"));
		assertTrue(message, message.endsWith("产品总价：880.00￥\n结算日期：20261211\n订单号码：P8001"));
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	/** No card bound on the device: pay with a new credit card, or log in to the wallet and register. */
	@Test
	public void noBoundCardLeadsToPayWayCardFormIdTypesLoginAndRegistration() throws Exception {
		MyMainActivity.shortPans = null;
		MyMainActivity.sustainBankId = "ICBC#CMB";
		BrilaviaPayMoneyWayActivity way = queryAnswered();
		views(way, ImageButton.class, 9, QuickPayAuthLayout.cardButtonId, QuickPayAuthLayout.payButtonId);

		tap(way, QuickPayAuthLayout.cardButtonId);
		BrilaviaCreditCardPayActivity_01 card = Screens.next(way);
		views(card, EditText.class, CardBindScreen.cardNumberInputId, CardBindScreen.expiryInputId,
				CardBindScreen.cvvInputId, CardBindScreen.nameInputId, CardBindScreen.idNumberInputId,
				CardBindScreen.phoneInputId);
		views(card, ToggleButton.class, CardBindScreen.bindToggleId);
		views(card, ImageButton.class, CardBindScreen.nextButtonId);
		assertEquals(View.GONE, card.findViewById(73).getVisibility());
		assertEquals("该商户目前支持的信用卡银行有：中国工商银行、招商银行", Screens.text(card, CardBindScreen.tipLabelId).trim());

		tap(card, CardBindScreen.idRowId);
		BrilaviaPapersTypeActivity_02 types = Screens.next(card);
		LinearLayout list = (LinearLayout) types.findViewById(IdTypeLayout.listId);
		assertEquals("身份证", ((TextView) list.getChildAt(0).findViewById(RadioRowLayout.labelId)).getText());
		assertTrue(((RadioButton) list.getChildAt(0).findViewById(RadioRowLayout.radioId)).isChecked());

		tap(way, QuickPayAuthLayout.payButtonId);
		BrilaviaLoginActivity login = Screens.next(way);
		views(login, EditText.class, 18, 21, 24, 27, 28, 29);
		views(login, ImageButton.class, 31, 32);
		assertEquals(View.GONE, login.findViewById(23).getVisibility());

		tap(login, 32);
		BrilaviaRegisterActivity register = Screens.next(login);
		views(register, EditText.class, CardBindLayout.cardNoEditId, CardBindLayout.nameEditId,
				CardBindLayout.idNumberEditId);
		views(register, ImageButton.class, CardBindLayout.nextButtonId);

		Intent checked = new Intent(register, BrilaviaNextRegisterActivity.class).putExtra("checkMsg", "C1")
				.putExtra("holderName", "张三").putExtra("id", "110101199001011234").putExtra("bankId", "ICBC")
				.putExtra("pan", "6222021234567890123");
		BrilaviaNextRegisterActivity next = Robolectric.buildActivity(BrilaviaNextRegisterActivity.class, checked)
				.setup().get();
		views(next, EditText.class, RegisterLayout.idPhoneInput, RegisterLayout.idPasswordInput,
				RegisterLayout.idConfirmInput, RegisterLayout.idSmsInput);
		views(next, Button.class, RegisterLayout.idGetCodeButton);
		views(next, ToggleButton.class, RegisterLayout.idReadToggle);
		views(next, ImageButton.class, RegisterLayout.idRegisterButton);
	}

	/** A card bound on the device: pay with it, see the order, choose among the bound cards. */
	@Test
	public void boundCardLeadsToBindPayOrderInfoCardListAndOrderForm() throws Exception {
		MyMainActivity.shortPans = "6222021234";
		MyMainActivity.bankIds = "ICBC";
		MyMainActivity.sustainBankId = "ICBC#CMB";
		BrilaviaBindPayActivity pay = queryAnswered();
		assertEquals("6222-02**-****-1234", Screens.text(pay, PaymentFormLayout.ID_BANK_NUMBER));
		assertEquals("880.00￥", Screens.text(pay, PaymentFormLayout.ID_ORDER_ALL_PRICE));
		views(pay, EditText.class, PaymentFormLayout.ID_CVV2_NUMBER, PaymentFormLayout.ID_SMS_MESS);
		views(pay, Button.class, PaymentFormLayout.ID_SMS_OBTAIN, PaymentFormLayout.ID_ACCOUNT_PAY);
		views(pay, ImageButton.class, 9, PaymentFormLayout.ID_SURE_PAY);
		assertEquals(View.GONE, pay.findViewById(73).getVisibility());

		tap(pay, PaymentFormLayout.ID_ORDER_MESS);
		BrilaviaOrderInfoActivity order = Screens.next(pay);
		assertEquals("P8001", Screens.text(order, OrderConfirmLayout.orderValueId));
		assertEquals("机票预订", Screens.text(order, OrderConfirmLayout.productNameValueId));

		tap(pay, PaymentFormLayout.ID_NEAR_BIND);
		BrilaviaBindCardsActivity cards = Screens.next(pay);
		views(cards, ImageButton.class, CardListLayout.editButtonId);
		views(cards, Button.class, CardListLayout.otherPayButtonId);
		views(cards, ScrollView.class, CardListLayout.cardListScrollId);
		assertEquals(1, ((LinearLayout) cards.findViewById(CardListLayout.cardListContainerId)).getChildCount());

		Intent authenticated = new Intent(pay, BrilaviaOrderFromActivity.class).putExtra("pan", "4512345678901234")
				.putExtra("phoneNo", "13800138000").putExtra("boolean", true);
		BrilaviaOrderFromActivity form = Robolectric.buildActivity(BrilaviaOrderFromActivity.class, authenticated)
				.setup().get();
		assertEquals("4512-34**-****-1234", Screens.text(form, CardBindConfirmBuilder.cardNumberId));
		assertEquals(View.VISIBLE, form.findViewById(CardBindConfirmBuilder.boundHintId).getVisibility());
		views(form, EditText.class, CardBindConfirmBuilder.smsCodeInputId);
		views(form, Button.class, CardBindConfirmBuilder.submitRowButtonId);
		views(form, ImageButton.class, CardBindConfirmBuilder.submitButtonId);
	}

	/** The entry's answer to the bound-card query (M007) as the query thread hands it over: route on. */
	private <T extends Activity> T queryAnswered() throws Exception {
		Message ok = new Message();
		ok.what = 0;
		entry.handlerMessage_(ok);
		return Screens.next(entry.activity);
	}

	private static void views(Activity a, Class<? extends View> type, int... ids) {
		for (int id : ids)
			assertTrue("view " + id + " of " + a.getClass().getSimpleName(), type.isInstance(a.findViewById(id)));
	}

	/** The SDK's buttons answer touches (down, then up), not clicks. */
	private static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Screens.idle();
	}
}
