package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncShoppingGetCookieService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.CookieViewModle;
import com.selrevio.flightbooking.ui.TitleBar;

import java.net.URLDecoder;
import java.util.Locale;

/**
 * 【WebView页面】
 * 
 */

public class WebViewActivity extends BaseActivity implements LocationListener {
	private final String TAG = "WebViewActivity";
	// 网页调用本地功能的url前缀
	private static final String NATIVE_SCHEME = 
			"ULEMOBILE://" ;
	/**
	 * These action names are compared exactly, including case, against the first '|'-separated
	 * segment after the scheme.
	 */
	private static final String Position       = "ulePosition";
	private static final String login          = "uleLogin";
	private static final String popView_finish = "ulePopView";
	private LocationManager alm;
	// 设置web相关
	private WebView webview;
	// 网页url
	private String mUrl = "";
	private App mApp = null;
	private TitleBar titlebar;
	// 获取Cookie
	private CookieManager cm;
	/**
	 * Created with the activity on the main thread, so the page load that writeCookie posts runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	// 登录时传递的登录url
	private String loginUrl = "";
	// 获取当前地理位置信息
	private Location mLocation;
	//经纬度
	private double lat = 0.0;
	private double lng = 0.0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		mApp = (App) getApplication();
		initWebView();
		getData();
	}

	// 初始化WebView
	private void initWebView() {
		webview = (WebView) findViewById(R.id.webview);
		/**
		 * WebViewClient支持网页，我们的网页需要开启JavaScript支持。以下为加载的主要代码。
		 */
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url1) {
				/**
				 * 捕获当前页面加载的url，对NATIVE_SCHEME格式的url进行拦截，
				 * 拆分后进行对应页面切换或功能调用。
				 */
				UleLog.error(TAG, "url: " + url1);
				// Decoding first lets an encoded call such as ULEMOBILE%3A%2F%2FulePopView still
				// match, and later steps receive the decoded form.
				String url = URLDecoder.decode(url1);
				
				UleLog.error(TAG, "decode: " + url);
				
				// 保持scheme与页面传递过来的字符串长度一致，再进行判断
				if (url.length() >= NATIVE_SCHEME.length()) {
					String scheme = url.substring(0, NATIVE_SCHEME.length());
					UleLog.error(TAG, "scheme: " + scheme);

					if (scheme.toUpperCase(Locale.CHINA).equals(NATIVE_SCHEME)) {
						return jumpAction(url.substring(NATIVE_SCHEME.length()));
					}
				}
				
				// URLs that are not native calls fall to default handling, so the WebView loads
				// them itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels that load instead of proceeding.
				handler.cancel();
			};
		});

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Private app directory, used below as the geolocation database path.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
	}

	/**
	 * 获取传递过来的数据
	 * */
	private void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle= intent.getBundleExtra("web_bundle");
			if (bundle != null) {
				// 加载的URL
				mUrl = bundle.getString("load_url");
				// 是否需要登录　true和TRUE不分大小写
				String needLogin = bundle.getString("needLogin");
				// titlebar 是否显示
				String needTitle = bundle.getString("needTitle");
				UleLog.error("url", String.valueOf(mUrl));
				UleLog.error("needLogin", String.valueOf(needLogin));
				UleLog.error("needTitle", String.valueOf(needTitle));
				// needLogin is compared without regard to case, so "true" or "True" takes the
				// cookie path; any other value, or none, loads mUrl directly.
				if (needLogin != null && needLogin.toUpperCase(Locale.CHINA).equals("TRUE")) {
					getCookie();
				} else {
					load(mUrl);

				}
				// The title bar is requested only when needTitle is exactly "false", and a title
				// is applied only if the bar was requested.
				if (needTitle != null && needTitle.equals("false")) {
					titlebar = requestTitleBar();

				}
				// 标题
				String title = bundle.getString("title");
				if (title != null && titlebar != null) {
					titlebar.setTitle(title);
				}
			}
		}
	}

	// 加载网页
	private void load(String url) {
		// Builds the WebView on demand if it is missing.
		if (webview == null) {
			initWebView();
		}
		UleLog.error("AAAAAAAAAA", String.valueOf(url));

		webview.loadUrl(url);
		webview.bringToFront();

	}

	/**
	 * 处理返回数据
	 * */
	private void writeCookie(String value) {
		// The sync manager must exist before getInstance is used to sync below.
		CookieSyncManager.createInstance(this);
		cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		// Stores mall_cookie=<value> for a fixed domain and syncs it before the page load is
		// posted, so the page is requested with the cookie.
		cm.setCookie("shop.example", "mall_cookie=" + value + ";domain=shop.example");
		CookieSyncManager.getInstance().sync();
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A URL passed with uleLogin takes precedence over the starting URL; once set,
				// later cookie writes load it too.
				if (!loginUrl.equals("")) {
					load(loginUrl);
				} else {
					load(mUrl);

				}
			}
		});

	}

	/**
	 * 登录
	 * */
	private void getCookie() {
		// 未登录时跳转登录页面，否则获取cookie
		if (!isLogin()) {
			// Request code 0 is what onActivityResult checks to retry getCookie after login.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
		} 
		else {
			AsyncShoppingGetCookieService service = new AsyncShoppingGetCookieService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID);
			service.setGetCookieListener(new AsyncShoppingGetCookieService.GetCookieListener() {

				@Override
				public void Success(httptaskresult task, CookieViewModle item) {
					mApp.endLoading();
					// A reply other than "0000" shows its returnMessage, and a null reply is
					// ignored.
					if (item != null && item.returnCode.equals("0000")) {
						writeCookie(item.value);
					} else if (item != null) {
						mApp.openToast(WebViewActivity.this, item.returnMessage);
					}
				}

				@Override
				public void Start(httptaskresult task) {
					mApp.startLoading(WebViewActivity.this);
				}

				@Override
				public void Failure(httptaskresult task) {
					mApp.endLoading();
					mApp.openToast(WebViewActivity.this, getResources().getString(R.string.err_network_err));
				}
			});
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 处理网页传来的本地调用，数据以'|'分隔：<br/>
	 * 第一段为功能动作标识（ulePopView、uleLogin、ulePosition）<br/>
	 * 登录时第二段为登录后要加载的url<br/>
	 * 
	 * @param name
	 *            分隔符后传过来 跳转所有值
	 * @return 是否已处理
	 */
	private boolean jumpAction(String name) {
		// 分隔数据
		String[] param = name.split("\\|");
		UleLog.error(TAG, "name11111: " + param[0]);
        // An unknown action leaves this false, which makes shouldOverrideUrlLoading let the
        // WebView load the URL.
        boolean Handled = false;
		if (param != null && param.length > 0) {
			// 如果是关闭页面
			if (param[0].equals(popView_finish)) {
				// Stops location updates and clears cookies before closing the page.
				closeLocation();
				finish();
				Handled = true;
			}
			// 如果是插入登录页面
			else if (param[0].equals(login)) {
				if (param.length > 1) {
					loginUrl = param[1];
				}
				login();
				Handled = true;
			}
			// 如果是定位
			else if(param[0].equals(Position)){
				getGpsData();
				Handled = true;
			}
		}
		return Handled;
	}

	/**
	 * 点击虚拟按键回退上一个页面 如果没有返回添加处理逻辑并且退出
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; only when none is left does it stop location,
		// clear cookies and let the activity handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				closeLocation();
			}
			return super.onKeyUp(keyCode, event);
		}
	}

	// 用户登录
	private void login() {
		// 获取cookie
		getCookie();
	}

	// 调用页面js方法传递位置信息
	private void setPosition(String LocationInfo) {
		// LocationInfo arrives already quoted, for example '31.2|121.5', so the call becomes
		// get_position('31.2|121.5').
		webview.loadUrl("javascript:JEND.hotel.plugin.get_position(" + LocationInfo + ")");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// After a successful login, getCookie runs again and, now logged in, fetches the
			// cookie.
			if (resultCode == Activity.RESULT_OK) {
				// 从登录界面退出
				getCookie();
			}
			// 从订单页面 如果打开登录界面点击取消或者连接登录失败
			else if (resultCode == 4&& mUrl.equals("http://www.shop.example/trip/webapp/jiudian/order.html")) {
				// Result code 4 closes the page only when it was opened on that fixed order URL.
				finish();
			}
			break;

		default:
			break;
		}
		
	}
	
	//获取地理位置信息
	public void getGpsData() {
		
		// Kept in a field so getLocation, setLocation and closeLocation reuse the same manager.
		alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// GPS和网络定位是否都未开启
		if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)	&& !alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// With neither GPS nor network enabled, the page still gets a reply, the empty pair
			// '|', and the user sees a toast.
			StringBuffer nullLocation = new StringBuffer();
			nullLocation.append("'").append("|").append("'");
			UleLog.error("nullLocation", nullLocation.toString());
			setPosition(nullLocation.toString());
			Toast.makeText(this, "无法获取当前位置", Toast.LENGTH_SHORT).show();
		} else {
			// getLocation returns a last known fix, so the page receives a cached position, not
			// one from this request.
			mLocation = getLocation();
			if (mLocation != null) {
				lat = mLocation.getLatitude();
				lng = mLocation.getLongitude();
				StringBuffer Location = new StringBuffer();
				// For example, lat 31.2 and lng 121.5 produce '31.2|121.5', quoted for use as a
				// JavaScript string literal.
				Location.append("'").append(lat).append("|").append(lng).append("'");
				UleLog.error("Location", Location.toString());
				setPosition(Location.toString());
			} else {
				StringBuffer noLocation = new StringBuffer();
				noLocation.append("'").append("|").append("'");
				UleLog.error("noLocation", noLocation.toString());
				setPosition(noLocation.toString());
				Toast.makeText(this, "无法获取当前位置", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//获取location
	public Location getLocation() {
		Location location = null;
		try {
			Criteria criteria = new Criteria();
			//高精度
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			//不显示海拔
			criteria.setAltitudeRequired(false);
			//不显示方向
			criteria.setBearingRequired(false);
			//允许花费
			criteria.setCostAllowed(true);
			//消耗低电量
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// The best enabled provider for fine accuracy and low power is tried first; its cached
			// fix is read, and updates are requested so onLocationChanged can record a newer one.
			String provider = alm.getBestProvider(criteria, true);
			location = alm.getLastKnownLocation(provider);
			alm.requestLocationUpdates(provider, 100, 5.0F, this);
			// The GPS and then network fallbacks run only while no cached fix has been found.
			if ((location == null) && alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				alm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0.0F, this);
				location = alm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if ((location == null) && alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				alm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0.0F,	this);
				location = alm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return location;
		} catch (Exception e) {
			// Any exception yields null, which getGpsData handles as having no fix.
			e.printStackTrace();
			location = null;
		}
		return location;
	}
	
	//停止定位并清除cookie
	private void closeLocation() {
		if (alm != null) {
			alm.removeUpdates(this);
		}
		if(cm != null){
			// cm is set only once writeCookie has run, so cookies are cleared only after a cookie
			// was written.
			cm.removeAllCookie();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes only the updates; cookies are cleared only through closeLocation.
		if (alm != null) {
			alm.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * 设置位置信息
	 * 
	 * @param location
	 */
	private void setLocation(Location location) {
		mLocation = location;
		lat = location.getLatitude();
		lng = location.getLongitude();
		// Removing all updates after one fix means each getGpsData call registers again.
		alm.removeUpdates(this);
	}

	/**
	 * Each fix is stored in mLocation, lat and lng, and then all updates stop; this path does not
	 * send the values to the page.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (mLocation == null) {
			setLocation(location);							
		}
		else{
			setLocation(location);
		}
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
