/*
 * Holds the two contracts that link the date-range statistics screen to its data source: the Model
 * takes a begin and an end date string and reports back through one of the View's two methods,
 * each of which receives the raw ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.new_function.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class SelectDateDataStatisticsPresenter {

    public interface View extends BaseRequestView {
        void getSelectDateDataSuccess(ArbitrateResponseData responseData);

        void getSelectDateDataFail(ArbitrateResponseData responseData);

    }

    public interface Model extends BaseModel<SelectDateDataStatisticsPresenter.View> {
        void getSelectDateData(String beginTime, String endTime);
    }

}
