/*
 * Activity base that creates a model through InstanceUtils on create, attaches itself as the
 * model's view, detaches it on destroy, and skips repeated permission checks for the same
 * permission set.
 */
package cn.almevik.uilib.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.utils.InstanceUtils;

public abstract class MVPBaseActivity<V extends BaseView, T extends BaseModelImpl<V>> extends NavigatorTransparentActivity implements BaseView {
    public T mModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = (T) InstanceUtils.getInstance(this, 1);
        mModel.attachView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mModel != null){
            mModel.detachView();
        }
    }

    /**
     * Only the first checkPermission call goes to the real check. Later calls for the same
     * permissions run cmd at once until onStop or the no-permission dialog clears the flag.
     */
    private boolean flag = false;
    private String[] checkedPermissions;
    @Override
    public void checkPermission(String[] permissions, final String tips, final Command cmd) {
        // Example: a first call with {A} goes to super and records {A}; a second {A} runs cmd at
        // once; {B}, or any call after onStop, checks again. Arrays.equals treats two nulls as
        // equal.
        if (!flag || !Arrays.equals(permissions, checkedPermissions)){
            super.checkPermission(permissions, tips, cmd);
            // Copied so later edits to the caller's array do not change what counts as the same
            // set.
            checkedPermissions = permissions == null ? null : permissions.clone();
            flag = true;
        }else{
            cmd.execute();
        }
    }

    @Override
    protected Dialog createNoPermissionDialogue(Context context, String title, String content, String leftBtStr, String rightBtStr, DialogInterface.OnClickListener positiveClk, DialogInterface.OnClickListener negativeClk) {
        // Clearing here makes the next call check again after the no-permission dialog.
        flag = false;
        return super.createNoPermissionDialogue(context, title, content, leftBtStr, rightBtStr, positiveClk, negativeClk);
    }

    @Override
    protected void onStop() {
        super.onStop();
        flag = false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
