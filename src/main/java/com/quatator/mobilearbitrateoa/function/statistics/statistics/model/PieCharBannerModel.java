/*
 * Fetches loan statistics for a date range and type and reports the raw response to the view. It
 * also turns either the business or the organization part of a response into a pie row. The two
 * builder methods store the title, the grouping flag and the response in fields before calling
 * getPieChartRowBean. The overridden hooks read those fields while the row is built, so each row
 * reflects the most recent builder call.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.PieCharBannerPresenter;

public class PieCharBannerModel extends BasePieChartModel<PieCharBannerPresenter.View> implements PieCharBannerPresenter.Model {
    /**
     * 缓存的上次请求的对象
     */
    private GetLoanDataResponse.LoanData loanData;
    /**
     * Expected to be one of 标的额, 受案量 or 预受理; any other title makes both status hooks return null.
     */
    private String title;
    /**
     * When true the row groups by business type, and when false it groups by organization.
     */
    private boolean isBusiness = false;

    @Override
    public void getLoanData(String startDate, String endData, String type) {
        // Successful and failed responses are passed on without a cast, unlike the other models in
        // this package.
        ApiManager.get().getLoanData(new GetLoanDataRequest(startDate, endData, type), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getLoanDataSuccess(responseData);
                    } else {
                        mView.getLoanDataFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public PieChartRowBean getBusinessPieChartRowBean(String title, GetLoanDataResponse.LoanData loanData, int averageCount) {
        this.title = title;
        this.isBusiness = true;
        this.loanData = loanData;
        // The fields must be set before this call because getStatus, getClickStatus, the date
        // hooks and the title hook all read them.
        return getPieChartRowBean(loanData.getBusiness(), averageCount);
    }

    @Override
    public PieChartRowBean getOrganizationPieChartRowBean(String title, GetLoanDataResponse.LoanData loanData, int averageCount) {
        this.title = title;
        this.isBusiness = false;
        this.loanData = loanData;
        return getPieChartRowBean(loanData.getOrganization(), averageCount);
    }


    @Override
    protected String getStatus() {
        // Business rows get the even codes and organization rows get the odd codes; for example,
        // 受案量 gives 4 for business and 3 for organization.
        if (isBusiness) {
            if ("标的额".equals(title)) {
                return "2";
            } else if ("受案量".equals(title)) {
                return "4";
            } else if ("预受理".equals(title)) {
                return "6";
            }
        } else {
            if ("标的额".equals(title)) {
                return "1";
            } else if ("受案量".equals(title)) {
                return "3";
            } else if ("预受理".equals(title)) {
                return "5";
            }
        }
        return null;
    }

    @Override
    protected String getClickStatus() {

        // The codes here are the reverse of getStatus: a business row titled 标的额 has status 2, but
        // each of its slices is tagged 1, which is the organization code for the same title.
        if (isBusiness) {
            if ("标的额".equals(title)) {
                return "1";
            } else if ("受案量".equals(title)) {
                return "3";
            } else if ("预受理".equals(title)) {
                return "5";
            }
        } else {
            if ("标的额".equals(title)) {
                return "2";
            } else if ("受案量".equals(title)) {
                return "4";
            } else if ("预受理".equals(title)) {
                return "6";
            }
        }
        return null;
    }

    @Override
    protected String getEndDate() {
        // Reads the cached response, so it works only after one of the builder methods has run.
        return loanData.getEndDate();
    }

    @Override
    protected String getStartDate() {
        return loanData.getStartDate();
    }

    @Override
    protected String getPicChartTitle() {
        // Adds the grouping suffix to the title, for example 标的额 becomes 标的额各业务类型总计.
        return isBusiness ? title + "各业务类型总计" : title + "各机构类型总计";
    }
}
