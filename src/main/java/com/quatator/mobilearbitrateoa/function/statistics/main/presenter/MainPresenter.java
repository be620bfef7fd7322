/*
 * Declares the contract for the statistics main screen. Model starts the main-data and years
 * requests, and View receives one success or failure callback per request, each carrying
 * ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class MainPresenter {

    public interface Model extends BaseModel<MainPresenter.View> {
        void getMainData(String year);
        void getYears();
    }

    public interface View extends BaseRequestView {
        void getMainDataSuccess(ArbitrateResponseData arbitrateResponseData);
        void getMainDataFail(ArbitrateResponseData arbitrateResponseData);

        void getYearsSuccess(ArbitrateResponseData arbitrateResponseData);
        void getYearsFail(ArbitrateResponseData arbitrateResponseData);

    }
}
