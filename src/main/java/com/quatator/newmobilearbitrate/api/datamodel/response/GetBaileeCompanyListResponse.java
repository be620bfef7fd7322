package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;

import java.util.List;

/**
 * 受托公司列表
 */
public class GetBaileeCompanyListResponse extends ArbitrateResponseData<List<Organization>> {
}
