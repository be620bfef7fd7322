/*
 * Declares an organization-list contract: the Model requests the list by a bailor id string, and
 * the View gets ResponseData on success or failure and offers two navigation calls to the next
 * screens.
 */
package com.quatator.newmobilearbitrate.function.confirm.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ConfirmSelectBaileeCompanyPresenter {

    public interface View extends BaseRequestView {
        void getOrganizationList();
        void onGetOrganizationListSuccess(ResponseData data);
        void onGetOrganizationListFailed(ResponseData data);

        void gotoTakeArbitratePetitionActivity();
        void gotoTakeIDCardActivity();

    }

    public interface Model extends BaseModel<View> {
        void getOrganizationList(String bailor_id);

    }
}
