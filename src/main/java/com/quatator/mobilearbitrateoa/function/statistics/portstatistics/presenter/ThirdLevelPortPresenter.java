/*
 * Declares the contract between the third-level port screen and its model. Model offers
 * third-level and second-level port queries plus an org-tree query. View gets the port results
 * through one shared success and failure pair, and the org-tree result through a second pair.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class ThirdLevelPortPresenter {
    public interface Model extends BaseModel<View> {

        /**
         * The oid, startTime and endTime strings go into the request as given. Each response is
         * reported through getPortDataSuccess or getPortDataFail.
         */
        void getThreeLevelPortData(String oid, String startTime, String endTime);

        void getSecondLevelPortData(String oid, String startTime, String endTime);

        void getThreeLevelData();
    }

    public interface View extends BaseRequestView {

        void getPortDataSuccess(ArbitrateResponseData res);

        void getPortDataFail(ArbitrateResponseData res);

        void getThreeLevelDataSuccess(ArbitrateResponseData res);

        void getThreeLevelDataFail(ArbitrateResponseData res);

    }
}
