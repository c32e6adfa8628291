package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 标准 Base64 编解码（无换行）
 */
public class StandardBase64Encoder implements Base64Encoder {

	@Override
	public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
		byte[] bytes = Base64.encode(data, off, length, Base64.NO_WRAP);
		out.write(bytes);
		return bytes.length;
	}

	@Override
	public int decode(String data, OutputStream out) throws IOException {
		byte[] bytes;
		try {
			bytes = Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
		out.write(bytes);
		return bytes.length;
	}
}
