package unnamed;

import android.content.DialogInterface;
import android.view.View;

import java.io.IOException;

import com.brilavia.ui.MyMainActivity;

/**
 * 信息确认对话框“确定”按钮的监听，发起查询绑定卡号请求
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MyMainActivity main;
	final View view;

	public ConfirmClickListener(MyMainActivity main, View view) {
		this.main = main;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 首次请求之前：设备信息、私钥、弹出窗口尺寸（BaseActivity.onCreate 为其余页面做这些）
		DeviceUtil.init(main.activity);
		try {
			SignUtil.loadPrivateKey(main.activity.getAssets().open(main.sp.getBoolean("isTest", true)
					? main.sp.getString("pem(test)", "private(test).pem") : main.sp.getString("pem", "private.pem")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		main.width = main.activity.getWindowManager().getDefaultDisplay().getWidth();
		main.height = main.activity.getWindowManager().getDefaultDisplay().getHeight();
		main.request(view, "查询绑定卡号", "请稍后", 0);
	}
}
