package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;

/**
 * 申请人文件的地址
 */
public class GetConfirmApplicantDocResponse extends GetAffirmApplicantDocResponse {
}
