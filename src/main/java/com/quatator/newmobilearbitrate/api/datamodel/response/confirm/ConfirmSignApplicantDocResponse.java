/*
 * Response type for the confirm sign applicant doc call; it declares no payload type argument.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class ConfirmSignApplicantDocResponse extends ArbitrateResponseData {
}
