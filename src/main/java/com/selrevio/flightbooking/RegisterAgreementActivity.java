/*
 * Shows the user agreement page by loading the fixed url field into the screen's WebView under the
 * title 用户协议; it does nothing else.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * 用户协议
 */
public class RegisterAgreementActivity extends BaseActivity{

	private WebView webview;
	private String url="http://www.mall.example/help/xieyi.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		requestTitleBar().setTitle("用户协议");
		webview=(WebView) findViewById(R.id.webview);
		webview.loadUrl(url);
	}
	
	
	
	
}
