package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brilavia.ui.MyMainActivity;

/**
 * Handler that dismisses the main activity's dialog, if any, before passing the message to
 * handlerMessage_. The dialog is therefore gone before the result is processed.
 */
public class DialogMessageHandler extends Handler {
	final MyMainActivity activity;

	public DialogMessageHandler(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		activity.handlerMessage_(msg);
	}

}
