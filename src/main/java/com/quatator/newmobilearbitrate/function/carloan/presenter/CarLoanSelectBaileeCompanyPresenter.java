/*
 * Declares the contract for choosing a bailee company. Its View extends
 * CarLoanAuthenticationUserListPresenter.View, so an implementer must also handle the
 * authentication user list callbacks. The Model searches organizations by a String key.
 */
package com.quatator.newmobilearbitrate.function.carloan.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

public class CarLoanSelectBaileeCompanyPresenter {

    public interface View extends CarLoanAuthenticationUserListPresenter.View {

        void getOrganizationList();

        void onGetOrganizationListSuccess(ResponseData listResponse);

        void onGetOrganizationListFailed(ResponseData listResponse);

        void gotoTakeArbitratePetitionActivity();

        void gotoTakeIDCardActivity();
    }

    public interface Model extends BaseModel<View> {

        void getOrganizationList(String key);
    }
}
