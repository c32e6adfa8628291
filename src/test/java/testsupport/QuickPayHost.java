package testsupport;

import android.app.Activity;
import android.os.Bundle;

import com.brilavia.third.InitInfo;
import com.brilavia.ui.MyMainActivity;
import com.selrevio.flightbooking.PayCheckActivity;

/** The host's part of the quick-pay SDK (the README's example): an order handed to MyMainActivity, the gateway here. */
public class QuickPayHost extends Activity {

	public MyMainActivity pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitInfo info = new InitInfo("示例票务公司", "机票预订", "880.00", "1", "880.00", "20261211",
				getIntent().getStringExtra("orderId"));
		pay = new MyMainActivity(this, PayCheckActivity.class, getWindow().getDecorView(), info,
				"YOUR_99BILL_MERCHANT_ID", "https://127.0.0.1:18443/payment", 18443, MyMainActivity.PRODUCT);
	}
}
