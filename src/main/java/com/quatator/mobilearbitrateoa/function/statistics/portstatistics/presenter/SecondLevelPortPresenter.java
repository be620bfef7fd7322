/*
 * Declares the contract between the second-level port screen and its model. Model issues two
 * port-data queries and an org-tree query, each taking an organization id and a start/end time
 * pair as strings. View receives the results through two pairs of success and failure callbacks,
 * one pair shared by both port-data queries.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class SecondLevelPortPresenter {
    public interface Model extends BaseModel<View> {

        void getSecondLevelPortData(String oid, String startTime, String endTime);

        void getArbitrationCommissionLevelPortData(String oid, String startTime, String endTime);

        void getThreeLevelData();
    }

    public interface View extends BaseRequestView {

        /**
         * Both port-data queries in Model call this method on success. getPortDataFail is their
         * shared failure counterpart.
         */
        void getPortDataSuccess(ArbitrateResponseData res);

        void getPortDataFail(ArbitrateResponseData res);

        void getThreeLevelDataSuccess(ArbitrateResponseData res);

        void getThreeLevelDataFail(ArbitrateResponseData res);

    }
}
