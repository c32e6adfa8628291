/*
 * Stand-in for the QQ SDK's QQToken: the sign-in token a share is made with (made for the app's QQ app id).
 */
package com.tencent.connect.auth;

public class QQToken {

	public QQToken(String appId) {
	}
}
