package com.quatator.mobilearbitrateoa.api.datamodel.response.statistics;

import com.quatator.mobilearbitrateoa.api.datamodel.response.base.ArbitrateResponseData;

import java.util.List;

/**
 * 饼图中一块的明细
 */
public class GetLoanDetailDataResponse extends ArbitrateResponseData<List<GetLoanDataResponse.PieData>> {
}
