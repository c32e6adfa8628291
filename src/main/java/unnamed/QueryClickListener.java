package unnamed;

import android.content.DialogInterface;

import com.brilavia.ui.BrilaviaBindCardsActivity;

/**
 * Dialog click listener that starts a query request with mode 1, whichever dialog button was
 * pressed.
 */
public class QueryClickListener implements DialogInterface.OnClickListener {
	final BrilaviaBindCardsActivity activity;

	public QueryClickListener(BrilaviaBindCardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.request(null, "正在查询", "请稍等.......", 1);
	}

}
