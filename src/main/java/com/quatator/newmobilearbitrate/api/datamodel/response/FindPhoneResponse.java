/*
 * Response listing the markets that a phone number belongs to. The data is a Markets object
 * wrapping a list of Market entries, each with a name and a path. Both levels implement
 * Serializable so the list can be passed through Java serialization.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询手机号所属的市场
 */
public class FindPhoneResponse extends ArbitrateResponseData<FindPhoneResponse.Markets> {

    public static class Markets implements Serializable {
        /**
         * A fixed version id keeps serialized Markets objects compatible across compatible class
         * changes.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Starts as an empty ArrayList, so a reply without result gives an empty list, not null,
         * unless setResult stores null.
         */
        private List<Market> result = new ArrayList<>();

        public List<Market> getResult() {
            return result;
        }

        public void setResult(List<Market> result) {
            this.result = result;
        }

        /**
         * 市场：名称和它在服务器地址下的路径
         */
        public static class Market implements Serializable {
            /**
             * A fixed version id for serialized Market entries.
             */
            private static final long serialVersionUID = 1L;
            private String marketName;
            private String url;

            public String getMarketName() {
                return marketName;
            }

            public void setMarketName(String marketName) {
                this.marketName = marketName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
