package com.brilavia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.selrevio.flightbooking.PayCheckActivity;

import stubserver.GatewayHandlers;
import stubserver.StubServer;
import testsupport.QuickPayHost;
import testsupport.Screens;
import testsupport.Wait;
import unnamed.CardBindConfirmBuilder;
import unnamed.CardBindScreen;
import unnamed.CardListLayout;
import unnamed.DeviceUtil;
import unnamed.PaymentFormLayout;
import unnamed.TextResources;

/** The quick-pay SDK's jobs from the host's example, against the 99bill gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {

	private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
	private StubServer server;
	private final List<String> pans = new ArrayList<>();

	@Before
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		server = StubServer.start(StubServer.DEFAULT_PORT);
		MyMainActivity.isCustom = false;
	}

	@After
	public void refuse() {
		GatewayHandlers.accept(false);
		// the device's cards are shared by the tests (at most five on the list): unbind this test's
		for (Map<String, String> card : server.table("gateway.cards"))
			if (pans.contains(card.get("pan")))
				server.table("gateway.cards").remove(card);
	}

	/** J1 with the gateway refusing: the order is shown, 确定 sends M007, the refusal's message is shown. */
	@Test
	public void confirmedOrderQueryRefusedShowsTheGatewaysMessage() throws Exception {
		QuickPayHost host = host();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).toString().contains("订单号码：" + orderId));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> host.pay.errorPopup != null && host.pay.errorPopup.isShowing());
		View popup = host.pay.errorPopup.getContentView();
		assertEquals("[信息获取失败, 商户未开通快捷支付，交易被拒绝]", Screens.texts(popup).toString());
	}

	/** J2: the card bound on this device pays, its CVV2 keyed on the SDK's keypad, with the code the gateway sent. */
	@Test
	public void boundCardPaysWithCvvAndSmsCodeAndReturnsToTheHost() throws Exception {
		GatewayHandlers.accept(true);
		String pan = bindCard();
		BrilaviaBindPayActivity pay = confirm();
		assertEquals("6222-02**-****-" + pan.substring(15), Screens.text(pay, PaymentFormLayout.ID_BANK_NUMBER));
		pay.cvv2_number.performClick();
		keys(pay, "1", "2", "3", "完成");
		assertEquals("123", pay.cvv2_number.getText().toString());
		tap(pay.sms_obtain);
		Wait.until(() -> pay.isNum);
		pay.sms_mess.setText(smsCode());
		tap(pay.sure_pay);
		Wait.until(() -> pay.papyPopup != null && pay.papyPopup.isShowing());
		assertEquals("您已成功向 示例票务公司\n支付 880.00 元 \n商户订单号 " + orderId, pay.payMessageView.getText().toString());
		tap(pay.payButton);
		assertEquals(PayCheckActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MyMainActivity.getResultState());
	}

	/** J6: in the bound-card list, edit, delete, confirm: the gateway unbinds it and the list is queried again. */
	@Test
	public void boundCardIsDeletedAndTheListRefreshes() throws Exception {
		GatewayHandlers.accept(true);
		String pan = bindCard();
		String masked = "6222-02**-****-" + pan.substring(15);
		BrilaviaBindPayActivity pay = confirm();
		tap(pay.near_bind);
		BrilaviaBindCardsActivity cards = Screens.next(pay);
		assertTrue(Screens.texts(cards.findViewById(CardListLayout.cardListContainerId)).contains(masked));
		tap(cards.card_delete);
		tap(cards.card_delete);
		tap(button(cards.pw.getContentView()));
		Wait.until(() -> cards.isDel && cards.pw.isShowing());
		assertTrue(Screens.texts(cards.pw.getContentView()).contains("您已成功删除绑定卡号\n" + masked + "\n(ICBC 中国工商银行)"));
		tap(button(cards.pw.getContentView()));
		Wait.until(() -> !Screens.texts(cards.findViewById(CardListLayout.cardListContainerId)).contains(masked));
		for (Map<String, String> card : server.table("gateway.cards"))
			assertTrue(!pan.equals(card.get("pan")));
	}

	/** J3: another card: a new credit card authenticated with "绑定该信用卡号" on (M006), coded (M005), paid (M009). */
	@Test
	public void newCreditCardIsAuthenticatedPaidAndBound() throws Exception {
		BrilaviaCreditCardPayActivity_01 card = cardForm();
		String pan = String.format("436742%010d", next.incrementAndGet());
		pans.add(pan);
		fill(card, pan, "1228");
		BrilaviaCreditCardPayActivity_01.acceptToggleButton.setChecked(true);
		tap(BrilaviaCreditCardPayActivity_01.creditCardNextButton);
		Wait.until(() -> shadowOf(card).peekNextStartedActivity() != null);
		BrilaviaOrderFromActivity form = Screens.next(card);
		assertEquals("4367-42**-****-" + pan.substring(12), Screens.text(form, CardBindConfirmBuilder.cardNumberId));
		tap(form.authCodeButton);
		Wait.until(() -> form.isSMS);
		form.codeEditText.setText(smsCode());
		tap(form.confirmButton);
		Wait.until(() -> form.papyPopup != null && form.papyPopup.isShowing());
		assertEquals("您已成功向 示例票务公司\n支付 880.00 元 \n商户订单号 " + orderId, form.payMessageView.getText().toString());
		tap(form.payButton);
		assertEquals(PayCheckActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MyMainActivity.getResultState());
		boolean bound = false;
		for (Map<String, String> c : server.table("gateway.cards"))
			bound |= pan.equals(c.get("pan"));
		assertTrue(bound);
	}

	/** J4: "账户支付": the wallet user's level (M011), login (M001), the account's cards (M007), then pays with one. */
	@Test
	public void walletUserLogsInAndPaysWithAnAccountCard() throws Exception {
		GatewayHandlers.accept(true);
		bindCard();
		String n = String.valueOf(next.incrementAndGet());
		Map<String, String> user = new HashMap<>();
		user.put("loginName", "wallet" + n);
		user.put("password", "pay" + n);
		user.put("customId", "C" + n);
		user.put("secureMethod", "1");
		user.put("userLevel", "105");
		server.table("gateway.users").add(user);
		String pan = card("C" + n);
		BrilaviaBindPayActivity pay = confirm();
		tap(pay.account_pay);
		BrilaviaLoginActivity login = Screens.next(pay);
		login.nameView.requestFocus();
		login.nameView.setText("wallet" + n);
		login.passwordView.requestFocus();
		Wait.until(() -> ("C" + n).equals(MyMainActivity.customID));
		login.passwordView.setText("pay" + n);
		tap(login.loginButton);
		Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
		BrilaviaBindPayActivity account = Screens.next(login);
		assertEquals("6222-02**-****-" + pan.substring(15), Screens.text(account, PaymentFormLayout.ID_BANK_NUMBER));
		account.cvv2_number.setText("456");
		tap(account.sms_obtain);
		Wait.until(() -> account.isNum);
		account.sms_mess.setText(smsCode());
		tap(account.sure_pay);
		Wait.until(() -> account.papyPopup != null && account.papyPopup.isShowing());
		tap(account.payButton);
		assertEquals(PayCheckActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, rows("gateway.pays", "orderId", orderId, "owner", "C" + n));
	}

	/** J5: "注册" on the login: real-name check (M003), the phone's code (M004), register (M002), then the card form. */
	@Test
	public void newWalletUserRegistersAndGoesOnToTheCardForm() throws Exception {
		GatewayHandlers.accept(true);
		bindCard();
		BrilaviaBindPayActivity pay = confirm();
		tap(pay.account_pay);
		BrilaviaLoginActivity login = Screens.next(pay);
		tap(login.registerButton);
		BrilaviaRegisterActivity register = Screens.next(login);
		register.cardNumberView.setText(String.format("622202%013d", next.incrementAndGet()));
		register.realNameView.setText("李四");
		register.identityCardView.setText("110101199202022345");
		tap(register.nextRegisterButton);
		Wait.until(() -> shadowOf(register).peekNextStartedActivity() != null);
		BrilaviaNextRegisterActivity next = Screens.next(register);
		String phone = String.format("139%08d", QuickPayTest.next.incrementAndGet() % 100000000);
		next.userNameView.setText(phone);
		tap(next.authCodeButton);
		Wait.until(() -> next.isSMS);
		next.passwordView.setText("abc12345");
		next.repasswordView.setText("abc12345");
		for (Map<String, String> sms : server.table("gateway.sms"))
			if (phone.equals(sms.get("phone")))
				next.authCodeEdit.setText(sms.get("code"));
		next.acceptToggleButton.setChecked(true);
		tap(next.registerButton);
		Wait.until(() -> next.succeedPopup != null && next.succeedPopup.isShowing());
		assertTrue(Screens.texts(next.succeedPopup.getContentView()).contains("李四\n恭喜您成为示例支付的会员！"));
		tap(next.succeedButton);
		assertEquals(BrilaviaCreditCardPayActivity_01.class.getName(),
				shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MyMainActivity.isCustom);
		assertEquals(1, rows("gateway.users", "loginName", phone, "customId", MyMainActivity.customID));
	}

	/** J7: the card form's ID-type row: a type chosen in the list comes back as the form's type and hint. */
	@Test
	public void idTypeChosenComesBackToTheCardForm() throws Exception {
		BrilaviaCreditCardPayActivity_01 card = cardForm();
		tap(card.papersLayout);
		BrilaviaPapersTypeActivity_02 types = Screens.next(card);
		types.radios[1].performClick();
		tap(types.backButton);
		Screens.returnResult(card, types);
		assertEquals("护照", Screens.text(card, CardBindScreen.idTypeLabelId));
		assertEquals("护照号码", card.identityCardNumberView.getHint().toString());
		assertEquals(1, card.number);
	}

	/** J9: "阅读快捷支付协议" on the card form opens the agreement's text. */
	@Test
	public void quickPayAgreementOpensFromTheCardForm() throws Exception {
		BrilaviaCreditCardPayActivity_01 card = cardForm();
		tap(BrilaviaCreditCardPayActivity_01.agreementText);
		assertTrue(card.agreementPopup.isShowing());
		assertEquals(TextResources.textF, card.agreementContentView.getText().toString());
	}

	/** The card form's checks before M006: the card number's length, the expiry's month. */
	@Test
	public void cardFormRefusesShortCardNumberAndMonthOutOfRange() throws Exception {
		BrilaviaCreditCardPayActivity_01 card = cardForm();
		fill(card, "43674212345", "1228");
		tap(BrilaviaCreditCardPayActivity_01.creditCardNextButton);
		assertEquals("[鉴权失败, 请输入12~19位的全数字卡号]", Screens.texts(card.errorPopup.getContentView()).toString());
		fill(card, "4367421234567890", "1328");
		tap(BrilaviaCreditCardPayActivity_01.creditCardNextButton);
		assertEquals("[鉴权失败, 请输入4位有效日期]", Screens.texts(card.errorPopup.getContentView()).toString());
		assertEquals(null, shadowOf(card).peekNextStartedActivity());
	}

	/** Paying with a bound card wants the SMS code's six digits before M010. */
	@Test
	public void boundCardPayRefusesSmsCodeNotSixDigits() throws Exception {
		GatewayHandlers.accept(true);
		bindCard();
		BrilaviaBindPayActivity pay = confirm();
		pay.cvv2_number.setText("123");
		tap(pay.sms_obtain);
		Wait.until(() -> pay.isNum);
		pay.sms_mess.setText(smsCode().substring(1));
		tap(pay.sure_pay);
		assertEquals("[请输入正确的验证码!]", Screens.texts(pay.pw.getContentView()).toString());
		assertEquals(null, pay.papyPopup);
	}

	private String orderId;

	/** 确定 on the order's confirmation, then the screen the bound-card query leads to. */
	private <T extends Activity> T confirm() throws Exception {
		QuickPayHost host = host();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
		return Screens.next(host);
	}

	/** The new-card form, reached from the bound-card list's "其他卡支付". */
	private BrilaviaCreditCardPayActivity_01 cardForm() throws Exception {
		GatewayHandlers.accept(true);
		bindCard();
		BrilaviaBindPayActivity pay = confirm();
		tap(pay.near_bind);
		BrilaviaBindCardsActivity cards = Screens.next(pay);
		tap(cards.other_card);
		return Screens.next(cards);
	}

	private static void fill(BrilaviaCreditCardPayActivity_01 card, String pan, String expiry) {
		card.creditCardView.setText(pan);
		card.usefulDateeView.setText(expiry);
		card.CVV2View.setText("321");
		card.realNameView.setText("张三");
		card.identityCardNumberView.setText("110101199001011234");
		card.phoneNumberView.setText("13900139000");
	}

	/** A new ICBC card bound on this device at the gateway (the device as the SDK's deviceInfo names it). */
	private String bindCard() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceUtil.init(a);
		return card("device:" + DeviceUtil.getMacAddress2(a) + "/" + DeviceUtil.getDeviceId());
	}

	/** A new ICBC card bound at the gateway to a wallet customer or a device. */
	private String card(String owner) {
		String pan = String.format("622202%013d", next.incrementAndGet());
		pans.add(pan);
		Map<String, String> card = new HashMap<>();
		card.put("owner", owner);
		card.put("pan", pan);
		card.put("shortPan", pan.substring(0, 6) + pan.substring(15));
		card.put("bankId", "ICBC");
		card.put("phone", "13800138000");
		card.put("shortPhone", "138****8000");
		server.table("gateway.cards").add(card);
		return pan;
	}

	/** The rows of a gateway table with these values. */
	private int rows(String table, String... kv) {
		int n = 0;
		for (Map<String, String> row : server.table(table)) {
			boolean all = true;
			for (int i = 0; i < kv.length; i += 2)
				all &= kv[i + 1].equals(row.get(kv[i]));
			n += all ? 1 : 0;
		}
		return n;
	}

	/** The code the gateway "sent" by SMS for this order. */
	private String smsCode() {
		for (Map<String, String> sms : server.table("gateway.sms"))
			if (orderId.equals(sms.get("orderId")))
				return sms.get("code");
		throw new AssertionError("no code sent for " + orderId);
	}

	/** The first image button of a popup (its OK). */
	private static View button(View v) {
		for (View b : v.getTouchables())
			if (b instanceof ImageButton)
				return b;
		throw new AssertionError("no button");
	}

	/** Keys tapped on the SDK's CVV2 keypad (layout id 73). */
	private static void keys(Activity a, String... keys) {
		ViewGroup pad = (ViewGroup) a.findViewById(73);
		for (String k : keys)
			for (int r = 0; r < pad.getChildCount(); r++)
				for (View key : ((ViewGroup) pad.getChildAt(r)).getTouchables())
					if (key instanceof Button && k.equals(((Button) key).getText().toString()))
						key.performClick();
	}

	/** The SDK's buttons answer touches (down, then up), not clicks. */
	private static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Screens.idle();
	}

	private QuickPayHost host() {
		orderId = "P" + next.incrementAndGet();
		Intent order = new Intent(RuntimeEnvironment.getApplication(), QuickPayHost.class).putExtra("orderId", orderId);
		return Robolectric.buildActivity(QuickPayHost.class, order).setup().get();
	}
}
