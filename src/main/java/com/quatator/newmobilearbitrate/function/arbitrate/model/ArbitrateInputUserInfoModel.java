/*
 * Serializes a case party's details to JSON and writes them to a file on a pooled thread, then
 * reports the outcome to the attached view. saveUserInfoToJson does the serialize-and-write inside
 * a Runnable handed to DefaultThreadPools, and saveResult wraps the view callback in a Runnable
 * handed to UIThread.run. mView is read only when that callback runs, so a null view at that
 * moment simply drops the message.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.newmobilearbitrate.check.base.model.ArbitrateCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateInputUserInfoPresenter;

public class ArbitrateInputUserInfoModel extends ArbitrateCheckIDCardBaseModel<ArbitrateInputUserInfoPresenter.View> implements ArbitrateInputUserInfoPresenter.Model {

    @Override
    public void saveUserInfoToJson(final SummitCasePeopleInfo summitCasePeopleInfo) {
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serializing happens inside the try so that a serialization error is reported
                    // the same way as a write error.
                    String jsonStr = JSONUtils.jsonToString(summitCasePeopleInfo);
                    FileUtils.writeToFile(getArbitrateUserInfoJsonFile(), jsonStr, false);

                    saveResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveResult(false);
                }
            }
        });
    }

    private void saveResult(final boolean result) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    if (mView != null) {
                        mView.saveUserInfoSuccess("当事人信息保存成功");
                    }
                } else {
                    if (mView != null) {
                        mView.saveUserInfoFail("当事人信息保存失败");
                    }
                }
            }
        });
    }
}
