/*
 * Base for full-screen, dimmed dialog fragments that wrap a subclass layout in a tappable root.
 * onCreateDialog builds a BaseDialog with no layout using getStyle(); onCreateView then calls the
 * subclass's createView, which is expected to call setContentView so that rootView exists before
 * it is returned. setGravity, setFullScreen and setWrapContentView act on contentView, so they
 * need setContentView first. Showing and dismissing both use state-loss-allowing commits, and
 * dismissal notifies an optional listener.
 */
package cn.almevik.uilib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.almevik.uilib.R;

public abstract class BaseDialogFragment extends DialogFragment {
    private FrameLayout rootView;
    private View contentView;
    private OnDismissListener onDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Reapplies full-window size and dim() on every resume, on top of what onCreateDialog set.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = dim();
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null unless createView called setContentView, since only that assigns rootView.
        createView(savedInstanceState);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No layout is passed; content comes from the view onCreateView returns.
        BaseDialog dialog = new BaseDialog(getActivity(), null, getStyle());

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_DIM_BEHIND makes dimAmount take effect; 0 leaves the backdrop clear and 1 makes it
        // fully dark.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dim();
        dialogWindow.setAttributes(params);
        setCancelable(true);
        return dialog;
    }

    protected int getStyle() {
        return R.style.dialog_fragment;
    }

    protected abstract void createView(Bundle savedInstanceState);

    protected void setContentView(@LayoutRes int resId) {
        rootView = new FrameLayout(getActivity());
        // Each call builds a new root and inflates afresh; with no parent, the layout's own root
        // params are dropped and replaced below.
        this.contentView = LayoutInflater.from(getActivity()).inflate(resId, null);
        //默认张开后内容呈现的中间区域
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        contentView.setLayoutParams(params);
        rootView.addView(contentView);

        // Cancelable: a tap on the root dismisses. Otherwise the back key is swallowed through
        // getDialog(), so the dialog must already exist when this runs.
        if (isCancelable()) {
            rootView.setOnClickListener(v -> dismiss());
        } else {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            rootView.setOnClickListener(null);
        }
    }

    public <V extends View> V findView(int id) {
        // Returns null before setContentView; the cast is unchecked, so a wrong V fails at the
        // caller.
        return contentView != null ? (V) contentView.findViewById(id) : null;
    }

    protected float dim() {
        return 0.65f;
    }

    protected void setFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        // commitAllowingStateLoss lets the swap run after state is saved, at the cost of it being
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Listener runs before DialogFragment's own dismissal handling.
        if (onDismissListener != null) onDismissListener.onDismiss();
        super.onDismiss(dialog);
    }

    protected void setGravity(int gravity) {
        // Edits the params in place without requesting a layout, so call it during createView,
        // after setContentView.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Before setContentView there is no root, so only the base flag is stored; setContentView
        // later reads it through isCancelable().
        if (rootView != null) {
            if (cancelable) rootView.setOnClickListener(v -> dismiss());
            else rootView.setOnClickListener(null);
        }
    }

    protected void setFullScreen() {
        contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected void setWrapContentView() {
        contentView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Commits allowing state loss, so showing after the state is saved does not throw.
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
