/*
 * Turns clear text into the lowercase hex of its DES/ECB ciphertext and back again. Each call
 * builds a fresh Cipher from the key's UTF-8 bytes, so the class holds no state between calls.
 */
package android.ad.appoffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The points store's encoding: DES with the given 8-byte key, as hex text.
 */
final class CryptoUtils {
	private static Cipher cipher(String key, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return cipher;
	}

	static String encrypt(String key, String clear) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher(key, Cipher.ENCRYPT_MODE).doFinal(clear.getBytes("UTF-8")))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static String decrypt(String key, String cipherText) throws Exception {
		// Two hex digits make one byte, so "0a1f" yields 2 bytes; an odd last digit is left out
		// because the length is halved with the remainder dropped.
		byte[] bytes = new byte[cipherText.length() / 2];
		for (int i = 0; i < bytes.length; ++i)
			bytes[i] = (byte) Integer.parseInt(cipherText.substring(2 * i, 2 * i + 2), 16);
		return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
	}
}
