/*
 * Response type for signing multiple items by scan code, with no payload type.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.scancode;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class SignMultipleByScanCodeResponse  extends ArbitrateResponseData {
}
