/*
 * Host-supplied factory that builds the update dialog from an UpdateInfo.
 */
package com.quatator.mobilearbitrateoa.client.defer;

import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;

public interface IUIDefer {
    BaseDialogFragment createUploadDialog(UpdateInfo updateInfo);
}
