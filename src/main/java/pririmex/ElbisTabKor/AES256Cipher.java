package pririmex.ElbisTabKor;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC of the saved ID and password; the text form is Base64, so it passes through
 * HangulToEnglish.split unchanged. The IV is the key's first 16 bytes.
 */
public class AES256Cipher {

	/**
	 * NO_WRAP keeps the Base64 text on one line with no trailing newline, so the stored value has
	 * nothing to trim before decoding.
	 */
	public static String AES_Encode(String str, String key) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String AES_Decode(String str, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyData = key.getBytes("UTF-8");
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key text's UTF-8 bytes serve as both key and IV. AES accepts only 16, 24 or 32
		// bytes, and the IV needs at least 16, so any other length throws here.
		c.init(mode, new SecretKeySpec(keyData, "AES"), new IvParameterSpec(keyData, 0, 16));
		return c;
	}
}
