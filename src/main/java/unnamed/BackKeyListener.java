/*
 * Dialog key listener for the main activity. A back-key event dismisses the activity's dialog if
 * there is one and sends an empty message to activity.abort. It returns false, so the dialog's own
 * back handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brilavia.ui.MyMainActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	final MyMainActivity activity;

	public BackKeyListener(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.dialog != null)
				activity.dialog.dismiss();
			activity.abort.sendEmptyMessage(0);
		}
		return false;
	}

}
