/*
 * Manages at most one loading dialog and one pending delayed show per context, tracked in two
 * static maps keyed by context.hashCode() that hold weak references. Every immediate show variant
 * first calls hide, which cancels the pending delayed show for that key, clears the old dialog's
 * key listener and dismisses it, then stores and shows a new dialog from newInstance. newInstance
 * prefers a dialog from the registered UiLibDeferObjectCreator and falls back to a plain
 * ProgressDialog. The variants differ in what follows show: a lock with delayed unlock, a timeout
 * with or without a listener, or a back-key handler.
 */
package cn.almevik.uilib.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.defer.UiLibDeferObjectCreator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoadingProgressDialog {
    /**
     * Entries are keyed by the context's hashCode rather than the context itself, and hide writes
     * null instead of removing the key.
     */
    private static Map<Integer, WeakReference<ProgressDialog>> dialogs = new HashMap<Integer, WeakReference<ProgressDialog>>();
    private static Map<Integer, WeakReference<Runnable>> mRunnables = new HashMap<Integer, WeakReference<Runnable>>();


    public static void showDelayed(final Context context, long delayed, String content) {
        if (context == null) {
            return;
        }

        final String f_content = content;
        // Cancels an earlier delayed show for the same context so only the latest delay and
        // content apply; a dialog already visible stays until this runnable calls show, which
        // hides it.
        Runnable r = WeakReferenceUtils.get(mRunnables.get(context.hashCode()));
        if (r != null) {
            UIHandlers.removeCallback(r);
            mRunnables.put(context.hashCode(), null);
        }

        r = new Runnable() {
            @Override
            public void run() {
                show(context, f_content);
            }
        };
        mRunnables.put(context.hashCode(), new WeakReference<>(r));
        UIHandlers.postDelayed(r, delayed);
    }

    public static void show(final Context context, String content) {
        if (context == null) {
            return;
        }

        // Hiding first keeps a single dialog per context.
        hide(context);

        final ProgressDialog dialog = newInstance(context, false, content);
        dialogs.put(context.hashCode(), new WeakReference<>(dialog));
        dialog.show();
    }

    /**
     * 显示锁住的弹窗，而后延时解锁
     */
    public static void showLockedAndUnlockedDelayed(final Context context, String content) {
        if (context == null) {
            return;
        }

        hide(context);

        final ProgressDialog dialog = newInstance(context, false, content);
        dialogs.put(context.hashCode(), new WeakReference<>(dialog));
        dialog.show();
        // Locking must follow show: the first show runs onCreate, which applies the cancelable
        // flag and would undo an earlier lock.
        dialog.lockProgressDialog();
        // Makes the dialog cancelable again after 8 seconds if it is still showing.
        dialog.unlockProgressDialogDelayed();
    }

    /**
     * 显示不可取消的弹窗，超过设定的时间后关闭
     */
    public static void showWithTimeout(final Context context, long timeout, String content) {
        if (context == null) {
            return;
        }

        hide(context);

        final ProgressDialog dialog = newInstance(context, false, content);
        // 按返回键时关闭所在的Activity
        addKeyListener(dialog, context, false, null);
        dialogs.put(context.hashCode(), new WeakReference<>(dialog));
        dialog.show();
        // setTimeout dismisses the dialog once timeout ms pass while it is still showing, without
        // notifying anyone.
        dialog.setTimeout(timeout);
    }

    public static void showWithTimeOut(final Context context, long timeout, final ProgressDialog.TimeOutListener listener, String content) {
        if (context == null) {
            return;
        }

        hide(context);

        final ProgressDialog dialog = newInstance(context, false, content);
        dialogs.put(context.hashCode(), new WeakReference<>(dialog));
        dialog.show();
        // The timeout runnable reads the listener when it fires and calls it before dismissing.
        dialog.setTimeOutListener(listener);
        dialog.setTimeOut(timeout);
    }

    public static void showWithoutCancelledByBackKey(Context context, Boolean cancelable, String content) {
        // With cancelable false, the back key runs this empty command instead of finishing the
        // Activity, and the non-cancelable dialog ignores back, so it stays up.
        show(context, cancelable, new Command() {
            @Override
            public void execute() {
            }
        },content);
    }

    public static void show(Context context, Boolean cancelable, String content) {
        // A null command means that, when not cancelable, the back key finishes the Activity.
        show(context, cancelable, (Command) null, content);
    }


    public static void show(final Context context, Boolean cancelable, Command backCmd, String content) {
        if (context == null) {
            return;
        }

        hide(context);
        ProgressDialog dialog = newInstance(context, cancelable, content);
        addKeyListener(dialog, context, cancelable, backCmd);
        dialogs.put(context.hashCode(), new WeakReference<>(dialog));
        dialog.show();
    }

    public static void addKeyListener(final ProgressDialog dialog, final Context context, final Boolean cancelable, final Command backCmd) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only for non-cancelable dialogs, the back key and an Activity context;
                // cancelable dialogs close on back through Dialog's own handling.
                if (!cancelable) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && context != null && context instanceof Activity) {
                        if (backCmd != null) {
                            backCmd.execute();
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                }
                // Returning false lets Dialog's default key handling run as well, which closes the
                // dialog only when it is cancelable.
                return false;
            }
        });
    }

    public static void hide(Context context) {
        if (context == null) {
            return;
        }

        Runnable r = WeakReferenceUtils.get(mRunnables.get(context.hashCode()));
        if (r != null) {
            UIHandlers.removeCallback(r);
            mRunnables.put(context.hashCode(), null);
        }

        ProgressDialog dialog = WeakReferenceUtils.get(dialogs.get(context.hashCode()));
        if (dialog != null) {
            // The key listener is removed and the slot cleared so later lookups for this context
            // find no dialog.
            dialog.setOnKeyListener(null);
            dialog.dismiss();
            dialogs.put(context.hashCode(), null);
        }

    }

    private static ProgressDialog newInstance(Context context, boolean isCancellable, String content) {
        ProgressDialog dialog = null;
        // A null creator or a null result from it leads to the fallback below.
        UiLibDeferObjectCreator uilibDeferObjectCreator = (UiLibDeferObjectCreator) Creators.get().getDeferObjectCreator();
        if (uilibDeferObjectCreator != null) {
            dialog = uilibDeferObjectCreator.createProgressDialog(context, isCancellable, content);
        }

        if (dialog == null) {
            // The fallback constructor takes no content, so the text reaches only the custom
            // creator.
            dialog = new ProgressDialog(context, isCancellable);
        }

        return dialog;
    }
}
