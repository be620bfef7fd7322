/*
 * A Dialog using the progress_dialog style and a loading layout, with its cancelable flag from the
 * constructor applied in onCreate. Delayed unlocking and the two timeout methods post runnables
 * through UIHandlers; each cancels its own earlier runnable first, and the two timeout methods
 * share one slot, so the later call wins. show returns early for a finishing Activity and swallows
 * failures, while dismiss cancels the timeout and calls through only while the window is attached.
 */
package cn.almevik.uilib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.R;

import java.lang.ref.WeakReference;

public class ProgressDialog extends Dialog {
    /**
     * Default true, which the one-argument constructor keeps.
     */
    private boolean cancelable = true;
    private Runnable mDelayedUnlockRunnable = null;
    private Runnable mTimeoutRunnable=null;
    /**
     * Starts true, goes false on detach and true again in show.
     */
    private boolean mIsAttachedToWindow = true;

    private WeakReference<Context> mContext;

    //超时监听
    private TimeOutListener timeOutListener;

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        mContext = new WeakReference<>(context);
    }

    public ProgressDialog(Context context, boolean _cancelable) {
        super(context, R.style.progress_dialog);
        mContext = new WeakReference<>(context);
        this.cancelable = _cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Applied on the first show, so a lock made before show would be overridden.
        setCanceledOnTouchOutside(this.cancelable);
        setCancelable(this.cancelable);
    }

    protected int getLayout() {
        return R.layout.uilib_common_loading_dialog;
    }

    public void lockProgressDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /***
     *
     * 默认8秒之后解锁
     */
    public void unlockProgressDialogDelayed() {
        // Fixed at 8000 ms.
        long delay = 8000;

        // Cancels an earlier pending unlock so only one is queued.
        if (mDelayedUnlockRunnable != null) {
            UIHandlers.removeCallback(mDelayedUnlockRunnable);
            mDelayedUnlockRunnable = null;
        }

        mDelayedUnlockRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing if the dialog was dismissed in the meantime.
                if (ProgressDialog.this.isShowing()) {
                    //解锁
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            }
        };
        UIHandlers.postDelayed(mDelayedUnlockRunnable, delay);
    }

    /**
     * 解除锁定
     *
     */
    public void unlockProgressDialog() {
        // Cancels a pending delayed unlock so it does not fire later.
        if (mDelayedUnlockRunnable != null) {
            UIHandlers.removeCallback(mDelayedUnlockRunnable);
            mDelayedUnlockRunnable = null;
        }

        if (isShowing()) {
            //解锁
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 设置对话框超时时间
     */
    public void setTimeout(long timeout) {
        // Shares mTimeoutRunnable with setTimeOut, so calling either replaces the other's pending
        // timeout.
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }

        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (ProgressDialog.this.isShowing()) {
                    ProgressDialog.this.dismiss();
                }
            }
        };
        // For example setTimeout(3000) dismisses 3 seconds later if still showing; an earlier
        // dismiss cancels it.
        UIHandlers.postDelayed(mTimeoutRunnable, timeout);
    }

    /**
     * 设置对话框超时时间，超时后先通知监听再关闭
     */
    public void setTimeOut(long timeout) {
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }

        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (ProgressDialog.this.isShowing()) {
                    // The listener is read when the runnable fires, so one set after this call
                    // still gets notified.
                    if (timeOutListener != null)
                        timeOutListener.timeOut();
                    ProgressDialog.this.dismiss();
                }
            }
        };
        UIHandlers.postDelayed(mTimeoutRunnable, timeout);
    }

    public void setTimeOutListener(TimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
    }

    @Override
    public void dismiss() {
        // Cancels the timeout so it cannot fire after a manual dismiss; a pending unlock is left
        // and checks isShowing itself.
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        // Skipped while detached, and any exception from super.dismiss is ignored.
        if (mIsAttachedToWindow) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show() {
        // A cleared reference gives null, in which case the dialog is shown without the finishing
        // check.
        Context c = WeakReferenceUtils.get(mContext);
        if (c != null) {
            if (c instanceof Activity) {
                if (((Activity) c).isFinishing()) {
                    return;
                }
            }
        }

        // Reset before super.show so a dismiss right after show goes through even before
        // onAttachedToWindow arrives.
        mIsAttachedToWindow = true;
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
            // 捕获异常,不向上传递
        }
    }

    public interface TimeOutListener {
        void timeOut();
    }

}
