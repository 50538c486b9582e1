package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): a web page link inside a Weibo message.
 */
public class WebpageObject {

	/** The page url. */
	public String a;
	/** Unique id of this object. */
	public String c;
	/** Title. */
	public String d;
	/** Description. */
	public String e;
	/** Thumbnail as image bytes. */
	public byte[] f;
	/** Default text. */
	public String g;

	/** Sets the thumbnail from a bitmap. */
	public void a(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		f = output.toByteArray();
	}
}
