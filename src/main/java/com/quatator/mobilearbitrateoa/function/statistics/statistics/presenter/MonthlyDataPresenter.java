/*
 * Declares the contract for monthly statistics: the model, bound to this View type through
 * BaseModel, fetches data for one year-month string, and the view declares a success and a failure
 * callback that carry an ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class MonthlyDataPresenter {

    public interface Model extends BaseModel<View> {

        void getMonthlyData(String yearMonth);
    }

    public interface View extends BaseRequestView {

        void getMonthlyDataSuccess(ArbitrateResponseData responseData);

        void getMonthlyDataFail(ArbitrateResponseData responseData);
    }
}
