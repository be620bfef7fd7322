/*
 * Response type for the user photo check; its payload is typed as CheckUserPhotoResultBean, the
 * same as the car-loan variant.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;

public class CheckUserPhotoResponse extends ArbitrateResponseData<CheckUserPhotoResultBean> {
}
