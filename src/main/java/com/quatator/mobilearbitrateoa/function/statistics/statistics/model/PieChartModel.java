/*
 * Loads the detail statistics for one tapped slice and builds the pie row that breaks that slice
 * down further. The detail request carries the date range, status and type id. getPieChartRowBean
 * stores the tapped item first, and the overridden hooks then take the status, the click status
 * and the title from that item. The date hooks are not overridden, so the slices here have null
 * start and end dates.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.mobilearbitrateoa.api.ApiManager;
import com.quatator.mobilearbitrateoa.api.datamodel.request.statistics.GetLoanDetailDataRequest;
import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.mobilearbitrateoa.api.datamodel.response.statistics.GetLoanDataResponse;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartItemBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.bean.PieChartRowBean;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.PieChartPresenter;

import java.util.List;

public class PieChartModel extends BasePieChartModel<PieChartPresenter.View> implements PieChartPresenter.Model {
    /**
     * 缓存的上次请求的对象
     */
    private PieChartItemBean pieChartItemBean;

    @Override
    public void getLoanDetailData(String startDate, String endData, String status, String typeId) {
        // Both outcomes are cast to ArbitrateResponseData; if no view is attached when the
        // response arrives, the result is dropped.
        ApiManager.get().getLoanDetailData(new GetLoanDetailDataRequest(startDate, endData, status, typeId), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getLoanDetailDataSuccess((ArbitrateResponseData) responseData);
                    } else {
                        mView.getLoanDetailDataFail((ArbitrateResponseData) responseData);
                    }
                }
            }
        });
    }

    @Override
    public PieChartRowBean getPieChartRowBean(PieChartItemBean pieChartItemBean, List<GetLoanDataResponse.PieData> pieDatas, int averageCount) {
        // The item must be stored before the row is built, because the hooks read it during
        // getPieChartRowBean.
        this.pieChartItemBean = pieChartItemBean;
        return getPieChartRowBean(pieDatas, averageCount);
    }

    @Override
    protected String getStatus() {
        // The tapped slice's click status becomes this chart's status, and that status sets the
        // formatter, the labels and the type ids.
        return pieChartItemBean.getStatus();
    }

    @Override
    protected String getPicChartTitle() {
        String status = pieChartItemBean.getStatus();//状态1标的额各机构类型总计，2标的额各业务类型总计，3受案量各机构类型总计，4受案量各业务类型总计，5预受理各机构类型总计，6预受理各业务类型总计
        // Adds the slice name before the breakdown phrase for its status; for example, status 3
        // gives the name followed by 受案量各机构类型总计, and an unknown status gives "".
        return "2".equals(status) ? pieChartItemBean.getItemName() + "标的额各业务类型总计" :
                "1".equals(status) ? pieChartItemBean.getItemName() + "标的额各机构类型总计" :
                        "4".equals(status) ? pieChartItemBean.getItemName() + "受案量各业务类型总计" :
                                "3".equals(status) ? pieChartItemBean.getItemName() + "受案量各机构类型总计" :
                                        "6".equals(status) ? pieChartItemBean.getItemName() + "预受理各业务类型总计" :
                                                "5".equals(status) ? pieChartItemBean.getItemName() + "预受理各机构类型总计" :
                                                        "";
    }

    @Override
    protected String getClickStatus() {
        // Each new slice keeps the same status as the slice that was tapped, so a further
        // drill-down uses the same code.
        return pieChartItemBean.getStatus();
    }
}
