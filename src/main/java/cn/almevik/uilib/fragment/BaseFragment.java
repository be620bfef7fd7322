/*
 * Base fragment that inflates its layout once per instance, tracks whether it is both resumed and
 * visible, and cancels its pending delayed tasks when its view is destroyed. onResume and onPause
 * set mIsForeground, setUserVisibleHint sets mIsHidden, and ismIsForeground combines them; the
 * transitions call the onForeground and onBackground hooks. executeDelayedTask posts through
 * UIHandlers and records each task so onDestroyView can remove them. The rest are thin helpers for
 * starting activities, replacing child fragments, looking up views and resizing through
 * AutoSizeManager.
 */
package cn.almevik.uilib.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.UILogUtils;

import java.util.ArrayList;

public abstract class BaseFragment extends DialogFragment {

    /**
     * Kept across view recreation and returned again from onCreateView instead of reinflating.
     */
    View mBaseView;
    /**
     * Runnables posted by executeDelayedTask and not yet cleared; entries stay after they run.
     */
    ArrayList<Runnable> mDelayedRunningTask;

    protected boolean mIsHidden = false;

    private boolean mIsForeground = false;

    public BaseFragment() {
        super();
        mDelayedRunningTask = new ArrayList<>();
    }

    // child override
    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView, such as after onDestroyView, reuses the same view, so
        // onCreateOnlyOnce runs once per fragment instance.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(getLayoutResId(), null);
            onCreateOnlyOnce();
        }
        return mBaseView;
    }

    protected abstract void onCreateOnlyOnce();

    public View getBaseView() {
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked before clearing so onBackground fires only if the fragment was counted as
        // foreground.
        if (ismIsForeground()) onBackground();
        mIsForeground = false;
    }

    @Override
    public void onResume() {
        // Set before super so the check below sees the resumed state; a hidden fragment gets no
        // onForeground here.
        mIsForeground = true;
        super.onResume();
        if (ismIsForeground()) onForeground();
    }

    protected void onForeground() {
    }

    protected void onBackground() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: resumed and visible, hint false gives onBackground, then hidden, so no
        // onForeground. Hint true while already resumed and visible calls onForeground again, with
        // no onBackground in between.
        if (ismIsForeground() && !isVisibleToUser) onBackground();

        mIsHidden = !isVisibleToUser;
        if (ismIsForeground()) onForeground();
    }

    public boolean ismIsForeground() {
        return mIsForeground && !mIsHidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeAllRunningTask();
    }

    public void gotoActivity(Class targetCls) {
        Intent intent = new Intent(getActivity(), targetCls);
        startActivity(intent);
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void gotoActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    protected void setFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    protected void executeDelayedTask(Runnable task, long delay) {
        // Reposting the same Runnable cancels its pending run first, so each task has at most one
        // pending post from here; contains and remove match by equals.
        if (mDelayedRunningTask.contains(task)) {
            mDelayedRunningTask.remove(task);
            UIHandlers.removeCallback(task);
        }

        UIHandlers.postDelayed(task, delay);
        mDelayedRunningTask.add(task);
    }

    private void removeAllRunningTask() {
        // The callback of every recorded task is removed, including ones that already ran; the
        // list is then replaced.
        ArrayList<Runnable> tmp = new ArrayList<>(mDelayedRunningTask);
        for (Runnable r : tmp) {
            UIHandlers.removeCallback(r);
            UILogUtils.logD("remove running task:" + r);
        }
        mDelayedRunningTask = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public <T extends View> T findView(int id) {
        // Throws if called before onCreateView has set mBaseView.
        return mBaseView.findViewById(id);
    }

    public FragmentActivity getThisActivity() {
        return getActivity();
    }

    /**
     * Set compoundDrawablesLeft for text and color
     *
     * @param tv
     * @param drawable
     * @param height
     * @param width
     */
    public void changeTextLeftIcon(TextView tv, Drawable drawable, int height, int width) {
        if (tv != null) {
            // Bounds are (0, 0, width, height); a null drawable just clears the left icon.
            if (drawable != null)
                drawable.setBounds(0, 0, width, height);
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * modify the size of view
     *
     * @param view
     * @param width
     * @param height
     */
    protected void resetSize(View view, int width, int height) {
        AutoSizeManager.get().resetSize(view, width, height);
    }

    /**
     * modify the margin of view
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    protected void resetMargin(View view, int left, int top, int right, int bottom) {
        AutoSizeManager.get().resetMargin(view, left, top, right, bottom);
    }
}
