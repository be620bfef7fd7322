/*
 * Response whose data is an ArrayList of cached parties, each with an id and a name.
 * CacheCasePeople implements Serializable, and ArrayList is serializable too, so the whole list
 * can be passed through Java serialization.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已认证（缓存）的当事人列表
 */
public class GetAuthenticationUserListResponse extends ArbitrateResponseData<ArrayList<GetAuthenticationUserListResponse.CacheCasePeople>> {

    public static class CacheCasePeople implements Serializable {
        /**
         * A fixed version id keeps serialized entries compatible across compatible class changes.
         */
        private static final long serialVersionUID = 1L;
        private String id;//当事人id
        private String name;//姓名

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
