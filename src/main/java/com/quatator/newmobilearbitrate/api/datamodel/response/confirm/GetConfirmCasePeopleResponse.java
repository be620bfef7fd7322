/*
 * Response type for fetching confirm case people; its payload is a List of CasePeople, so several
 * entries arrive in one reply.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.confirm;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;

import java.util.List;

public class GetConfirmCasePeopleResponse extends ArbitrateResponseData<List<CasePeople>> {
}
