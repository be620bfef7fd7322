/*
 * Declares the contract for detailed loan pie charts. The model fetches detail data by query type,
 * a start and end time, and a keyword. It also builds one PieChartRowBean from a PieChartItemBean
 * and a list of PieData slices. The view declares a success and a failure callback that carry an
 * ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;

import java.util.List;

public class PieChartPresenter {

    public interface Model extends BaseModel<View> {

        void getLoanDetailData(String queryType, String timeStart, String timeEnd, String keyword);

        /**
         * Unlike the banner contract, this takes a whole list of slices plus a PieChartItemBean
         * instead of one LoanData entry.
         */
        PieChartRowBean getPieChartRowBean(PieChartItemBean image, List<GetLoanDataResponse.PieData> pieDataList, int index);
    }

    public interface View extends BaseRequestView {

        void getLoanDetailDataSuccess(ArbitrateResponseData responseData);

        void getLoanDetailDataFail(ArbitrateResponseData responseData);
    }
}
