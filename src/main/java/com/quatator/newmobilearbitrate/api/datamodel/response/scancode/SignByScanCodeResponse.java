/*
 * Response type for scan-code signing, declaring no payload type argument.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class SignByScanCodeResponse extends ArbitrateResponseData {
}
