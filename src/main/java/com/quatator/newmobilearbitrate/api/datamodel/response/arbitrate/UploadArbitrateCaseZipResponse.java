package com.quatator.newmobilearbitrate.api.datamodel.response.arbitrate;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 上传案件zip
 */
public class UploadArbitrateCaseZipResponse extends ArbitrateResponseData {
}
