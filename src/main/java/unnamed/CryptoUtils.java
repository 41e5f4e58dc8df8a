/*
 * Hashes strings to 32-character lowercase hex MD5 digests, either on the raw input or after
 * wrapping it in fixed prefix and suffix strings. It also encrypts and decrypts strings with AES
 * in CBC mode, carrying the ciphertext as Base64 through Base64Codec. encrypt and decrypt build
 * the key and IV in the same way, so text encrypted under a key string decrypts only with that
 * same string, and roundTrip chains the two. On an exception the hash methods return null, and the
 * cipher methods return their input unchanged.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	private static final String SALT_PREFIX = "<SALT_PREFIX>";
	private static final String SALT_SUFFIX = "<SALT_SUFFIX>";

	/**
	 * When plain is false the call delegates to saltedMd5; when true it digests the raw input
	 * bytes in the platform default charset, whereas saltedMd5 uses UTF-8.
	 */
	public static String hash(String input, boolean plain) {
		if(!plain) {
			return saltedMd5(input);
		}
		else {
			if(input == null) return input;

			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(input.getBytes());

				// Signum 1 keeps the number non-negative, but toString drops leading zero digits;
				// a digest starting with byte 0x0a yields 31 characters, so the loop pads back to
				// 32.
				String output = new BigInteger(1, md.digest()).toString(16);

				while(output.length() < 32) output = "0" + output;


				return output;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static String saltedMd5 (final String input) {
		if(input == null) return input;
		
		final String salted = SALT_PREFIX + input + SALT_SUFFIX;
		String out = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(salted.getBytes("UTF-8"));
			byte[] digest = md.digest();
			for (int i = 0; i < digest.length; i++) {
				int j = digest[i];
				// Java bytes are signed, so -1 becomes 255 and prints as ff; padding keeps each
				// byte at two characters.
				if(j < 0) j += 256;
				String h = Integer.toHexString(j);
				while (h.length() < 2)
					h = "0" + h;
				out += h;
			}
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}
		return out;
	}

	public static String roundTrip(String pwd, String s)
	{
		return decrypt(pwd, encrypt(pwd, s));
	}

	public static String encrypt(String key, String s) {

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			byte[] keyb = key.getBytes("UTF-8");    
			byte[] realKey = new byte[16];

			for(int i = 0; i < keyb.length; i++)
			{
				// Key bytes are summed into 16 slots with byte wraparound; a 20-byte key adds
				// bytes 16 to 19 onto slots 0 to 3.
				realKey[i % 16] += keyb[i];
			}

			byte[] initVectorBytes = new byte[16]; // 16-byte all-zero iv vector
			for (int i =0 ; i < initVectorBytes.length; i++) {
				initVectorBytes[i] = new Byte("0");
			}
			IvParameterSpec iv = new IvParameterSpec(initVectorBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(realKey, "AES");

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(s.getBytes("UTF-8"));
			return Base64Codec.encode(encrypted);
		} catch(Exception x) {
			x.printStackTrace();
		}
		// A failure, including a null key or text, hands back the input text instead of Base64
		// ciphertext.
		return s;
	}

	public static String decrypt(String key, String s) {

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			byte[] keyb = key.getBytes("UTF-8");
			byte[] realKey = new byte[16];

			for(int i = 0; i < keyb.length; i++)
			{
				realKey[i % 16] += keyb[i];
			}

			byte[] initVectorBytes = new byte[16]; // 16-byte all-zero iv vector
			for (int i =0 ; i < initVectorBytes.length; i++) {
				initVectorBytes[i] = new Byte("0");
			}
			IvParameterSpec iv = new IvParameterSpec(initVectorBytes);
			SecretKeySpec skeySpec = new SecretKeySpec(realKey, "AES");

			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			// s must be Base64 ciphertext produced by encrypt with the same key string.
			byte[] encrypted = cipher.doFinal(Base64Codec.decode(s));
			return new String(encrypted, "UTF-8");
		} catch(Exception x) {
			x.printStackTrace();
		}
		return s;
	}

	public static void main(String... args) {
		System.out.println(hash("example_input", true)); 
	}
}
