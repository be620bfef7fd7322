/*
 * Declares the contract for loan statistics shown as pie-chart rows. The model requests loan data
 * by a query type and a start and end year-month. It also builds a PieChartRowBean from one
 * LoanData entry in two ways: grouped by organization or grouped by business. The view callbacks
 * take the generic ResponseData rather than ArbitrateResponseData.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;

public class PieCharBannerPresenter {

    public interface Model extends BaseModel<View> {

        void getLoanData(String queryType, String yearMonthStart, String yearMonthEnd);

        /**
         * The index argument lets the caller tell apart rows built from the same month's LoanData.
         */
        PieChartRowBean getOrganizationPieChartRowBean(String yearMonth, GetLoanDataResponse.LoanData loanData, int index);

        PieChartRowBean getBusinessPieChartRowBean(String yearMonth, GetLoanDataResponse.LoanData loanData, int index);
    }

    public interface View extends BaseRequestView {

        void getLoanDataSuccess(ResponseData data);

        void getLoanDataFail(ResponseData data);
    }
}
