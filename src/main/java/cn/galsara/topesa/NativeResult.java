/*
 * Parses the JSON text a native call returns. The constructor throws on a nonzero code or on
 * unparseable text, so a built object always has code 0.
 */
package cn.galsara.topesa;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native方法的返回结果: {"code":0,"value":..,"data":".."}, code不为0时抛出该错误码
 */
class NativeResult {
    int value;
    String data;

    NativeResult(String result) throws CertApiException {
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 when "code" is missing, so such a result counts as success.
            int code = json.optInt("code");
            if (code != 0) {
                throw new CertApiException(code);
            }
            value = json.optInt("value");
            data = json.optString("data");
        } catch (JSONException e) {
            // Text that is not valid JSON is reported as ERR_JSON_PARSING, with the parse error as
            // the cause.
            throw new CertApiException(TCAErrCode.ERR_JSON_PARSING, e);
        }
    }
}
