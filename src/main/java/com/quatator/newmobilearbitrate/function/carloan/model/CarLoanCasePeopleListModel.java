/*
 * Makes three independent server calls for the case people of one application: listing them,
 * deleting one, and fetching the applicant document. Each builds a request from its ids, sends it
 * through ApiManager, and passes the unparsed response to a matching success or failure method on
 * the view. The view call is skipped when mView is null. No state beyond mView is shared between
 * the calls.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.DeleteCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.commom.model.GetCarLoanBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCasePeopleListPresenter;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class CarLoanCasePeopleListModel extends GetCarLoanBaseModel<CarLoanCasePeopleListPresenter.View> implements CarLoanCasePeopleListPresenter.Model {

    //获取被申请人列表
    @Override
    public void getCasePeopleList(String applyId) {

        // Besides applyId, the list request carries the operate type from the stored UserInfo read
        // through getUserInfoFormSp. A user must therefore be stored before this is called,
        // because getOperateType is called on the result directly.
        UserInfo userInfoFormSp = getUserInfoFormSp();
        ApiManager.get().getCarLoanCasePeopleList(new GetCarLoanCasePeopleRequest(applyId,userInfoFormSp.getOperateType()), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView!=null) {
                        mView.onGetCasePeopleListSuccess(responseData);
                    }
                }else{
                    if(mView!=null){
                        mView.onGetCasePeopleListFailed(responseData);
                    }
                }
            }
        });
    }

    //删除被申请人
    @Override
    public void deleteCasePeople(String applyId, String dId) {
        // The person to delete is identified by both applyId and dId. A rejected delete reaches
        // the view through onDeleteCasePeopleFailed with the server's response.
        ApiManager.get().deleteCarLoanCasePeople(new DeleteCarLoanCasePeopleRequest(applyId, dId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView!=null){
                        mView.onDeleteCasePeopleSuccess(responseData);
                    }
                }else{
                    if(mView!=null){
                        mView.onDeleteCasePeopleFailed(responseData);
                    }
                }
            }
        });
    }

    /**
     * 获取申请人文档
     * @param applyId
     */
    @Override
    public void getApplicantDoc(String applyId) {
        // Only applyId identifies the document, and both outcomes receive the raw response.
        ApiManager.get().getCarLoanApplicantDoc(new GetCarLoanApplicantDocRequest(applyId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(responseData.isOperationSuccessful()){
                    if(mView!=null){
                        mView.onGetApplicantDocSuccess(responseData);
                    }
                }else{
                    if(mView!=null){
                        mView.onGetApplicantDocFailed(responseData);
                    }
                }
            }
        });
    }
}
