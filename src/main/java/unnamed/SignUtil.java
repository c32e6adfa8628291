package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 报文签名：用商户私钥（PKCS#8 PEM）对 msgContent 做 SHA1withRSA 签名，Base64 输出
 */
public class SignUtil {
	private static PrivateKey privateKey;

	public static void loadPrivateKey(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		StringBuilder key = new StringBuilder();
		for (String line : out.toString("UTF-8").split("\n")) {
			if (!line.startsWith("-----")) {
				key.append(line.trim());
			}
		}
		try {
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64Codec.decode(key.toString())));
		} catch (Exception e) {
			throw new IOException("私钥文件无效: " + e.getMessage());
		}
	}

	/**
	 * 签名，没有私钥时返回 null（不发送 sign 元素）
	 */
	public static String sign(String content) {
		if (privateKey == null) {
			return null;
		}
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			return new String(Base64Codec.encode(signature.sign()), "UTF-8");
		} catch (Exception e) {
			Log.e("SignUtil", e.getMessage(), e);
			return null;
		}
	}
}
