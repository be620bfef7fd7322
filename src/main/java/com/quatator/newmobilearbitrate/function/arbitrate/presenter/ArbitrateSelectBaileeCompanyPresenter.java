/*
 * Declares the employer-selection screen contract. Because its View extends the confirmer-list
 * View, an implementation must also handle the user-list callbacks as well as the
 * organization-list success/failed pair and navigation to ID-card capture.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

/**
 * @filename: 仲裁选择雇佣单位的Presenter类
 */

public class ArbitrateSelectBaileeCompanyPresenter {
    public interface View extends ArbitrateAuthenticationUserListPresenter.View{

        void getOrganizationList();

        /**
         * 获取组织架构列表成功
         * @param data
         */
        void onGetOrganizationListSuccess(ResponseData data);

        /**
         * 获取组织架构列表失败
         * @param data
         */
        void onGetOrganizationListFailed(ResponseData data);

        void gotoTakeIDCardActivity();
    }

    public interface Model extends BaseModel<View>{
        /**
         * The organization list is requested using the path string it is given, and the result
         * arrives through the View's onGetOrganizationList callbacks.
         */
        void getOrganizationList(String path);
    }
}
