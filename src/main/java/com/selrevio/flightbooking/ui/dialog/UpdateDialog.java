/*
 * Shows a dialog from a layout the caller supplies, with a title, content, and cancel and confirm
 * buttons, and passes taps to an OnDialogEvent listener without dismissing itself. The title and
 * content are stored for onCreate and also written to their views when those exist. Forced mode
 * can only be turned on through the constructor that takes a boolean; it hides cancel and fixes
 * confirm at half the screen width. The themed constructor always leaves forced mode off.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class UpdateDialog extends AlertDialog {
	private Context mcontext = null;

	private int _layoutResId;
	private int _listViewHeight = Integer.MAX_VALUE;
	private TextView title;
	private TextView mContent;
	private TextView mCancel;
	private TextView mConfirm;
	private String _titleName;
	private String _content;
	private boolean isForce = false;

	public UpdateDialog(Context context, int layout_res_id, int theme) {
		super(context, theme);
		_layoutResId = layout_res_id;
		mcontext = context;
	}

	public UpdateDialog(Context context, int layout_res_id, boolean isForce) {
		super(context);
		_layoutResId = layout_res_id;
		mcontext = context;
		this.isForce = isForce;
	}

	public void setTitleData(String title_name) {
		this._titleName = title_name;
		if (title != null) {
			title.setText(title_name);
		}
	}

	public void setConentData(String content) {
		this._content = content;
		if (mContent != null) {
			mContent.setText(_content);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(_layoutResId);
		setCanceledOnTouchOutside(false);
		title = (TextView) findViewById(R.id.dialog_title);
		mContent = (TextView) findViewById(R.id.dialog_content);
		mCancel = (TextView) findViewById(R.id.dialog_cancel);
		mConfirm = (TextView) findViewById(R.id.dialog_confirm);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The window width is the screen width minus 30 pixels, so a 1080 px screen gives a 1050
		// px dialog.
		lp.width = mcontext.getResources().getDisplayMetrics().widthPixels - 30;
		if (_titleName != null) {
			title.setText(_titleName);
		}
		if (_content != null) {
			mContent.setText(_content);
		}

		// Weight 0 lets the fixed width apply, so a 1080 px screen gives a 540 px confirm button;
		// the cast needs confirm's parent to be a LinearLayout.
		if (isForce) {
			mCancel.setVisibility(View.GONE);
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mConfirm
					.getLayoutParams();
			mParams.weight = 0;
			mParams.width = (mcontext.getResources().getDisplayMetrics().widthPixels) / 2;
		}
		setHandler();

	}

	private void setHandler() {
		mCancel.setOnClickListener(onClick);
		mConfirm.setOnClickListener(onClick);
	}

	/**
	 * Chooses the callback by view id; with no listener a tap does nothing and the dialog stays
	 * open.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_cancel:
				if (_o != null) {
					_o.onClickEventByCancel();
				}

				break;
			case R.id.dialog_confirm:
				if (_o != null) {
					_o.onClickEventByConfirm();
				}
				break;
			default:
				break;
			}
		}
	};

	public interface OnDialogEvent {
		public void onClickEventByCancel();

		public void onClickEventByConfirm();
	}

	/**
	 * Read at click time, so the listener can be set before or after show.
	 */
	private OnDialogEvent _o;

	public void setOnDialogEvent(OnDialogEvent onEvent) {
		this._o = onEvent;
	}

}
