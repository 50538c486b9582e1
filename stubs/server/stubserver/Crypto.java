/*
 * Part of the stand-in for the app's backend (stubs/server; not the real server): the cipher of
 * the API and of the content lists, the same scheme as the client's libsectool (src/main/jni/sectool.c).
 *   sealed text = 'S' 'P' 1, n = key length, key[i] ^ M[i % 16] for i < n, RC4(key, UTF-8 text)
 *   a reply    = RC4(request key, UTF-8 JSON)
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

final class Crypto {

	/** the library's constant, shared with sectool.c */
	static final byte[] M = { 0x5a, 0x13, (byte) 0xc7, 0x2e, (byte) 0x91, 0x4b, 0x08, (byte) 0xf6,
			0x3d, (byte) 0xa2, 0x6e, (byte) 0xb9, 0x17, (byte) 0xd4, (byte) 0x80, 0x65 };

	private static final SecureRandom RANDOM = new SecureRandom();

	private Crypto() {
	}

	/** standard RC4; an empty key leaves the data as it is (as sectool.c does) */
	static byte[] rc4(byte[] key, byte[] data) {
		if (key.length == 0) {
			return data.clone();
		}
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	/** 16 printable bytes, as the client's CommonUtils.randomPrintableKey */
	static byte[] randomKey() {
		byte[] key = new byte[16];
		for (int i = 0; i < key.length; i++) {
			key[i] = (byte) (32 + RANDOM.nextInt(94));
		}
		return key;
	}

	/** the format of encryptAtClient, which decryptAtServer reads */
	static byte[] seal(String text, byte[] key) {
		byte[] body = rc4(key, text.getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[4 + key.length + body.length];
		out[0] = 'S';
		out[1] = 'P';
		out[2] = 1;
		out[3] = (byte) key.length;
		for (int i = 0; i < key.length; i++) {
			out[4 + i] = (byte) (key[i] ^ M[i % 16]);
		}
		System.arraycopy(body, 0, out, 4 + key.length, body.length);
		return out;
	}

	/** decryptAtServer: {key, plain bytes}, or null for a bad header */
	static byte[][] open(byte[] sealed) {
		if (sealed.length < 4 || sealed[0] != 'S' || sealed[1] != 'P' || sealed[2] != 1) {
			return null;
		}
		int n = sealed[3] & 0xff;
		if (sealed.length < 4 + n) {
			return null;
		}
		byte[] key = new byte[n];
		for (int i = 0; i < n; i++) {
			key[i] = (byte) (sealed[4 + i] ^ M[i % 16]);
		}
		return new byte[][] { key, rc4(key, Arrays.copyOfRange(sealed, 4 + n, sealed.length)) };
	}
}
