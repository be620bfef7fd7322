/*
 * Response type for the summit DP photo call, giving no payload type argument.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class SummitDPPhotoResponse  extends ArbitrateResponseData {
}
