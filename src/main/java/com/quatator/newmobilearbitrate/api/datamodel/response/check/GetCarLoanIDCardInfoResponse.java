/*
 * Response type for car-loan ID card info, carrying an IDCardBean as its typed payload.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.IDCardBean;

public class GetCarLoanIDCardInfoResponse extends ArbitrateResponseData<IDCardBean> {
}
