/*
 * Static logging front end that forwards to Android Log only when the configured level in
 * BTLiveApplication.sAppConfig allows the call's level and the message is non-empty. Calls without
 * a tag use DEFAULT_TAG. It also offers a file append that ignores the level settings.
 */
package com.quabenex.infrastructure;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Provides logging services for BTLive.
 */
public class BTLiveLog {
	public static final String DEFAULT_TAG = "BTLive";
	public static final boolean PRINT_FULL_BACKEND_RESPONSE = false;

	private BTLiveLog() {}

	public static void debug(String tag, String message) {
		// Requires BTLiveApplication.onCreate to have set sAppConfig; a null or empty message is
		// dropped. Debug output goes out at verbose priority, like trace; the two differ only in
		// their enabling threshold.
		if (BTLiveApplication.sAppConfig.isDebugLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.v(tag, message);
		}
	}

	public static void debug(String message) {
		if (BTLiveApplication.sAppConfig.isDebugLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.v(DEFAULT_TAG, message);
		}
	}

	public static void trace(String tag, String message) {
		if (BTLiveApplication.sAppConfig.isTraceLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.v(tag, message);
		}
	}

	public static void trace(String message) {
		if (BTLiveApplication.sAppConfig.isTraceLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.v(DEFAULT_TAG, message);
		}
	}

	public static void info(String tag, String message) {
		if (BTLiveApplication.sAppConfig.isInfoLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.i(tag, message);
		}
	}

	public static void info(String message) {
		if (BTLiveApplication.sAppConfig.isInfoLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.i(DEFAULT_TAG, message);
		}
	}

	public static void warn(String tag, String message) {
		if (BTLiveApplication.sAppConfig.isWarningLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.w(tag, message);
		}
	}

	public static void warn(String message) {
		if (BTLiveApplication.sAppConfig.isWarningLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.w(DEFAULT_TAG, message);
		}
	}

	public static void error(String tag, String message) {
		if (BTLiveApplication.sAppConfig.isErrorLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.e(tag, message);
		}
	}

	public static void error(String message) {
		if (BTLiveApplication.sAppConfig.isErrorLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.e(DEFAULT_TAG, message);
		}
	}

	/**
	 * An empty message drops the throwable too, so its stack trace is not logged.
	 */
	public static void error(String message, Throwable tr) {
		if (BTLiveApplication.sAppConfig.isErrorLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.e(DEFAULT_TAG, message, tr);
		}
	}

	public static void error(String tag, String message, Throwable tr) {
		if (BTLiveApplication.sAppConfig.isErrorLogEnabled() && !TextUtils.isEmpty(message)) {
			Log.e(tag, message, tr);
		}
	}

	/**
	 * Writes on every call regardless of log level. The second FileWriter argument appends when
	 * the file exists and creates it otherwise. No newline is added, so successive messages run
	 * together. Any I/O failure is only printed.
	 */
	public static void logToFile(String message) {
		File log = new File(Environment.getExternalStorageDirectory(), "QUABENEX_JSON.txt");
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(log.getAbsolutePath(), log.exists()));
			out.write(message);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
