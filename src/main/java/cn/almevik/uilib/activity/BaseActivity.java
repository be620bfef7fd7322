/*
 * Base activity that records each created instance in a shared static stack of weak references,
 * pushed in onCreate and removed in onDestroy, so static helpers can finish activities by class,
 * finish them all, or find the top one. It also tracks foreground state between onResume and
 * onPause. Runtime permission checks store their follow-up command under a request code, and
 * onRequestPermissionsResult runs it or shows a settings dialog. Delayed tasks posted through
 * UIHandlers are recorded so onDestroy can cancel them.
 */
package cn.almevik.uilib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.UILogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class BaseActivity extends TagActivity implements PluginActivity {
    /**
     * Static, so it spans every BaseActivity instance; its top is the most recently created
     * instance that has not yet been destroyed.
     */
    static Stack<WeakReference<Activity>> mActivityStack = new Stack<WeakReference<Activity>>();
    private boolean mIsForeground;
    /**
     * Set during BaseActivity's construction, so an overriding getDataListener runs before the
     * subclass's own field initializers.
     */
    private Object m_dataListener = getDataListener();

    /**
     * Incremented before each permission request, so the first request uses code 2 and each later
     * one gets a new code.
     */
    int requestCode = 1;
    /**
     * Maps a request code to the tips text shown on denial and the command run on grant; an entry
     * is removed when a non-empty result for its code arrives.
     */
    Map<Integer, Pair<String, Command>> commandMap = new HashMap<Integer, Pair<String, Command>>();

    // need remove when activity destroyed
    ArrayList<Runnable> mDelayRunningTask = new ArrayList<Runnable>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide keyboard when activity onCreate not in onResume.
        SoftKeyBoardUtils.hideSoftKeyBoard(this);
        // Pushed after super.onCreate. onDestroy removes it wherever it is in the stack.
        mActivityStack.push(new WeakReference<Activity>(BaseActivity.this));
    }

    @Override
    protected void onResume() {
        mIsForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mIsForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The entry referring to this activity is removed wherever it is. Other entries stay in
        // the stack, and the loops over the stack skip those whose referent is null.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            if (WeakReferenceUtils.get(mActivityStack.get(i)) == this) {
                mActivityStack.remove(i);
                break;
            }
        }
        // Cancels every task still registered through executeDelayedTask.
        removeAllRunningTask();
    }

    /**
     * Finishes each live tracked activity whose class name equals a given class's name; the match
     * is on the exact class, so subclasses of a given class are not finished.
     */
    public static void finishActivityByClass(Class... clazzs) {
        for (Class clazz : clazzs) {
            for (WeakReference<Activity> activityWeakReference : mActivityStack) {
                Activity activity = WeakReferenceUtils.get(activityWeakReference);
                if (activity != null && activity.getClass().getName().equals(clazz.getName())) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every live tracked activity, then ends the process with status 0 in the same call.
     */
    public static void finishAllActivity() {
        for (WeakReference<Activity> activityWeakReference : mActivityStack) {
            Activity activity = WeakReferenceUtils.get(activityWeakReference);
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }


    public static Activity getTopActivity() {
        // Returns null when the stack is empty or the top entry's referent is gone.
        return !mActivityStack.empty() ? WeakReferenceUtils.get(mActivityStack.peek()) : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When disableKeyBack returns true, super.onKeyDown is skipped, so the default back
        // handling does not run for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (disableKeyBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    protected boolean disableKeyBack() {
        return false;
    }

    private void removeAllRunningTask() {
        // Iterates over a copy, then swaps in a new list, so the loop never walks a list that is
        // being changed.
        ArrayList<Runnable> tasks = new ArrayList<Runnable>(mDelayRunningTask);
        for (Runnable runnable : tasks) {
            UIHandlers.removeCallback(runnable);
            UILogUtils.logD("remove running task:" + runnable);
        }
        mDelayRunningTask = new ArrayList<Runnable>();
    }

    /**
     * 检查权限
     */
    public void checkPermission(String[] permissions, String tips, Command cmd) {
        // Below API 23 there are no runtime permission requests, so the command runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCode++;
            commandMap.put(requestCode, new Pair<String, Command>(tips, cmd));
            String[] deniedPermissions = getDeniedPermissions(permissions);
            if (!StringUtils.isEmpty(deniedPermissions)) {
                // The command then runs later, from onRequestPermissionsResult, and only if every
                // requested permission is granted.
                requestPermissions(deniedPermissions, requestCode);
            } else {
                cmd.execute();
            }
        } else {
            cmd.execute();
        }
    }

    /**
     * Like the three-argument form, but runs requestPermissionCmd just before the system request,
     * and only when some permission is denied.
     */
    public void checkPermission(String[] permissions, String tips, Command requestPermissionCmd, Command cmd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCode++;
            commandMap.put(requestCode, new Pair<String, Command>(tips, cmd));
            String[] deniedPermissions = getDeniedPermissions(permissions);
            if (!StringUtils.isEmpty(deniedPermissions)) {
                requestPermissionCmd.execute();
                requestPermissions(deniedPermissions, requestCode);
            } else {
                cmd.execute();
            }
        } else {
            cmd.execute();
        }
    }

    /**
     * Returns, in input order, the permissions the package manager does not report as granted to
     * this package; empty when all are granted.
     */
    private String[] getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            int tag = getPackageManager().checkPermission(permission, getPackageName());
            if (tag != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with an unknown code or an empty array are ignored here; super still receives
        // every result.
        if (grantResults.length > 0 && commandMap.containsKey(requestCode)) {
            Pair<String, Command> pair = commandMap.remove(requestCode);
            boolean granted = true;
            // 0: 授权被允许 -1：授权被拒绝
            for (int i = 0; i < grantResults.length; i++) {
                // All must be granted: with results {0, -1}, granted ends false and the dialog is
                // shown instead.
                granted &= grantResults[i] == 0;
            }
            if (granted) {
                pair.second.execute();
            } else {
                // With no extra listeners, the right button only dismisses and the left one opens
                // this app's settings page.
                createNoPermissionDialogue(BaseActivity.this, "提示", pair.first, "去设置", "取消", null, null).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The left text labels the negative button, which opens this app's details page in system
     * settings; the right text labels the positive button, which dismisses and then calls
     * positiveClk if one is given.
     */
    protected Dialog createNoPermissionDialogue(
            final Context context,
            String title,
            String content,
            String leftBtStr,
            String rightBtStr,
            final android.content.DialogInterface.OnClickListener positiveClk,
            final android.content.DialogInterface.OnClickListener negativeClk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(content);
        builder.setPositiveButton(rightBtStr, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                if (positiveClk != null) {
                    positiveClk.onClick(dialog, which);
                }
            }
        });
        builder.setNegativeButton(leftBtStr, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                Intent localIntent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and above use the application-details settings action with a package URI;
                // older versions open the settings app's InstalledAppDetails screen by class name.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(localIntent);
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * True only when this instance is the referent of the top stack entry.
     */
    public boolean isTopActivity() {
        if (!mActivityStack.empty()) {
            Activity topActivity = WeakReferenceUtils.get(mActivityStack.peek());
            if (topActivity == this) {
                return true;
            }
        }
        return false;
    }

    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) findViewById(id);
    }

    public <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }


    /**
     * ************** 事件监听接口 *******************
     */
    @Override
    public Object getDefaultDataListener() {
        // Returns the value captured at construction; getDataListener is not called again.
        return m_dataListener;
    }

    protected Object getDataListener() {
        return null;
    }


    public void gotoActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }


    public boolean isForeground() {
        return mIsForeground;
    }

    protected void resetSize(View view, int width, int height) {
        AutoSizeManager.get().resetSize(view, width, height);
    }

    protected void resetMargin(View view, int left, int top, int right, int bottom) {
        AutoSizeManager.get().resetMargin(view, left, top, right, bottom);
    }

    /**
     * Posts r after delay; a pending post of the same task is replaced,
     * and all pending tasks are removed in onDestroy.
     */
    protected void executeDelayedTask(Runnable r, long delay) {
        // contains and remove use equals, so passing the same Runnable again cancels its earlier
        // post first.
        if (mDelayRunningTask.contains(r)) {
            mDelayRunningTask.remove(r);
            UIHandlers.removeCallback(r);
        }
        UIHandlers.postDelayed(r, delay);
        mDelayRunningTask.add(r);
    }
}
