package unnamed;

import android.content.DialogInterface;
import android.view.View;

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
		main.request(view, "查询绑定卡号", "请稍后", 0);
	}
}
