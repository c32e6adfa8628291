package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Static helpers that turn Base64 text into bytes and back through one shared encoder.
 */
public class Base64Codec {

    // The string encoder
    private static final Base64Encoder ENCODER;

    static {
        ENCODER = new StandardBase64Encoder();
    }

    /**
     * Decode the specified string
     *
     * @param string the string to decode
     * @return the decoded bytes
     */
    public static byte[] decode(String string) {
        // Capacity hint only: every four characters give at most three bytes, so 8 characters
        // reserve 6.
        int size  = (string.length() / 4) * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);

        try {
            ENCODER.decode(string, out);
        } catch (IOException ie) {
            throw new RuntimeException(
                    "exception decoding base64 string: " + ie);
        }

        return out.toByteArray();
    }

    /**
     * Encode the specifed bytes
     *
     * @param b the bytes to encode
     * @return the encoded bytes
     */
    public static byte[] encode(byte[] b) {
        // Each started group of three bytes becomes four characters, so 4 bytes give ((4 + 2) / 3)
        // * 4 = 8.
        int size  = ((b.length + 2) / 3) * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);

        try {
            ENCODER.encode(b, 0, b.length, out);
        } catch (IOException ie) {
            throw new RuntimeException(
                    "exception encoding base64 string: " + ie);
        }

        return out.toByteArray();
    }

}
