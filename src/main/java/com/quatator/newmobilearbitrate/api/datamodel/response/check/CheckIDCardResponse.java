/*
 * Response type for the ID card check, with no payload type argument given.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class CheckIDCardResponse extends ArbitrateResponseData {
}
