package com.quatator.newmobilearbitrate.function.confirm.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmRespondentSignResponse;
import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmDocumentReadPresenter;

import java.io.InputStream;

/**
 * Serves the document-reading screen with three operations: fetching the applicant document to be
 * signed, confirming the signature with a hash, and downloading an HTML page packed as a zip. The
 * two plain requests report success or failure to the view through matching methods, decided by
 * isOperationSuccessful and skipped when mView is null. The download path unpacks on a pool thread
 * and posts its result back on the UI thread, because the view must not be called from the worker.
 */
public class ConfirmDocumentReadModel extends GetConfirmBaseModel<ConfirmDocumentReadPresenter.View> implements ConfirmDocumentReadPresenter.Model{

	@Override
	public void getConfirmSignApplicantDoc(String applyId) {
		ApiManager.get().getConfirmSignApplicantDoc(new GetConfirmSignApplicantDocRequest(applyId), new HttpCallback() {

			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.getSignApplicantDocSuccess(data);
					}
				} else {
					if (mView != null) {
						mView
								.getSignApplicantDocFailed(data);
					}
				}
			}
		});
	}

	@Override
	public void confirmSignApplicantDoc(ConfirmRespondentSignResponse.Hash hash) {
		ApiManager.get().confirmSignApplicantDoc(new ConfirmSignApplicantDocRequest(hash), new HttpCallback() {

			@Override
			public void execute(ResponseData data) {
				if (data.isOperationSuccessful()) {
					if (mView != null) {
						mView.signApplicantDocSuccess(data);
					}
				} else {
					if (mView != null) {
						mView
								.signApplicantDocFailed(data);
					}
				}
			}
		});
	}

	@Override
	public void getRealHtml(final String url) {
		ApiManager.get().zipDownload(new ZipDownLoadRequestData(url), new DownloadHttpCallback() {
			@Override
			public void onDownloadProgress(long totalSize, long currentSize, boolean complete) {

			}

			@Override
			public void onDownload(final InputStream inputStream) {
				DefaultThreadPools.get().runOnThread(new Runnable() {
					@Override
					public void run() {
						// Deletes the directory from getCacheHtmlZipPath first, then writes and
						// unzips the new archive under paths derived from the url, so the HTML
						// path is looked up only after unzipping.
						FileUtils.deleteDir(getCacheHtmlZipPath());
						FileUtils.writeToFile(getCacheHtmlZipFilePath(url), inputStream, false);
						FileUtils.upZipFile(getCacheHtmlZipFilePath(url), getCacheHtmlZipUnZipPath(url));
						final String path = getCacheHtmlZipHtmlFilePath(url);
						// A null or empty HTML path after unzipping is reported to the view as a
						// failure with a fixed network-error message.
						if(StringUtils.notStrictNullOrEmpty(path)) {
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									if (mView != null) {
										mView.getRealHtmlSuccess(path);
									}
								}
							});
						} else {
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									if (mView != null) {
										mView.getRealHtmlFail("网络出现错误");
									}
								}
							});
						}
					}
				});
			}

			@Override
			public void execute(ResponseData data) {
				// Only failures are handled here; a successful download reaches the view through
				// onDownload instead.
				if (!data.isOperationSuccessful()) {
					if (mView != null) {
						mView.getRealHtmlFail(data.getMessage());
					}
				}
			}
		});
	}


}
