/*
 * Declares the contract for loading signing-party details by case id. The View gets the raw
 * response through either a success or a failed callback.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * @filename: 仲裁签名当事人的信息的Presenter类
 */

public class ArbitrateCasePeopleDetailPresenter {

    public interface View extends BaseRequestView {
        void onGetArbitrateCasePeopleDetailSuccess(ResponseData data);

        void onGetArbitrateCasePeopleDetailFailed(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getArbitrateCasePeopleDetail(String caseId);
    }

}
