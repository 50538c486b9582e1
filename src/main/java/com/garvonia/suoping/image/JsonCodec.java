/*
 * Converts between bytes and text or JSON, with an optional two-byte 0x78 0x01 header that marks
 * content run through an RC4-style keystream. encodeString XORs the UTF-8 bytes with that
 * keystream and adds the header. decodeString and decodeJson skip the header and apply the same
 * keystream, which undoes the XOR. Data without a leading 0x78 is read as plain UTF-8, and both
 * decoders return null instead of throwing.
 */
package com.garvonia.suoping.image;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class JsonCodec {
	
	/**
	 * Every caller passes 0 and 0, so the same key string serves both encoding and decoding.
	 */
	private static String makeKey(final int offset, final int length) {
		
		return "_@1_" + offset + "-" + length + "_@1_";
	}
	
	public static JSONObject decodeJson(final byte[] jsonData) {
		
		JSONObject json = null;
		
		try {
			// a 0x78 0x01 header marks RC4-encoded content
			if(jsonData != null && jsonData.length > 2 && jsonData[0] == 0x78) {
				// With 0x78 first, more than two bytes and any other second byte, nothing is
				// decoded and null is returned.
				if(jsonData[1] == 0x01) {
					final byte[] buffer = rc4Offset(jsonData, 2, makeKey(0, 0));
					final String jsonString = new String(buffer, "UTF-8");
					json = new JSONObject(jsonString);
				}
			} else { 
				// A null array also reaches this branch; the exception it causes is caught and
				// null is returned.
				final String jsonString = new String(jsonData, "UTF-8");
				json = new JSONObject(jsonString);
			}
			
		} catch(final Exception e) {
			
		}
		
		return json;
	}
	
	public static byte[] encodeString(String s) {
		
		final byte[] m = encryptWithKey(s, makeKey(0, 0));
		final byte[] d = new byte[m.length + 2];
		
		d[0] = 0x78;
		d[1] = 0x01;
		System.arraycopy(m, 0, d, 2, m.length);
		
		return d;
	}
	
	private static byte[] encryptWithKey(final String s, final String key) {
		
		byte[] m = null;
		
		try {
			m = rc4Crypt(s.getBytes("UTF-8"), key);
		} catch(final UnsupportedEncodingException e) {
			m = rc4Crypt(s.getBytes(), key);
		}
		
		return m;
	}
	
	/**
	 * Builds a 256-entry permutation from the key, then steps through it to make one keystream
	 * byte per input byte from the offset onward and XORs each pair. The output is
	 * sourceData.length minus that start, and an out-of-range offset falls back to 0, so the whole
	 * array is processed.
	 */
	private static byte[] rc4Process(final byte[] sourceData, final int offset, final String key) {
		
		int i = 0;
		int j = 0;
		int n = 0;
		int k = 0;
		
		int[] iBox = new int[256];
		byte[] bKey = new byte[256];
		
		byte[] myKey;
		
		try {
			myKey = key.getBytes("UTF-8");
		} catch(final UnsupportedEncodingException e1) {
			myKey = key.getBytes();
		}
		
		if(offset < 0 || offset >= sourceData.length) {
			n = 0;
		} else {
			n = offset;
		}
		
		for(i = 0; i < 256; i++) {
			iBox[i] = i;
		}
		
		for(i = 0, k = 0; i < 256; i++, k = (short)i) {
			bKey[i] = myKey[i % myKey.length];
		}
		
		for(i = 0, j = 0; i < 255; i++) {
			j = ((j + iBox[i] + bKey[i]) % 256);
			final int tmp = iBox[i];
			iBox[i] = iBox[j];
			iBox[j] = tmp;
		}
		
		final byte[] cipher = new byte[sourceData.length - n];
		for(i = 0, j = 0, k = 0; k < sourceData.length - n; k++) {
			i++;
			i %= 256;
			j += iBox[i];
			j %= 256;
			
			final int tmp = iBox[i];
			iBox[i] = iBox[j];
			iBox[j] = tmp;
			
			cipher[k] = (byte)(sourceData[k + n] ^ (byte)(iBox[((iBox[i] + iBox[j]) % 256)]));
		}
		
		return cipher;
	}
	
	private static byte[] rc4Crypt(final byte[] data, final String key) {
		
		return rc4Process(data, 0, key);
	}

	public static String decodeString(final byte[] jsonData) {
		
		String content = null;
		
		try {
			if(jsonData != null && jsonData.length > 2 && jsonData[0] == 0x78) {
				if(jsonData[1] == 0x01) {
					final byte[] buffer = rc4Offset(jsonData, 2, makeKey(0, 0));
					content = new String(buffer, "UTF-8");
				}
			} else { 
				content = new String(jsonData, "UTF-8");
			}
			
		} catch(final Exception e) {
			
		}
		
		return content;
	}

	private static byte[] rc4Offset(final byte[] data, final int offset, final String key) {
		return rc4Process(data, offset, key);
	}
}
