package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 编解码接口
 */
public interface Base64Encoder {
	int encode(byte[] data, int off, int length, OutputStream out) throws IOException;

	int decode(String data, OutputStream out) throws IOException;
}
