/*
 * Writes to the Android log under one fixed tag, only while enabled is true. log sorts its
 * argument by type: a Throwable prints its text and each stack frame at ERROR, a String prints at
 * INFO in chunks, and a byte array (through CommonUtils.toHex) or any other object (through
 * String.valueOf) recurses into the String path. logText writes one unsplit ERROR line and skips
 * empty text.
 */
package com.garvonia.suoping.util;

import android.util.Log;

/**
 * 调试用的日志输出工具
 */
public class DebugLog {
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled2) {
	enabled = enabled2;
    }

    public static void log(Object text) {
	if (!enabled || text == null)
	    return;

	if (text instanceof Throwable) {
	    Throwable ex = (Throwable) text;

	    Log.println(Log.ERROR, "SHEN_DENG", ex.toString());
	    for (StackTraceElement el : ex.getStackTrace()) {
		Log.println(Log.ERROR, "SHEN_DENG", el.toString());
	    }

	} else if (text instanceof String) {
	    String str = (String) text;

	    // 超过200字符的文本分成多行输出
	    final int LINE_SIZE = 200;
	    int len = str.length();
	    if (len <= LINE_SIZE) {
		Log.println(Log.INFO, "SHEN_DENG", str);
		return;
	    }
	    // For 450 characters lineCount is 2 and lastLineSize 50, giving chunks of 200, 200 and 50;
	    // 400 characters give two full chunks.
	    int lineCount = (len - 1) / LINE_SIZE;
	    int lastLineSize = len - LINE_SIZE * lineCount;
	    String logLine;
	    for (int i = 0; i <= lineCount; i++) {
		logLine = str.substring(LINE_SIZE * i, LINE_SIZE * i
			+ (i < lineCount ? LINE_SIZE : lastLineSize));

		// 长度超过1行时，除了第一行外，其它行都在前面添加几个下划线，做为换行符
		if (i > 0)
		    logLine = "_____" + logLine;

		Log.println(Log.INFO, "SHEN_DENG", logLine);
	    }

	} else if (text instanceof byte[]) {
	    byte[] buf = (byte[]) text;
	    log(CommonUtils.toHex(buf));

	} else {
	    log(String.valueOf(text));
	}

    }

    public static void logText(String text) {
	if (!enabled || text == null || "".equals(text))
	    return;

	Log.println(Log.ERROR, "SHEN_DENG", text);
    }

}
