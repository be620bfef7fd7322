package com.quatator.newmobilearbitrate.api.datamodel.response.carloan;

import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.GetAffirmApplicantDocResponse;

/**
 * 申请人文件的地址
 */
public class GetCarLoanApplicantDocResponse extends GetAffirmApplicantDocResponse {
}
