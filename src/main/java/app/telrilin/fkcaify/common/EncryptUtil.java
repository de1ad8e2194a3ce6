/*
 * Turns hex text into bytes for the asset helpers.
 */
package app.telrilin.fkcaify.common;

/**
 * Helpers for encrypted assets. Only MainActivity.getInputStream names them, and nothing calls
 * that: asset decryption is not part of this build.
 */
public class EncryptUtil {

	//hex text to bytes, two digits a byte
	public static byte[] parseHexStr2Byte(String hexStr) {
		// Length / 2 rounds down, so an odd trailing digit is dropped; "0aff" gives two bytes.
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < result.length; i++) {
			// Each pair is parsed base 16 and cut to a byte, so "ff" (255) becomes -1; a non-hex
			// pair throws NumberFormatException.
			result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
		}
		return result;
	}

	public static byte[] decrypt(byte[] content, String password) {
		throw new UnsupportedOperationException("asset decryption is not part of this build");
	}
}
