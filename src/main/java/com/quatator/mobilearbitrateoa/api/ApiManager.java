/*
 * Client calls for the statistics module. Each method builds a fresh protocol packet bound to the
 * caller's HttpCallback and sends the request through it. Nothing is returned, and no packet or
 * state is kept between calls, so results and errors reach the caller only through the callback.
 * The login calls come first: getLoginId and verify obtain the token that the later data requests
 * rely on, judging by the comments. The single instance is reached through get().
 */
package com.quatator.mobilearbitrateoa.api;

import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.datamodel.request.GetLoginIdRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.VerifyRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDetailDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMainDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetMonthlyDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetPortDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetThreeLevelDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetWeekDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetYearsRequest;
import com.quatator.mobilearbitrateoa.api.main.GetLoginIdProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.VerifyProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetArbitrationCommissionPortDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetLoanDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetLoanDetailDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetMainDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetMonthlyDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetSecondLevelPortDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetThreeLevelDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetThreeLevelPortDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetWeekDataProtocolPacket;
import com.quatator.mobilearbitrateoa.api.main.statistics.GetYearsProtocolPacket;

/**
 * 统计模块的接口，每次调用新建一个协议包，结果只通过回调返回
 */
public class ApiManager {

    /**
     * Holder idiom: the manager is created when get() first touches this class, and the JVM's
     * class initialization makes that thread-safe without locking.
     */
    private static final class ApiManagerHolder {
        private static final ApiManager MANAGER = new ApiManager();
    }

    /**
     * Private, so get() is the only way to obtain the manager.
     */
    private ApiManager() {
    }

    public static ApiManager get() {
        return ApiManagerHolder.MANAGER;
    }

    //**************************** 统计登录 *******************************//

    /**
     * 获取登录id
     */
    public void getLoginId(HttpCallback httpCallback) {
        // A new packet for every call, so two calls in flight do not share a callback.
        GetLoginIdProtocolPacket protocolPacket = new GetLoginIdProtocolPacket(httpCallback);
        // This call takes no request data from the caller; an empty request object is built here.
        protocolPacket.send(new GetLoginIdRequest());
    }

    /**
     * 验证登录id，获取token
     */
    public void verify(VerifyRequest requestData, HttpCallback httpCallback) {
        VerifyProtocolPacket protocolPacket = new VerifyProtocolPacket(httpCallback);
        // The caller fills VerifyRequest. This method only forwards it and does not check it.
        protocolPacket.send(requestData);
    }

    //**************************** 统计数据 *******************************//

    /**
     * 一年的统计数据
     */
    public void getMainData(GetMainDataRequest requestData, HttpCallback httpCallback) {
        GetMainDataProtocolPacket protocolPacket = new GetMainDataProtocolPacket(httpCallback);
        // Like every method below, this returns at once, and the data arrives later through
        // httpCallback.
        protocolPacket.send(requestData);
    }

    /**
     * 有统计数据的年份
     */
    public void getYears(GetYearsRequest requestData, HttpCallback httpCallback) {
        GetYearsProtocolPacket protocolPacket = new GetYearsProtocolPacket(httpCallback);
        // The packet type alone chooses the endpoint; the request classes only carry parameters.
        protocolPacket.send(requestData);
    }

    /**
     * 一个月的统计数据
     */
    public void getMonthlyData(GetMonthlyDataRequest requestData, HttpCallback httpCallback) {
        GetMonthlyDataProtocolPacket protocolPacket = new GetMonthlyDataProtocolPacket(httpCallback);
        // Same pattern as getMainData, with the monthly packet.
        protocolPacket.send(requestData);
    }

    /**
     * 一段日期内的统计数据
     */
    public void getWeekData(GetWeekDataRequest requestData, HttpCallback httpCallback) {
        GetWeekDataProtocolPacket protocolPacket = new GetWeekDataProtocolPacket(httpCallback);
        // Despite the method name, the comment above describes a date range, so the range comes
        // from the request's fields.
        protocolPacket.send(requestData);
    }

    /**
     * 按业务类型和机构类型汇总的数据
     */
    public void getLoanData(GetLoanDataRequest requestData, HttpCallback httpCallback) {
        GetLoanDataProtocolPacket protocolPacket = new GetLoanDataProtocolPacket(httpCallback);
        // Goes through GetLoanDataProtocolPacket with the caller's request unchanged.
        protocolPacket.send(requestData);
    }

    /**
     * 饼图中一块的明细
     */
    public void getLoanDetailData(GetLoanDetailDataRequest requestData, HttpCallback httpCallback) {
        GetLoanDetailDataProtocolPacket protocolPacket = new GetLoanDetailDataProtocolPacket(httpCallback);
        // The request picks which slice's details are returned.
        protocolPacket.send(requestData);
    }

    //**************************** 端口统计 *******************************//

    /**
     * 二级机构的端口统计
     */
    public void getSecondLevelPortData(GetPortDataRequest requestData, HttpCallback httpCallback) {
        GetSecondLevelPortDataProtocolPacket protocolPacket = new GetSecondLevelPortDataProtocolPacket(httpCallback);
        // The three port methods take the same GetPortDataRequest type and differ only in the
        // packet class that sends it.
        protocolPacket.send(requestData);
    }

    /**
     * 三级机构的端口统计
     */
    public void getThreeLevelPortData(GetPortDataRequest requestData, HttpCallback httpCallback) {
        GetThreeLevelPortDataProtocolPacket protocolPacket = new GetThreeLevelPortDataProtocolPacket(httpCallback);
        // Same request type as getSecondLevelPortData, sent through the third-level packet.
        protocolPacket.send(requestData);
    }

    /**
     * 仲裁委的端口统计
     */
    public void getArbitrationCommissionPortData(GetPortDataRequest requestData, HttpCallback httpCallback) {
        GetArbitrationCommissionPortDataProtocolPacket protocolPacket = new GetArbitrationCommissionPortDataProtocolPacket(httpCallback);
        // Same request type again, sent through the arbitration-commission packet.
        protocolPacket.send(requestData);
    }

    /**
     * 下属的三级机构
     */
    public void getThreeLevelData(GetThreeLevelDataRequest requestData, HttpCallback httpCallback) {
        GetThreeLevelDataProtocolPacket protocolPacket = new GetThreeLevelDataProtocolPacket(httpCallback);
        // Sent through GetThreeLevelDataProtocolPacket, with the same callback-only result as the
        // other methods.
        protocolPacket.send(requestData);
    }
}
