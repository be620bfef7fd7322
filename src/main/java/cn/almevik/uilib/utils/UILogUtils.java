/*
 * Sends messages at five levels to the shared logger from DeferObjectManager, all under the tag
 * "ui". Class initialization runs the static registration before any of these methods can log.
 */
package cn.almevik.uilib.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class UILogUtils {

	static {
		//修正堆栈层级，以后会打印正真调用的位置
		DeferObjectManager.get().getLog().addCurrentStackTraceClass(UILogUtils.class);
	}
	private static final String tag = "ui";

	public static void logI(Object message) {
		DeferObjectManager.get().getLog().logI(tag, message);
	}

	public static void logD(Object message) {
		DeferObjectManager.get().getLog().logD(tag, message);
	}

	public static void logV(Object message) {
		DeferObjectManager.get().getLog().logV(tag, message);
	}

	public static void logW(Object message) {
		DeferObjectManager.get().getLog().logW(tag, message);
	}

	public static void logE(Object message) {
		DeferObjectManager.get().getLog().logE(tag, message);
	}
}
