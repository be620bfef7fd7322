/*
 * Acts as the one place the app issues its server calls: each public method builds a new protocol
 * packet of the matching type, hands it the caller's callback, and passes a request object to its
 * send method. The class keeps no state beyond the lazily created instance reached through get(),
 * so calls never share a packet and may be made from anywhere that holds the instance. The methods
 * form groups: shared account and setup calls, the confirm, affirm and car-loan case flows that
 * mirror one another, authentication-user lists, identity checks, scan-code login and signing, and
 * arbitration cases. Three methods build an empty request themselves, two voice-code methods write
 * an SMS type onto the caller's request before sending, and the rest forward the caller's request
 * without touching it here.
 */
package com.quatator.newmobilearbitrate.api;

import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.newmobilearbitrate.api.datamodel.request.GetConfigRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.ApplyCertRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.BindBluetoothDeviceRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.FindPhoneRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetAuthenticationUserDetailZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetAuthenticationUserListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetBaileeCompanyListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetOrganizationListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetTimeStampRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetUserInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyPhoneCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VerifyUseValidRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.VoiceVerifyCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.ZipDownLoadRequestData;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.AffirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.DeleteAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.affirm.GetAffirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCaseHashCompleteRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ArbitrateCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.DeleteArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.GetArbitrateCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.ShareArbitrateCaseRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.SummitArbitrateCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.arbitrate.UploadArbitrateCaseZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.CarLoanSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.DeleteCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.carloan.GetCarLoanSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckCarLoanUserPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardFromBankNumberRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckIDCardRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.CheckUserPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetCarLoanIDCardInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.check.GetIDCardInfoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmCasePeopleDetailRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentGetDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmRespondentSignRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitCasePeopleZipRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.ConfirmSummitHandArbitrateRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.DeleteConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCaseListRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmCasePeopleRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.confirm.GetConfirmSignApplicantDocRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.LoginScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.NewSignByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignByScanCodeGetHashRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SignMultipleByScanCodeRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitDPPhotoRequest;
import com.quatator.newmobilearbitrate.api.datamodel.request.scancode.SummitOperatorPhotoRequest;
import com.quatator.newmobilearbitrate.api.main.ApplyCertProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.BindBluetoothDeviceProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.FindPhoneProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetAuthenticationUserDetailZipProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetAuthenticationUserListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetBaileeCompanyListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetConfigProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetOrganizationListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetPhoneCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetTimeStampProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetUserInfoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.GetVerifyCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.VerifyPhoneCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.VerifyProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.VerifyUseValidProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.VoiceVerifyCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.ZipDownLoadProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmCasePeopleDetailProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmRespondentGetDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmRespondentSignProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmSummitCasePeopleZipProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.AffirmSummitHandArbitrateProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.DeleteAffirmCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.GetAffirmApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.GetAffirmCaseListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.GetAffirmCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.affirm.GetAffirmSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.ArbitrateCaseCompleteProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.ArbitrateCaseHashCompleteProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.ArbitrateCasePeopleDetailProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.DeleteArbitrateCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.DeleteArbitrateCaseProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.GetArbitrateCaseListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.GetArbitrateCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.ShareArbitrateCaseProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.SummitArbitrateCasePeopleZipProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.arbitrate.UploadArbitrateCaseZipFileProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanCasePeopleDetailProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanRespondentGetDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanRespondentSignProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanSummitCasePeopleZipProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.CarLoanSummitHandArbitrateProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.DeleteCarLoanCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.GetCarLoanApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.GetCarLoanCaseListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.GetCarLoanCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.carloan.GetCarLoanSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.CheckCarLoanUserPhotoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.CheckIDCardFromBankNumberProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.CheckIDCardProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.CheckUserPhotoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.GetCarLoanIDCardInfoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.check.GetIDCardInfoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmCasePeopleDetailProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmRespondentGetDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmRespondentSignProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmSummitCasePeopleZipProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.ConfirmSummitHandArbitrateProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.DeleteConfirmCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.GetConfirmApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.GetConfirmCaseListProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.GetConfirmCasePeopleProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.confirm.GetConfirmSignApplicantDocProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.LoginScanCodeGetHashProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.LoginScanCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.NewSignByScanCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SignByScanCodeGetHashProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SignByScanCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SignMultipleByScanCodeGetHashProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SignMultipleByScanCodeProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SummitDPPhotoProtocolPacket;
import com.quatator.newmobilearbitrate.api.main.scancode.SummitOperatorPhotoProtocolPacket;

/**
 * Has no instance fields, so each method's work depends only on its arguments and on the packet it
 * creates. Every method returns void; anything that comes back has to travel through the callback
 * given to the packet.
 */
public class ApiManager {

    /**
     * Holder idiom: the JVM initializes this nested class only when get() first reads MANAGER, and
     * runs class initialization once under its own locking, so the single instance is created
     * lazily without explicit synchronization.
     */
    private static final class ApiManagerHolder {
        /**
         * Final and assigned during the holder's class initialization, so every thread that calls
         * get() sees the same fully constructed instance.
         */
        private static final ApiManager MANAGER = new ApiManager();
    }

    /**
     * Private so that no code outside this class can create a second instance; the body is empty
     * because there is no state to set up.
     */
    private ApiManager() {
    }

    /**
     * The first call triggers the holder's initialization; later calls only read the already built
     * field, so this is cheap to call repeatedly.
     */
    public static ApiManager get() {
        return ApiManager.ApiManagerHolder.MANAGER;
    }

    //**************************** 以下是公共模块 *******************************//


    /**
     * 获取所有第三方配置信息
     */
    public void getConfig(HttpCallback httpCallback) {
        // The caller supplies only the callback: a new, empty GetConfigRequest is made on each
        // call, so no request object is shared between two config fetches.
        GetConfigProtocolPacket protocolPacket = new GetConfigProtocolPacket(httpCallback);
        // The packet already holds the callback from its constructor when send runs. This method
        // keeps no reference to the packet afterwards, so it gives the caller no handle to track
        // or cancel the request.
        protocolPacket.send(new GetConfigRequest());
    }

    /**
     * 获取短信验证码接口
     */
    public void getVerifyCode(GetVerifyCodeRequest requestData, HttpCallback httpCallback) {
        // A new packet is built per call instead of reusing one, so two overlapping code requests
        // each carry their own callback.
        GetVerifyCodeProtocolPacket protocolPacket = new GetVerifyCodeProtocolPacket(httpCallback);
        // The caller's request goes to send as it was passed in; unlike the two voice-code
        // methods, this one writes no field onto it first.
        protocolPacket.send(requestData);
    }

    /**
     * 语音通知服务获取验证码接口
     */
    public void voiceVerifyVerifyCode(VoiceVerifyCodeRequest requestData, HttpCallback httpCallback) {
        // Uses the same request and packet types as voiceEntryVerifyCode; the two methods differ
        // only in the SMS type written onto the request before sending.
        VoiceVerifyCodeProtocolPacket protocolPacket = new VoiceVerifyCodeProtocolPacket(httpCallback);
        // Overwrites whatever SMS type the caller set, so this method always sends "01". The
        // request is changed in place, and a null requestData throws a NullPointerException here,
        // after the packet is built but before anything is sent.
        requestData.setSmsType("01");//smsType 短信类型：00登陆短信,01其它短信
        // Sending comes after the type is set, so the packet sees the new value. If the caller
        // later passes the same request object to voiceEntryVerifyCode, that call overwrites the
        // value with "00".
        protocolPacket.send(requestData);
    }

    /**
     * 登录
     */
    public void verify(VerifyRequest requestData, HttpCallback httpCallback) {
        // Sends the login request without inspecting it; this method does no checks of its own, so
        // what gets reported back depends on the packet and the callback it was given.
        VerifyProtocolPacket protocolPacket = new VerifyProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 找回密码
     */
    public void findPhone(FindPhoneRequest requestData, HttpCallback httpCallback) {
        // Follows the same create-then-send shape as verify with its own packet type; the
        // FindPhoneRequest is sent exactly as the caller built it.
        FindPhoneProtocolPacket protocolPacket = new FindPhoneProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 用户状态校验
     */
    public void verifyUserValid(VerifyUseValidRequest requestData, HttpCallback httpCallback) {
        // Wraps the VerifyUseValid request and packet pair. Nothing is added to the request here,
        // so every field the check needs must already be set by the caller.
        VerifyUseValidProtocolPacket protocolPacket = new VerifyUseValidProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 申请协会证书
     */
    public void applyCert(ApplyCertRequest requestData, HttpCallback httpCallback) {
        // Passes the certificate application on unchanged; a fresh packet per call means repeated
        // applications never share a packet or callback inside this class.
        ApplyCertProtocolPacket protocolPacket = new ApplyCertProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 获取所有组织架构信息
     */
    public void getOrganizationList(GetOrganizationListRequest requestData, HttpCallback httpCallback) {
        // Unlike getConfig, this list call takes a request built by the caller, so any field it
        // carries is the caller's to set before calling.
        GetOrganizationListProtocolPacket protocolPacket = new GetOrganizationListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 获取单个用户信息
     */
    public void getUserInfo(GetUserInfoRequest requestData, HttpCallback httpCallback) {
        // The callback handed to the new GetUserInfoProtocolPacket is the only link back to the
        // caller, because this method returns nothing.
        GetUserInfoProtocolPacket protocolPacket = new GetUserInfoProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 文件下载
     */
    public void zipDownload(ZipDownLoadRequestData requestData, DownloadHttpCallback httpCallback) {
        // One of only two methods whose callback is not a plain HttpCallback: it takes a
        // DownloadHttpCallback and passes it to the download packet's constructor.
        ZipDownLoadProtocolPacket protocolPacket = new ZipDownLoadProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 获取手机号所在省市地区
     */
    public void getPhoneCode(GetPhoneCodeRequest requestData, HttpCallback httpCallback) {
        // The request is forwarded untouched and nothing is cached here, so each call goes out
        // through a new packet's send, even for a number that was looked up before.
        GetPhoneCodeProtocolPacket protocolPacket = new GetPhoneCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 进件语音通知服务获取验证码接口
     */
    public void voiceEntryVerifyCode(VoiceVerifyCodeRequest requestData, HttpCallback httpCallback) {
        // Same packet and request types as voiceVerifyVerifyCode, but it forces the SMS type to
        // "00"; callers pick the type by choosing which of the two methods to call, not by setting
        // the field themselves.
        VoiceVerifyCodeProtocolPacket protocolPacket = new VoiceVerifyCodeProtocolPacket(httpCallback);
        // Overwrites the caller's value in place. A null request throws here, and at that point
        // the packet on the line above has already been constructed but never sent.
        requestData.setSmsType("00");//smsType 短信类型：00登陆短信,01其它短信
        protocolPacket.send(requestData);
    }

    /**
     * 校验该手机号是否有权限在该机器上登录
     */
    public void verifyPhoneCode(VerifyPhoneCodeRequest requestData, HttpCallback httpCallback) {
        // Passes the caller's request straight to the packet; this method neither reads nor checks
        // any of its fields.
        VerifyPhoneCodeProtocolPacket protocolPacket = new VerifyPhoneCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 绑定蓝牙设备
     */
    public void bindBluetoothDevice(BindBluetoothDeviceRequest requestData, HttpCallback httpCallback) {
        // Each call sends a separate binding request through a new packet; nothing here detects or
        // drops a repeated bind of the same device.
        BindBluetoothDeviceProtocolPacket protocolPacket = new BindBluetoothDeviceProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取服务器时间
     */
    public void getTimeStamp(HttpCallback httpCallback) {
        // Like getConfig, this builds its own empty GetTimeStampRequest, so the caller passes only
        // a callback and a new request and packet are made on every call.
        GetTimeStampProtocolPacket protocolPacket = new GetTimeStampProtocolPacket(httpCallback);
        protocolPacket.send(new GetTimeStampRequest());
    }

    //***************************** 以下是确认人信息模块 *****************************//


    /**
     *  获取确认人案件列表
     */
    public void getConfirmCaseList(GetConfirmCaseListRequest requestData, HttpCallback httpCallback) {
        // Opens the confirm group, whose eleven methods match the affirm and car-loan groups one
        // for one: the same operations backed by separate request and packet types, so a change to
        // one flow usually needs checking against the other two.
        GetConfirmCaseListProtocolPacket protocolPacket = new GetConfirmCaseListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取确认人案件人员列表
     */
    public void getConfirmCasePeopleList(GetConfirmCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Forwards the confirm people-list request through its own packet type without changing
        // it.
        GetConfirmCasePeopleProtocolPacket protocolPacket = new GetConfirmCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  删除确认人案件人员
     */
    public void deleteConfirmCasePeople(DeleteConfirmCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Sends the delete through its own packet; this class asks for no confirmation and keeps
        // no local list to update, so refreshing any shown people list is up to the caller, for
        // example by calling getConfirmCasePeopleList again.
        DeleteConfirmCasePeopleProtocolPacket protocolPacket = new DeleteConfirmCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取确认人案件人员详情列表
     */
    public void getConfirmCasePeopleDetail(ConfirmCasePeopleDetailRequest requestData, HttpCallback httpCallback) {
        // Sends the detail request as given; the detail and the list calls use different request
        // types, so one cannot be passed in place of the other.
        ConfirmCasePeopleDetailProtocolPacket protocolPacket = new ConfirmCasePeopleDetailProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  提交确认人案件人员信息打包
     */
    public void confirmSummitCasePeopleZip(ConfirmSummitCasePeopleZipRequest requestData, HttpCallback httpCallback) {
        // Takes a plain HttpCallback, unlike summitArbitrateCasePeopleZip in the arbitration
        // group, which requires an UploadHttpCallback.
        ConfirmSummitCasePeopleZipProtocolPacket protocolPacket = new ConfirmSummitCasePeopleZipProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }
    
    /**
     *  根据原文获取签名
     */
    public void getConfirmSignApplicantDoc(GetConfirmSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Its doc text matches confirmRespondentGetDoc's, but the two take different request and
        // packet types, so in code they are not interchangeable: each accepts only its own request
        // class.
        GetConfirmSignApplicantDocProtocolPacket protocolPacket = new GetConfirmSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取申请人所有信息结构化数据
     */
    public void getConfirmApplicantDoc(GetConfirmApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Forwards the request for the applicant's structured data; nothing is parsed or stored
        // here, all handling of the answer sits behind the packet and callback.
        GetConfirmApplicantDocProtocolPacket protocolPacket = new GetConfirmApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传申请人hash，签名, 证书, 信息原文
     */
    public void confirmSignApplicantDoc(ConfirmSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Uploads only what the caller already put into the request; this method computes no hash,
        // signature or certificate, so those must be produced before calling it.
        ConfirmSignApplicantDocProtocolPacket protocolPacket = new ConfirmSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传被申请人签名、摘要、证书
     */
    public void confirmRespondentSignDoc(ConfirmRespondentSignRequest requestData, HttpCallback httpCallback) {
        // The respondent's counterpart of confirmSignApplicantDoc, with its own request and packet
        // types; as there, the signing values must already be in the request.
        ConfirmRespondentSignProtocolPacket protocolPacket = new ConfirmRespondentSignProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  根据原文获取签名
     */
    public void confirmRespondentGetDoc(ConfirmRespondentGetDocRequest requestData, HttpCallback httpCallback) {
        // Shares its doc text with getConfirmSignApplicantDoc, but uses the respondent request and
        // packet types.
        ConfirmRespondentGetDocProtocolPacket protocolPacket = new ConfirmRespondentGetDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 提交手动仲裁数据
     */
    public void confirmSummitHandArbitrate(ConfirmSummitHandArbitrateRequest requestData, HttpCallback httpCallback) {
        // Last call of the confirm group; its affirm and car-loan twins have the same shape with
        // their own request and packet types.
        ConfirmSummitHandArbitrateProtocolPacket protocolPacket = new ConfirmSummitHandArbitrateProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    //***************************** 以下是认证人信息模块 *****************************//

    /**
     *  获取待认证模块白名单列表——认证人专属功能
     */
    public void getAuthenticationUserList(HttpCallback httpCallback) {
        // Builds its own empty GetAuthenticationUserListRequest like getConfig and getTimeStamp,
        // so there is nothing for the caller to fill in.
        GetAuthenticationUserListProtocolPacket protocolPacket = new GetAuthenticationUserListProtocolPacket(httpCallback);
        protocolPacket.send(new GetAuthenticationUserListRequest());
    }

    /**
     *  获取用户中心一体化模块需要的打包数据——认证人专属功能
     */
    public void getAuthenticationUserDetailZip(GetAuthenticationUserDetailZipRequest requestData, HttpCallback httpCallback) {
        // Despite the Zip in its name, this takes a plain HttpCallback, not the
        // DownloadHttpCallback that zipDownload requires.
        GetAuthenticationUserDetailZipProtocolPacket protocolPacket = new GetAuthenticationUserDetailZipProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    //***************************** 以下是申请人信息模块 *****************************//


    /**
     *  获取申请人案件列表
     */
    public void getAffirmCaseList(GetAffirmCaseListRequest requestData, HttpCallback httpCallback) {
        // Opens the affirm group, which mirrors the confirm group method for method but uses the
        // affirm request and packet classes throughout.
        GetAffirmCaseListProtocolPacket protocolPacket = new GetAffirmCaseListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取申请人案件人员列表
     */
    public void getAffirmCasePeopleList(GetAffirmCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Forwards the affirm people-list request unchanged through a new packet.
        GetAffirmCasePeopleProtocolPacket protocolPacket = new GetAffirmCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  删除申请人案件人员
     */
    public void deleteAffirmCasePeople(DeleteAffirmCasePeopleRequest requestData, HttpCallback httpCallback) {
        // As with the confirm delete, nothing local is updated afterwards, so any list on screen
        // stays as it was until the caller fetches it again.
        DeleteAffirmCasePeopleProtocolPacket protocolPacket = new DeleteAffirmCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取申请人案件人员详情列表
     */
    public void getAffirmCasePeopleDetail(AffirmCasePeopleDetailRequest requestData, HttpCallback httpCallback) {
        // Sends the affirm detail request as given through its own packet class.
        AffirmCasePeopleDetailProtocolPacket protocolPacket = new AffirmCasePeopleDetailProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  提交申请人案件人员信息打包
     */
    public void affirmSummitCasePeopleZip(AffirmSummitCasePeopleZipRequest requestData, HttpCallback httpCallback) {
        // Takes a plain HttpCallback, matching confirmSummitCasePeopleZip rather than the
        // arbitration upload call.
        AffirmSummitCasePeopleZipProtocolPacket protocolPacket = new AffirmSummitCasePeopleZipProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  根据原文获取签名
     */
    public void getAffirmSignApplicantDoc(GetAffirmSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Same doc text as affirmRespondentGetDoc, but a different request type, so the two are
        // not substitutes for each other.
        GetAffirmSignApplicantDocProtocolPacket protocolPacket = new GetAffirmSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取申请人所有信息结构化数据
     */
    public void getAffirmApplicantDoc(GetAffirmApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Passes the request on untouched; no part of the structured data is kept by this class.
        GetAffirmApplicantDocProtocolPacket protocolPacket = new GetAffirmApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传申请人hash，签名, 证书, 信息原文
     */
    public void affirmSignApplicantDoc(AffirmSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // The signing values must already be inside the request, since this method only creates
        // the packet and sends.
        AffirmSignApplicantDocProtocolPacket protocolPacket = new AffirmSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传被申请人签名、摘要、证书
     */
    public void affirmRespondentSignDoc(AffirmRespondentSignRequest requestData, HttpCallback httpCallback) {
        // Respondent counterpart of affirmSignApplicantDoc, with its own request and packet types.
        AffirmRespondentSignProtocolPacket protocolPacket = new AffirmRespondentSignProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  根据原文获取签名
     */
    public void affirmRespondentGetDoc(AffirmRespondentGetDocRequest requestData, HttpCallback httpCallback) {
        AffirmRespondentGetDocProtocolPacket protocolPacket = new AffirmRespondentGetDocProtocolPacket(httpCallback);
        // Only the packet class differs from getAffirmSignApplicantDoc; the create-then-send steps
        // are identical.
        protocolPacket.send(requestData);
    }

    /**
     * 提交手动仲裁数据
     */
    public void affirmSummitHandArbitrate(AffirmSummitHandArbitrateRequest requestData, HttpCallback httpCallback) {
        AffirmSummitHandArbitrateProtocolPacket protocolPacket = new AffirmSummitHandArbitrateProtocolPacket(httpCallback);
        // Closes the affirm group with the same shape as confirmSummitHandArbitrate.
        protocolPacket.send(requestData);
    }

    //***************************** 以下为银行信息认证模块*****************************//

    /**
     * 根据身份证获取身份证相关信息
     */
    public void getIDCardInfo(GetIDCardInfoRequest getIDCardInfoRequest, HttpCallback httpCallback) {
        // The identity-check methods name their parameter after its request type instead of
        // requestData; behaviour is the same create-then-send pattern as everywhere else.
        GetIDCardInfoProtocolPacket protocolPacket = new GetIDCardInfoProtocolPacket(httpCallback);
        protocolPacket.send(getIDCardInfoRequest);
    }

    /**
     * 根据身份证获取汽车贷款申请人项目相关信息
     */
    public void getCarLoanIDCardInfo(GetCarLoanIDCardInfoRequest getCarLoanIDCardInfoRequest, HttpCallback httpCallback) {
        // Car-loan variant of getIDCardInfo, with its own request and packet types, so a
        // GetIDCardInfoRequest cannot be sent through it.
        GetCarLoanIDCardInfoProtocolPacket protocolPacket = new GetCarLoanIDCardInfoProtocolPacket(httpCallback);
        protocolPacket.send(getCarLoanIDCardInfoRequest);
    }

    /**
     * 校验身份证正反面照片
     */
    public void checkIDCard(CheckIDCardRequest checkIDCardRequest, HttpCallback httpCallback) {
        // Sends the photo check request as given; no image data is checked or resized here.
        CheckIDCardProtocolPacket protocolPacket = new CheckIDCardProtocolPacket(httpCallback);
        protocolPacket.send(checkIDCardRequest);
    }

    /**
     * 根据银行卡获取身份证相关信息
     */
    public void checkIDCardFromBankNumber(CheckIDCardFromBankNumberRequest checkIDCardFromBankNumberRequest, HttpCallback httpCallback) {
        // Forwards the bank-number lookup unchanged; this method reads none of the request's
        // fields.
        CheckIDCardFromBankNumberProtocolPacket protocolPacket = new CheckIDCardFromBankNumberProtocolPacket(httpCallback);
        protocolPacket.send(checkIDCardFromBankNumberRequest);
    }

    /**
     * 对用户的头像做相似度比对
     */
    public void checkUserPhoto(CheckUserPhotoRequest checkUserPhotoRequest, HttpCallback httpCallback) {
        // Passes the photo comparison request through a new packet; any similarity result can
        // reach the caller only via the callback.
        CheckUserPhotoProtocolPacket protocolPacket = new CheckUserPhotoProtocolPacket(httpCallback);
        protocolPacket.send(checkUserPhotoRequest);
    }

    /**
     * 对汽车贷款申请人的头像做相似度比对
     */
    public void checkCarLoanUserPhoto(CheckCarLoanUserPhotoRequest checkCarLoanUserPhotoRequest, HttpCallback httpCallback) {
        // Car-loan variant of checkUserPhoto, using its own request and packet types.
        CheckCarLoanUserPhotoProtocolPacket protocolPacket = new CheckCarLoanUserPhotoProtocolPacket(httpCallback);
        protocolPacket.send(checkCarLoanUserPhotoRequest);
    }

    //***************************** 以下为扫码登录模块*****************************//


    /**
     * 获取登录时的摘要
     */
    public void loginScanCodeGetHash(LoginScanCodeGetHashRequest requestData, HttpCallback httpCallback) {
        // First half of a pair with loginScanCode. This class keeps no hash and enforces no order
        // between the two, so carrying any value from this step into the LoginScanCodeRequest is
        // the caller's job.
        LoginScanCodeGetHashProtocolPacket protocolPacket = new LoginScanCodeGetHashProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 扫码登录
     */
    public void loginScanCode(LoginScanCodeRequest requestData, HttpCallback httpCallback) {
        // Sends the login request as the caller built it; nothing here checks that
        // loginScanCodeGetHash was called first.
        LoginScanCodeProtocolPacket protocolPacket = new LoginScanCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 验证签名获取hash
     */
    public void signScanCodeGetHash(SignByScanCodeGetHashRequest requestData, HttpCallback httpCallback) {
        // First step of the single-sign pair with signScanCode; as with login, no state links the
        // two calls inside this class.
        SignByScanCodeGetHashProtocolPacket protocolPacket = new SignByScanCodeGetHashProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 验证签名
     */
    public void signScanCode(SignByScanCodeRequest requestData, HttpCallback httpCallback) {
        // Sends the signing request unchanged; any hash it needs must already have been put into
        // it by the caller.
        SignByScanCodeProtocolPacket protocolPacket = new SignByScanCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 验证签名（新版本扫码签名）
     */
    public void newSignScanCode(NewSignByScanCodeRequest requestData, HttpCallback httpCallback) {
        // Uses request and packet types separate from signScanCode; choosing between the two is up
        // to the caller, as nothing here falls back from one to the other.
        NewSignByScanCodeProtocolPacket protocolPacket = new NewSignByScanCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 批量验证签名获取hash
     */
    public void signMultipleScanCodeGetHash(SignByScanCodeGetHashRequest requestData, HttpCallback httpCallback) {
        // Takes the same SignByScanCodeGetHashRequest type as signScanCodeGetHash but sends it
        // through SignMultipleByScanCodeGetHashProtocolPacket, so the packet class is what
        // separates the single and batch variants.
        SignMultipleByScanCodeGetHashProtocolPacket protocolPacket = new SignMultipleByScanCodeGetHashProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 批量验证签名（签名）
     */
    public void signMultipleScanCode(SignMultipleByScanCodeRequest requestData, HttpCallback httpCallback) {
        // Batch counterpart of signScanCode with its own request type; as with the single version,
        // the order after the hash call is left to the caller.
        SignMultipleByScanCodeProtocolPacket protocolPacket = new SignMultipleByScanCodeProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 上传操作日志和照片的接口
     */
    public void uploadOperatorPhoto(SummitOperatorPhotoRequest requestData, HttpCallback httpCallback) {
        // Named upload, but it uses the SummitOperatorPhoto request and packet and a plain
        // HttpCallback, not UploadHttpCallback.
        SummitOperatorPhotoProtocolPacket protocolPacket = new SummitOperatorPhotoProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 上传DP照片的接口
     */
    public void uploadDPPhoto(SummitDPPhotoRequest requestData, HttpCallback httpCallback) {
        // Same shape as uploadOperatorPhoto, with the SummitDPPhoto request and packet types.
        SummitDPPhotoProtocolPacket protocolPacket = new SummitDPPhotoProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    //***************************** 以下为仲裁模块模块*****************************//

    /**
     *  获取仲裁案件列表
     */
    public void getArbitrateCaseList(GetArbitrateCaseListRequest requestData, HttpCallback httpCallback) {
        // Opens the arbitration group; unlike the three mirrored case groups, it adds sharing,
        // whole-case deletion and completion calls.
        GetArbitrateCaseListProtocolPacket protocolPacket = new GetArbitrateCaseListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  删除对应的仲裁案件
     */
    public void deleteArbitrateCase(DeleteArbitrateCaseRequest requestData, HttpCallback httpCallback) {
        // Deletes a whole case, as opposed to deleteArbitrateCasePeople below; both only send a
        // request and update nothing locally.
        DeleteArbitrateCaseProtocolPacket protocolPacket = new DeleteArbitrateCaseProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取仲裁案件中的人员信息
     */
    public void getArbitrateCasePeople(GetArbitrateCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Forwards the people request for an arbitration case unchanged through a new packet.
        GetArbitrateCasePeopleProtocolPacket protocolPacket = new GetArbitrateCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  将对应的仲裁案件分享给其他人
     */
    public void shareArbitrateCase(ShareArbitrateCaseRequest requestData, HttpCallback httpCallback) {
        // Sends the share request as built by the caller; this method does not check who the case
        // is shared with.
        ShareArbitrateCaseProtocolPacket protocolPacket = new ShareArbitrateCaseProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  删除仲裁案件中的人员
     */
    public void deleteArbitrateCasePeople(DeleteArbitrateCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Removes people rather than the case itself; any cached list held elsewhere must be
        // refreshed by the caller.
        DeleteArbitrateCasePeopleProtocolPacket protocolPacket = new DeleteArbitrateCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取仲裁案件人员详情列表
     */
    public void getArbitrateCasePeopleDetail(ArbitrateCasePeopleDetailRequest requestData, HttpCallback httpCallback) {
        // Sends the detail request as given through the arbitration detail packet.
        ArbitrateCasePeopleDetailProtocolPacket protocolPacket = new ArbitrateCasePeopleDetailProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  提交用户详情信息
     */
    public void summitArbitrateCasePeopleZip(SummitArbitrateCasePeopleZipRequest requestData, UploadHttpCallback httpCallback) {
        // The other method with a specialised callback: it requires an UploadHttpCallback, which
        // goes to the packet's constructor.
        SummitArbitrateCasePeopleZipProtocolPacket protocolPacket = new SummitArbitrateCasePeopleZipProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  进件完成后迁移案件的状态
     */
    public void arbitrateCaseComplete(ArbitrateCaseCompleteRequest requestData, HttpCallback httpCallback) {
        // Forwards the completion request unchanged; nothing here checks that the case's uploads
        // finished first.
        ArbitrateCaseCompleteProtocolPacket protocolPacket = new ArbitrateCaseCompleteProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  进件完成后迁移案件的状态(H5专用)
     */
    public void arbitrateCaseHashComplete(ArbitrateCaseHashCompleteRequest requestData, HttpCallback httpCallback) {
        // Uses a request and packet separate from arbitrateCaseComplete; which of the two is
        // called is decided by the caller, not by anything checked here.
        ArbitrateCaseHashCompleteProtocolPacket protocolPacket = new ArbitrateCaseHashCompleteProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取受托公司列表
     */
    public void getBaileeCompanyList(GetBaileeCompanyListRequest requestData, HttpCallback httpCallback) {
        // Placed in the arbitration group and, unlike getConfig, takes a caller-built request that
        // is sent as given.
        GetBaileeCompanyListProtocolPacket protocolPacket = new GetBaileeCompanyListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  进件打包文件上传
     */
    public void uploadArbitrateCaseZip(UploadArbitrateCaseZipRequest requestData, HttpCallback httpCallback) {
        // Takes a plain HttpCallback even though it sends a case zip, unlike
        // summitArbitrateCasePeopleZip above, which takes an UploadHttpCallback.
        UploadArbitrateCaseZipFileProtocolPacket protocolPacket = new UploadArbitrateCaseZipFileProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    //***************************** 以下为汽车贷款模块*****************************//

    /**
     *  获取汽车贷款案件列表
     */
    public void getCarLoanCaseList(GetCarLoanCaseListRequest requestData, HttpCallback httpCallback) {
        // Opens the car-loan group, the third copy of the confirm and affirm pattern, with
        // car-loan request and packet classes.
        GetCarLoanCaseListProtocolPacket protocolPacket = new GetCarLoanCaseListProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取汽车贷款案件人员列表
     */
    public void getCarLoanCasePeopleList(GetCarLoanCasePeopleRequest requestData, HttpCallback httpCallback) {
        // Forwards the car-loan people-list request unchanged through a new packet.
        GetCarLoanCasePeopleProtocolPacket protocolPacket = new GetCarLoanCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  删除汽车贷款案件人员
     */
    public void deleteCarLoanCasePeople(DeleteCarLoanCasePeopleRequest requestData, HttpCallback httpCallback) {
        // As in the other groups, deleting here leaves any shown list untouched until the caller
        // fetches it again.
        DeleteCarLoanCasePeopleProtocolPacket protocolPacket = new DeleteCarLoanCasePeopleProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取汽车贷款案件人员详情列表
     */
    public void getCarLoanCasePeopleDetail(CarLoanCasePeopleDetailRequest requestData, HttpCallback httpCallback) {
        // Sends the car-loan detail request as given through its own packet class.
        CarLoanCasePeopleDetailProtocolPacket protocolPacket = new CarLoanCasePeopleDetailProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  提交汽车贷款案件人员信息打包
     */
    public void carLoanSummitCasePeopleZip(CarLoanSummitCasePeopleZipRequest requestData, HttpCallback httpCallback) {
        // Plain HttpCallback, matching the confirm and affirm zip calls.
        CarLoanSummitCasePeopleZipProtocolPacket protocolPacket = new CarLoanSummitCasePeopleZipProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  根据原文获取签名
     */
    public void getCarLoanSignApplicantDoc(GetCarLoanSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Same doc text as carLoanRespondentGetDoc but a different request type, so they cannot
        // stand in for each other.
        GetCarLoanSignApplicantDocProtocolPacket protocolPacket = new GetCarLoanSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  获取申请人所有信息结构化数据
     */
    public void getCarLoanApplicantDoc(GetCarLoanApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Passes the request on untouched; the structured data is not stored by this class.
        GetCarLoanApplicantDocProtocolPacket protocolPacket = new GetCarLoanApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传申请人hash, 信息原文, 证书, 签名
     */
    public void carLoanSignApplicantDoc(CarLoanSignApplicantDocRequest requestData, HttpCallback httpCallback) {
        // Its doc lists the same items as the confirm and affirm versions in a different order;
        // all must already be in the request, as this method computes none of them.
        CarLoanSignApplicantDocProtocolPacket protocolPacket = new CarLoanSignApplicantDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  上传被申请人签名、摘要、证书
     */
    public void carLoanRespondentSignDoc(CarLoanRespondentSignRequest requestData, HttpCallback httpCallback) {
        // Respondent counterpart of carLoanSignApplicantDoc, with its own request and packet
        // types.
        CarLoanRespondentSignProtocolPacket protocolPacket = new CarLoanRespondentSignProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     *  根据原文获取签名
     */
    public void carLoanRespondentGetDoc(CarLoanRespondentGetDocRequest requestData, HttpCallback httpCallback) {
        // Only the packet class differs from getCarLoanSignApplicantDoc; the steps are the same
        // create-then-send.
        CarLoanRespondentGetDocProtocolPacket protocolPacket = new CarLoanRespondentGetDocProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }

    /**
     * 提交手动仲裁数据
     */
    public void carLoanSummitHandArbitrate(CarLoanSummitHandArbitrateRequest requestData, HttpCallback httpCallback) {
        // Last method of the class, the car-loan twin of confirmSummitHandArbitrate and
        // affirmSummitHandArbitrate.
        CarLoanSummitHandArbitrateProtocolPacket protocolPacket = new CarLoanSummitHandArbitrateProtocolPacket(httpCallback);
        protocolPacket.send(requestData);
    }
}
