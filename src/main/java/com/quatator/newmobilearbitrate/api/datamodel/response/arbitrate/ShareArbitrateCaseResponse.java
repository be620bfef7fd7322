package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 分享案件
 */
public class ShareArbitrateCaseResponse extends ArbitrateResponseData {
}
