/*
 * Response type for the confirm summit hand arbitrate call, declaring no payload type argument.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class ConfirmSummitHandArbitrateResponse extends ArbitrateResponseData {
}
