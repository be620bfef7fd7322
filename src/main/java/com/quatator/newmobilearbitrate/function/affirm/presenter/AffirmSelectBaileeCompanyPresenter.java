/*
 * Extends the authentication-user-list View, so this screen must also implement those callbacks.
 * It adds organization-list loading keyed by a string, with its own success and failure callbacks,
 * plus two navigation targets.
 */
package com.quatator.newmobilearbitrate.function.affirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

public class AffirmSelectBaileeCompanyPresenter {

    public interface Model extends BaseModel<View> {
        void getOrganizationList(String organizationKey);
    }

    public interface View extends AffirmAuthenticationUserListPresenter.View {
        void gotoTakeArbitratePetitionActivity();
        void gotoTakeIDCardActivity();
        void getOrganizationList();
        void onGetOrganizationListSuccess(ResponseData responseData);
        void onGetOrganizationListFailed(ResponseData responseData);
    }

}
