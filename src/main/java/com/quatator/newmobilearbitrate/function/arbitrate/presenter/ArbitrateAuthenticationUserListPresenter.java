/*
 * Declares the contract for loading the arbitration confirmer list. The Model's single request is
 * answered by a success or failure callback that carries the raw response.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * @filename: 仲裁确认人的列表页面
 */

public class ArbitrateAuthenticationUserListPresenter {
    public interface View extends BaseRequestView {
        void getAuthenticationUserListSuccess(ResponseData data);

        void getAuthenticationUserListFail(ResponseData data);
    }

    /**
     * The type parameter lets a model bind to any sub-interface of View, such as the selection
     * screens' Views that extend it.
     */
    public interface Model<V extends View> extends BaseModel<V> {
        void getAuthenticationUserList();
    }
}
