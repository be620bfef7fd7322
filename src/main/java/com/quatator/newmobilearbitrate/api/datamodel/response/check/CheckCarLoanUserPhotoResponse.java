/*
 * Response type for the car-loan user photo check, whose payload is typed as
 * CheckUserPhotoResultBean.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;

public class CheckCarLoanUserPhotoResponse extends ArbitrateResponseData<CheckUserPhotoResultBean> {
}
