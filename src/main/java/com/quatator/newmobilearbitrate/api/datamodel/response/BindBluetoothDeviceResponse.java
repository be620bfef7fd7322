/*
 * Response to uploading Bluetooth device information. Its data is a Bean whose result string holds
 * the reader type sent back.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response;

import com.quatator.newmobilearbitrate.api.datamodel.response.base.ArbitrateResponseData;

/**
 * 上传蓝牙信息，result 为读卡器类型：1 旧版，2 新版
 */
public class BindBluetoothDeviceResponse extends ArbitrateResponseData<BindBluetoothDeviceResponse.Bean> {

    public static class Bean {
        /**
         * Kept as a string, so it is compared as text rather than as a number.
         */
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
