/*
 * Shows the user centre screen. It switches between a logged-in banner (name, round remote avatar,
 * logout) and a login prompt, sends each menu row to its screen, and runs an in-app version check.
 * Rows that need an account start LoginActivity with request code 0, and onActivityResult redraws
 * the banner when it returns. The version check fetches an index list, picks the entry matching
 * this build's marketId, compares its version code with the installed one, and shows either a
 * skippable dialog or a forced one that tracks download progress and launches the installer.
 * Outcomes that show no dialog are posted to mHandler, which turns them into toasts.
 */
package com.selrevio.flightbooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncShoppingLogin4getUserIconService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetIndexService;
import com.norvavel.ule.common.base.domain.IndexItem;
import com.norvavel.ule.common.base.domain.IndexViewModleV4;
import com.norvavel.ule.common.base.domain.UserUrl;
import com.selrevio.flightbooking.net.download.DownloadNotifier;
import com.selrevio.flightbooking.net.download.DownloadState;
import com.selrevio.flightbooking.net.download.UleDownloadManager;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.ForceUpdateDialog;
import com.selrevio.flightbooking.ui.dialog.UpdateDialog;
import com.selrevio.flightbooking.util.CircleImageTool;
import com.selrevio.flightbooking.util.UpdateManager;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.List;

/**
 * 个人中心
 */
public class IndividualActivity extends BaseActivity {

	/**
	 * The Application instance, cast once in initUI. It is used for the loading indicator, for
	 * saving the login and for the cached UUID.
	 */
	App app = null;

	/**
	 * Assigned in forceUpdate before the dialog is shown. The download callbacks built in
	 * forceUpdate read this field, not a local variable.
	 */
	ForceUpdateDialog forceUpdateDialog = null;
	DoubleButtonDialog normalUpdateDialog = null;
	UpdateDialog mUpdate = null;
	UpdateManager updateManager;
	IndexItem mUpdateInfo = null;

	TextView userName = null;
	ImageViewEx userIcon = null;
	TextView row01 = null; // 待处理订单
	TextView row02 = null; // 机票订单
	TextView row03 = null; // 酒店订单
	TextView row04 = null; // 抬头管理
	TextView row05 = null; // 常用联系人管理
	TextView row06 = null; // 操作记录
	TextView row07 = null; // 用户信息管理
	TextView row08 = null; // 常见问答
	TextView row09 = null; // 版本
	TextView btnLogout = null;
	ImageView defaultImgView;
	TextView noLoginView;
	TextView versionCodeView = null;

	String msgId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_layout);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the name each time the screen comes back, for example after MyInfoActivity,
		// before showLoginBanner decides whether it is visible.
		userName.setText(App.user.userName);
		showLoginBanner();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		requestTitleBar().setTitle(R.string.uc_info_title);
		app = ((App) getApplication());
		userName = (TextView) findViewById(R.id.user_name);
		userIcon = (ImageViewEx) findViewById(R.id.user_icon);
		row01 = (TextView) findViewById(R.id.row_01);
		row02 = (TextView) findViewById(R.id.row_02);
		row03 = (TextView) findViewById(R.id.row_03);
		row04 = (TextView) findViewById(R.id.row_04);
		row05 = (TextView) findViewById(R.id.row_05);
		row06 = (TextView) findViewById(R.id.row_06);
		row07 = (TextView) findViewById(R.id.row_07);
		row08 = (TextView) findViewById(R.id.row_08);
		row09 = (TextView) findViewById(R.id.row_09);

		versionCodeView = (TextView) findViewById(R.id.version_code);

		btnLogout = (TextView) findViewById(R.id.btn_logout);
		defaultImgView = (ImageView) findViewById(R.id.default_icon);
		noLoginView = (TextView) findViewById(R.id.no_login_tip);

		// 注册事件
		row01.setOnClickListener(onClickListener);
		row02.setOnClickListener(onClickListener);
		row03.setOnClickListener(onClickListener);
		row04.setOnClickListener(onClickListener);
		row05.setOnClickListener(onClickListener);
		row06.setOnClickListener(onClickListener);
		row07.setOnClickListener(onClickListener);
		row08.setOnClickListener(onClickListener);
		row09.setOnClickListener(onClickListener);
		btnLogout.setOnClickListener(onClickListener);
		defaultImgView.setOnClickListener(onClickListener);
		noLoginView.setOnClickListener(onClickListener);
		// Name and icon are visible only when logged in, so the click handler opens MyInfoActivity
		// for them without a login check.
		userName.setOnClickListener(onClickListener);
		userIcon.setOnClickListener(onClickListener);

		// 版本号
		versionCodeView.setText("V" + App.packageinfo.versionName);

	}

	/**
	 * Each call in the logged-in branch first resets the avatar to the bundled icon, then issues a
	 * new icon request through getUserUrl. Only a server picture URL replaces that icon.
	 */
	private void showLoginBanner() {
		if (isLogin()) {
			userName.setVisibility(View.VISIBLE);
			userIcon.setVisibility(View.VISIBLE);
			btnLogout.setVisibility(View.VISIBLE);
			defaultImgView.setVisibility(View.GONE);
			noLoginView.setVisibility(View.GONE);
			userIcon.setImageResource(R.drawable.ico_is_login_user);
			userName.setText(App.user.userName);
			getUserUrl();
		} else {
			userName.setVisibility(View.GONE);
			userIcon.setVisibility(View.GONE);
			btnLogout.setVisibility(View.GONE);
			defaultImgView.setVisibility(View.VISIBLE);
			noLoginView.setVisibility(View.VISIBLE);
			defaultImgView
					.setImageResource(R.drawable.ico_default_user);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one login() uses. The banner is redrawn whatever resultCode came
		// back, because isLogin() alone decides which state is shown.
		switch (requestCode) {
		case 0:
			showLoginBanner();
			break;

		default:
			break;
		}
	}

	private void login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 0);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		// Rows 01 to 07 and the two not-logged-in views redirect to login when there is no
		// session. Rows 08 and 09, logout, name and icon skip that check.
		@Override
		public void onClick(View v) {
			// 未登录直接提示登录
			if ((v == row01 || v == row02 || v == row04 || v == row05 || v == row06
					|| v == row07 || v == defaultImgView || v == noLoginView || v == row03)
					&& !isLogin()) {
				login();
				return;
			}

			if (v == row01) {
				unLeaveOrder();
			} else if (v == row02) {
				ticketOrder();
			} else if (v == row03) {
				hotelOrder();
			} else if (v == row04) {
				frequentClients();
			} else if (v == row05) {
				frequentContacts();
			} else if (v == row06) {
				startActivity(new Intent(IndividualActivity.this,
						PostCardListActivity.class));
			} else if (v == row07) {
				startActivity(new Intent(IndividualActivity.this,
						MyInfoActivity.class));
			} else if (v == row08) {
				startActivity(new Intent(IndividualActivity.this,
						FeedbackActivity.class));
			} else if (v == row09) {
				checkUpdate();
			} else if (v == btnLogout) {
				// logOut must run first so that isLogin() already reports the logged-out state
				// when the banner is redrawn.
				logOut();
				showLoginBanner();
			} else if (v == userName || v == userIcon) {
				startActivity(new Intent(IndividualActivity.this,
						MyInfoActivity.class));
			}
		}

	};

	Handler handler = new Handler();

	/**
	 * 频繁联系人
	 */
	private void frequentContacts() {
		Bundle data = new Bundle();
		data.putInt("modeType", 0);
		goActy(AddContactsActivity.class, data);
	}

	/**
	 * 频繁旅客
	 */
	private void frequentClients() {
		Bundle data = new Bundle();
		data.putInt("mode_type", 0);
		goActy(AddTravelpeopleActivity.class, data);
	}

	/**
	 * 酒店订单
	 */
	private void hotelOrder() {
		Intent intent = new Intent(this, HotelOrderActivity.class);
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 机票订单
	 */
	private void ticketOrder() {
		Intent intent = new Intent(this, OrderListActivity.class);
		// OrderListActivity serves both order rows. order_type 1 here, and 0 in unLeaveOrder,
		// selects the list it shows.
		intent.putExtra("order_type", 1);
		startActivity(intent);
	}

	private void unLeaveOrder() {
		Intent intent = new Intent(this, OrderListActivity.class);
		intent.putExtra("order_type", 0);
		startActivity(intent);
	}

	/**
	 * 加载用户头像
	 */
	private void getUserUrl() {

		AsyncShoppingLogin4getUserIconService service = new AsyncShoppingLogin4getUserIconService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "Individual",
				App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID);
		service.setLoginBy4getUserIconServiceLinstener(new AsyncShoppingLogin4getUserIconService.LoginBy4getUserIconServiceLinstener() {

			@Override
			public void Start(httptaskresult result) {
			}

			@Override
			public void Success(httptaskresult result, UserUrl item) {
				// Only a non-null reply with returnCode "0000" and a non-empty picture URL changes
				// anything. Otherwise the bundled icon set by showLoginBanner stays.
				if (item != null && item.returnCode.equals("0000")
						&& !TextUtils.isEmpty(item.userPicUrl)) {
					// Nickname and icon URL are written into the shared App.user and persisted
					// with saveLogin, so the next onResume shows the new name.
					App.user.userIconUrl = item.userPicUrl;
					App.user.userName = item.nickname;
					app.saveLogin(App.user);
					userName.setText(App.user.userName);
					// The callback is installed before SetRemoteImgUrl so the downloaded image
					// passes through it. The cast assumes the loader delivers a BitmapDrawable.
					userIcon.setOnImageLoadCallback(new ImageViewEx.OnImageLoadCallback() {

						@Override
						public Bitmap handleBitmap(Drawable d) {
							// 将图片转化为圆形
							BitmapDrawable bd = (BitmapDrawable) d;
							Bitmap bmp = CircleImageTool.getCircleBitmap(
									bd.getBitmap(), IndividualActivity.this);
							return bmp;
						}
					});
					userIcon.SetRemoteImgUrl(App.user.userIconUrl,
							imagataskbase.ImageType.O);
				}
			}

			@Override
			public void Failure(httptaskresult result) {
			}

		});
		// An exception thrown while starting the request is printed and not rethrown.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检测最新版本
	 */
	private void checkUpdate() {
		AsyncTravelGetIndexService service = new AsyncTravelGetIndexService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"individual", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.config.UPDATE_KEY);
		// Start shows the shared loading indicator. Success and Failure both close it before doing
		// anything else.
		service.setTravelGetIndexServiceLinstener(new AsyncTravelGetIndexService.TravelGetIndexServiceLinstener() {
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(IndividualActivity.this);
			}

			@Override
			public void Success(httptaskresult result, IndexViewModleV4 item) {
				app.endLoading();
				// A returnCode other than "0000", or an empty list, is reported with the
				// up-to-date toast, not as a failure.
				if (item.returnCode.equals("0000") && item.indexInfo != null
						&& item.indexInfo.size() > 0) {
					updateDataProcess(item.indexInfo);
				} else {
					mHandler.obtainMessage(MSG_UPDATE_FINISH)
							.sendToTarget();
				}
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				mHandler.obtainMessage(MSG_UPDATE_FAILTURE)
						.sendToTarget();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 查找与当前渠道对应的更新信息
	private void updateDataProcess(List<IndexItem> data) {
		String marketId = App.config.marketId;
		// The first entry whose attribute3 equals marketId wins and later matches are ignored. If
		// nothing matches, the up-to-date toast is shown.
		for (int i = 0; i < data.size(); i++) {
			IndexItem item = data.get(i);
			if (item.attribute3.equals(marketId)) {
				update(item);
				return;
			}
		}
		mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
	}

	private void update(IndexItem item) {
		// attribute1 must be a decimal string, because Integer.valueOf throws
		// NumberFormatException otherwise. Example: "12" against an installed versionCode of 10
		// needs an update, while "10" does not.
		int indexVersionCode = Integer.valueOf(item.attribute1);
		if (indexVersionCode > App.packageinfo.versionCode) /* 需要升级 */{

			// attribute4 "0" gives the skippable dialog. Any other value, such as "1", forces the
			// update.
			if (item.attribute4.equals("0")) {
				normalUpdate(item);
			} else {
				forceUpdate(item);
			}
		} else {// 版本号相同则说明已经是最新的了
			mHandler.obtainMessage(MSG_UPDATE_FINISH)
					.sendToTarget();
		}
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity, and the toasts run there. MSG_UPDATE_CANCELED is accepted but shows
	 * nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_FINISH:
				Toast.makeText(IndividualActivity.this, "已是最新版本",
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_UPDATE_FAILTURE:
				Toast.makeText(IndividualActivity.this, "更新版本失败,请检查网络是否可用",
						Toast.LENGTH_SHORT).show();
				break;
			case MSG_UPDATE_CANCELED:
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Message codes for mHandler. Their values only need to differ from one another.
	 */
	private final static int MSG_UPDATE_FINISH = 33;
	private final static int MSG_UPDATE_FAILTURE = 34;
	private final static int MSG_UPDATE_CANCELED = 35;

	private void normalUpdate(final IndexItem item) {
		normalUpdateDialog = new DoubleButtonDialog(this, "更新", "下次");
		normalUpdateDialog.setTitleString("更新提示");
		normalUpdateDialog.setMessageString(updateMessageFormat(item.attribute2));
		// The left "更新" button starts a download with a plain DownloadNotifier and no progress
		// listener. The right "下次" button only posts MSG_UPDATE_CANCELED.
		normalUpdateDialog
				.setLeftButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

					@Override
					public void onClick(View v) {
						new UleDownloadManager().download(
								appendClientInfo(item.attribute5),
								new DownloadNotifier(IndividualActivity.this));
					}
				});
		normalUpdateDialog
				.setRightButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

					@Override
					public void onClick(View v) {
						mHandler.obtainMessage(MSG_UPDATE_CANCELED)
								.sendToTarget();
					}
				});

		normalUpdateDialog.show();
	}

	private void forceUpdate(final IndexItem item) {
		// The notifier is built before forceUpdateDialog is assigned. Its callbacks only fire
		// after the dialog button starts a download, and by then the field has been set below.
		final DownloadNotifier forceUpdateNotifier = new DownloadNotifier(this);
		forceUpdateNotifier
				.setOnDownLoadEventListener(new DownloadNotifier.OnDownLoadEventListener() {

					@Override
					public void OnStart(DownloadState state) {
						forceUpdateDialog.setProgress(0);
					}
					
					@Override
					public void OnReady(DownloadState state) {
						forceUpdateDialog.setProgress(0);
					}

					@Override
					public void OnProgress(DownloadState state) {
						long total = state.getTotal();
						long current = state.getCurrent();
						// Multiplying by 100 before dividing stops integer division from
						// truncating to zero. For example, current 30 of total 120 gives 3000 /
						// 120 = 25 percent.
						int percent = (int) (100 * current / total);
						forceUpdateDialog.setProgress(percent);
					}

					@Override
					public void OnError(DownloadState state) {
						// After an error the button is re-enabled, and clicking it closes the
						// dialog and finishes the activity. The only way forward is leaving this
						// screen.
						forceUpdateDialog.setButtonString("更新下载失败");
						forceUpdateDialog.setButtonEnable(true);
						forceUpdateDialog
								.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

									@Override
									public void onClick(View v) {
										forceUpdateDialog.dismiss();
										finish();
									}
								});
					}

					@Override
					public void OnComplete(final DownloadState state) {
						// Installation starts at once. The button is also rebound, so clicking it
						// later launches the installer again.
						forceUpdateDialog.setButtonString("下载完成");
						forceUpdateDialog.setButtonEnable(true);
						forceUpdateDialog
								.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

									@Override
									public void onClick(View v) {
										installUpdate(state);
									}
								});
						installUpdate(state);
					}
				});

		forceUpdateDialog = new ForceUpdateDialog(this, "更新");
		forceUpdateDialog.setTitleString("更新提示");
		forceUpdateDialog
				.setMessageString(updateMessageFormat(item.attribute2));
		forceUpdateDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

			@Override
			public void onClick(View v) {
				// Disabling the button keeps a second click from starting another download.
				// OnError and OnComplete re-enable it.
				forceUpdateDialog.setButtonString("更新中...");
				forceUpdateDialog.setButtonEnable(false);
				new UleDownloadManager().download(
						appendClientInfo(item.attribute5),
						forceUpdateNotifier);
			}
		});
		// When the forced dialog is cancelled, the activity finishes instead of returning to the
		// menu.
		forceUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		forceUpdateDialog.show();
	}

	/**
	 * 安装升级包
	 */
	private void installUpdate(DownloadState state) {
		String path = state.getPath();
		path = UtilTools.filepathformat(path);
		// ACTION_VIEW with the APK MIME type hands the file, path-normalised by filepathformat, to
		// the package installer. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.parse(path),
				"application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}

	private String updateMessageFormat(String input) {
		// Segments separated by "##" become lines, each followed by a newline. For example, "Fix
		// A##Fix B" gives "Fix A\nFix B\n". String.split drops trailing empty segments.
		String[] inputs = input.split("##");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < inputs.length; i++) {
			sb.append(inputs[i]).append("\n");
		}
		return sb.toString();
	}

	private String appendClientInfo(String url) {
		StringBuilder sb = new StringBuilder();
		// A URL that already holds "?" gets "&", otherwise "?", and the parameter list then opens
		// with its own "&". For example, "a.apk" becomes
		// "a.apk?&marketId=M&type=2&oldVersion=V&uuid=U".
		if (url.indexOf("?") >= 0) {
			sb.append(url).append("&");
		} else {
			sb.append(url).append("?");
		}
		sb.append("&").append("marketId=").append(App.config.marketId)
				.append("&").append("type=").append("2").append("&")
				.append("oldVersion=").append(App.packageinfo.versionName)
				.append("&").append("uuid=")
				.append(app.getcachedUUID());
		return sb.toString();
	}

}
