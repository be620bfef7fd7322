/*
 * Sends log lines to logcat at five levels, each gated by
 * AndroidSupportSettings.printLogInConsole. Info, debug, verbose and warn store the tag and
 * message through reloadTagAndMsg, then format from getTag and getMsg. logE formats the raw tag
 * and message directly.
 */
package cn.almevik.androidsupport.log;

import android.util.Log;

import cn.almevik.androidsupport.client.AndroidSupportSettings;
import cn.almevik.javasupport.log.JavaLogger;

public class AndroidLog extends JavaLogger {
	public void logI(String tag, Object message) {
		if (AndroidSupportSettings.printLogInConsole) {
			// This must run first, because getTag and getMsg read what it stored; logcat still
			// receives the caller's tag.
			reloadTagAndMsg(tag, message);
			Log.i(tag, formatLog(getTag(), getMsg()));
		}
	}

	public void logD(String tag, Object message) {
		if (AndroidSupportSettings.printLogInConsole) {
			reloadTagAndMsg(tag, message);
			Log.d(tag, formatLog(getTag(), getMsg()));
		}
	}

	public void logV(String tag, Object message) {
		if (AndroidSupportSettings.printLogInConsole) {
			reloadTagAndMsg(tag, message);
			Log.v(tag, formatLog(getTag(), getMsg()));
		}
	}

	public void logW(String tag, Object message) {
		if (AndroidSupportSettings.printLogInConsole) {
			reloadTagAndMsg(tag, message);
			Log.w(tag, formatLog(getTag(), getMsg()));
		}
	}

	public void logE(String tag, Object message) {
		if (AndroidSupportSettings.printLogInConsole) {
			Log.e(tag, formatLog(tag, message));
		}
	}
}
