/*
 * Keeps one shared toast on screen for a chosen number of milliseconds by calling show() again
 * every second until a delayed cancel runs. The public helpers resolve string resources, pick 2000
 * or 5000 ms and a gravity, then go through showTimeToast or showPositionTimeToast. Those clear
 * any pending cancel, update or create the toast in noAutoCancelToast, and schedule
 * CancelNoAutoCancelToast after the duration. All of this shares the handler, the toast instance
 * and the mCancel flag.
 */
package cn.almevik.uilib.utils;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

public class ToastUtil {

	private static final int SHORT_TIME = 2000;
	private static final int LONG_TIME = 5000;

	/**
	 * Created during class initialization, so it posts to the looper of the thread that first
	 * loads ToastUtil. Both runnables run on that thread.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Posted once per show call after the requested duration, and removed first on every new call.
	 * A new message therefore restarts the countdown instead of being cut short by an earlier one.
	 */
	private static Runnable mCancelRunnable = new Runnable() {

		@Override
		public void run() {
			CancelNoAutoCancelToast();
		}
	};

	/**
	 * True while no repeat loop runs. noAutoCancelToast starts the loop only when it is true, so a
	 * second message during display just swaps the text. Setting it back to true also makes any
	 * already-posted continueShow do nothing.
	 */
	private static boolean mCancel = true;

	/**
	 * Each run calls continueShow, which posts this runnable again 1000 ms later, forming the loop
	 * that keeps the toast visible.
	 */
	private static Runnable mCircleRunnable = new Runnable() {
		@Override
		public void run() {
			continueShow();
		}
	};

	public static void showShortToast(int msgStrId) {
		showTimeToast(msgStrId, SHORT_TIME);
	}

	public static void showShortToast(String msg) {
		showTimeToast(msg, SHORT_TIME);
	}

	public static void showLongToast(int msgStrId) {
		showTimeToast(msgStrId, LONG_TIME);
	}

	public static void showLongToast(String msg) {
		showTimeToast(msg, LONG_TIME);
	}

	public static void showTimeToast(int msgStrId, int duration) {
		String msg = ContextUtils.getSharedContext().getString(msgStrId);
		showTimeToast(msg, duration);
	}

	/**
	 * For example, showTimeToast("Saved", 2000) drops any earlier cancel, shows "Saved" at the
	 * bottom raised 30dp (converted to pixels), and cancels it 2000 ms later.
	 */
	public static void showTimeToast(String msg, int duration) {
		mHandler.removeCallbacks(mCancelRunnable);
		noAutoCancelToast(msg, Gravity.BOTTOM, 0, ScreenUtils.dip2px(30));
		mHandler.postDelayed(mCancelRunnable, duration);
	}

	public static void showTopPositionShortToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, SHORT_TIME, Gravity.TOP, xOffset, yOffset);
	}

	public static void showTopPositionShortToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, SHORT_TIME, Gravity.TOP, xOffset, yOffset);
	}

	public static void showCenterPositionShortToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, SHORT_TIME, Gravity.CENTER, xOffset, yOffset);
	}

	public static void showCenterPositionShortToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, SHORT_TIME, Gravity.CENTER, xOffset, yOffset);
	}

	public static void showBottomPositionShortToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, SHORT_TIME, Gravity.BOTTOM, xOffset, yOffset);
	}

	public static void showBottomPositionShortToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, SHORT_TIME, Gravity.BOTTOM, xOffset, yOffset);
	}

	public static void showTopPositionLongToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, LONG_TIME, Gravity.TOP, xOffset, yOffset);
	}

	public static void showTopPositionLongToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, LONG_TIME, Gravity.TOP, xOffset, yOffset);
	}

	public static void showCenterPositionLongToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, LONG_TIME, Gravity.CENTER, xOffset, yOffset);
	}

	public static void showCenterPositionLongToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, LONG_TIME, Gravity.CENTER, xOffset, yOffset);
	}

	public static void showBottomPositionLongToast(int msgStrId, int xOffset, int yOffset) {
		showPositionTimeToast(msgStrId, LONG_TIME, Gravity.BOTTOM, xOffset, yOffset);
	}

	public static void showBottomPositionLongToast(String msg, int xOffset, int yOffset) {
		showPositionTimeToast(msg, LONG_TIME, Gravity.BOTTOM, xOffset, yOffset);
	}

	public static void showPositionTimeToast(int msgStrId, int duration, int gravity, int xOffset, int yOffset) {
		String msg = ContextUtils.getSharedContext().getString(msgStrId);
		showPositionTimeToast(msg, duration, gravity, xOffset, yOffset);
	}

	public static void showPositionTimeToast(String msg, int duration, int gravity, int xOffset, int yOffset) {
		// Removing before posting keeps at most one pending cancel, so the newest duration wins.
		mHandler.removeCallbacks(mCancelRunnable);
		noAutoCancelToast(msg, gravity, xOffset, yOffset);
		mHandler.postDelayed(mCancelRunnable, duration);
	}

	private static Toast mNoAutoCancelToast;

	/**
	 * Schedules no cancel by itself. Called directly, the toast keeps repeating until
	 * CancelNoAutoCancelToast runs.
	 */
	public static void noAutoCancelToast(String msg, int gravity, int xOffset, int yOffset) {
		if (mNoAutoCancelToast != null) {
			mNoAutoCancelToast.setText(msg);
		} else {
			mNoAutoCancelToast = Toast.makeText(ContextUtils.getSharedContext(), msg, LONG_TIME);
		}
		mNoAutoCancelToast.setGravity(gravity, xOffset, yOffset);
		if (mCancel) {
			mCancel = false;
			continueShow();
		}

	}

	/**
	 * The mCancel check stops the loop when a cancel lands between two posts.
	 */
	private static void continueShow() {
		if (!mCancel) {
			mNoAutoCancelToast.show();
			mHandler.postDelayed(mCircleRunnable, 1000);
		}

	}

	/**
	 * Does nothing when no toast exists or the loop is already idle.
	 */
	public static void CancelNoAutoCancelToast() {
		if (mNoAutoCancelToast != null && !mCancel) {
			mNoAutoCancelToast.cancel();
			mHandler.removeCallbacks(mCircleRunnable);
			// Cleared so the next message builds a fresh Toast through makeText.
			mNoAutoCancelToast = null;
			mCancel = true;
		}

	}

}
