/*
 * Response type for the ID-card-from-bank-number check, declaring no payload type argument on its
 * base.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.check;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

public class CheckIDCardFromBankNumberResponse extends ArbitrateResponseData {
}
