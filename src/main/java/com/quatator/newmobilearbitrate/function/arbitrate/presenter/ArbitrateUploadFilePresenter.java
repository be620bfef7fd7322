/*
 * Declares the contract for the zipped case packages waiting for upload, implemented by
 * UploadFileModel. Listing and deletion report back with plain values, while upload reports the
 * raw server response.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.newmobilearbitrate.function.arbitrate.bean.OverCaseBean;

import java.util.List;

/**
 * @filename: 仲裁需要上传的案件包列表统一存放的presenter中
 */

public class ArbitrateUploadFilePresenter {
    public interface View extends BaseRequestView {
        /**
         * UploadFileModel passes null when the package directory is missing or empty, and an empty
         * list when it holds files but none end in ".zip".
         */
        void getUploadFileListSuccess(List<OverCaseBean> data);

        /**
         * Receives a fixed failure message rather than a response object.
         */
        void getUploadFileListFail(String str);

        void deleteFileListSuccess(String str);

        void deleteFileListFail(String str);

        void uploadFilesSuccess(ResponseData data);

        void uploadFilesFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {

        void getUploadFileList();

        /**
         * Deletion stops at the first file that fails; files deleted before it are not restored.
         */
        void deleteFileList(List<OverCaseBean> overCaseBeen);

        /**
         * The url and uuid go straight into the upload request, together with each bean's path in
         * list order.
         */
        void uploadFiles(String url, String uuid, List<OverCaseBean> overCaseBeens);
    }
}
