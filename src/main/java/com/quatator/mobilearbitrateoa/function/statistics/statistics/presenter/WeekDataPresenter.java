/*
 * Declares the contract for weekly statistics: the model fetches data between a start string and
 * an end string, and the view declares a success and a failure callback that carry an
 * ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

public class WeekDataPresenter {

    public interface Model extends BaseModel<View> {

        void getWeekData(String start, String end);
    }

    public interface View extends BaseRequestView {

        void getWeekDataSuccess(ArbitrateResponseData responseData);

        void getWeekDataFail(ArbitrateResponseData responseData);
    }
}
