/*
 * Shows a non-cancelable prompt for an app update, built from the UpdateInfo passed in through the
 * fragment arguments. createView fills in the version name and the release note text. It takes the
 * icon, the background and the button background from UIUtils. The button starts a download of the
 * info's download URL through UpdateManagerListener.startDownloadTask, and this is the only action
 * the dialog wires up.
 */
package com.quatator.newmobilearbitrate.commom.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.pgyersdk.update.UpdateManagerListener;
import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class UpdateDialog extends BaseDialogFragment {

    private UpdateInfo updateInfo;

    public static UpdateDialog start(UpdateInfo updateInfo) {
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("updateInfo", updateInfo);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    private TextView tvUpdateContent;
    private Button btUpdate;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_update_fragment);
        setGravity(Gravity.CENTER);
        setWrapContentView();

        // updateInfo is read and used below without a null check, so the dialog has to be created
        // through start.
        updateInfo = getArguments().getParcelable("updateInfo");

        TextView tvUpdateVersionName = findView(R.id.tv_update_version_name);
        tvUpdateVersionName.setText(updateInfo.getVersionName());

        ImageView ivUpdateIcon = findView(R.id.iv_update_icon);
        ivUpdateIcon.setImageResource(UIUtils.getUpdateDialogIconResourceId());

        ImageView ivUpdateBg = findView(R.id.iv_update_bg);
        ivUpdateBg.setImageResource(UIUtils.getUpdateDialogBgResourceId());

        tvUpdateContent = findView(R.id.tv_update_content);
        tvUpdateContent.setText(updateInfo.getReleaseNote());

        btUpdate = findView(R.id.bt_update);
        btUpdate.setBackgroundResource(UIUtils.getButtonBgId());
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the URL from the UpdateInfo loaded in createView; nothing here dismisses
                // the dialog after the tap.
                UpdateManagerListener.startDownloadTask(getActivity(), updateInfo.getDownloadURL());
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
