/*
 * Response type for ID card info, whose payload is typed as IDCardBean like the car-loan variant.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.IDCardBean;

public class GetIDCardInfoResponse extends ArbitrateResponseData<IDCardBean> {
}
