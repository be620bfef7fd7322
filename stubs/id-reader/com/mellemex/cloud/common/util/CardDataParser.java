// Stand-in for the cloud ID-card reader SDK's card data parser (com.mellemex.cloud.common.util.CardDataParser):
// the read session guid of a card data frame, and the person in the decoding service's answer (UTF-8
// JSON as com.identity.Shell describes, zero padded).
package com.mellemex.cloud.common.util;

import android.util.Base64;

import com.mellemex.cloud.common.entity.PersonInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CardDataParser {

    /** the 16-byte guid at the start of the frame's payload, in hex */
    public static String parseGuid(byte[] frame) {
        return BufferUtil.dump(Arrays.copyOfRange(frame, 6, 6 + 16), "");
    }

    /** null when the data holds no person */
    public static PersonInfo parsePersonInfo(byte[] data) {
        int end = data.length;
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        try {
            JSONObject json = new JSONObject(new String(data, 0, end, StandardCharsets.UTF_8));
            return new PersonInfo(json.getString("name"), json.optString("sex"), json.optString("nation"),
                    json.optString("birthday"), json.optString("address"), json.getString("idNumber"),
                    json.optString("issueAuthority"), json.optString("termBegin"), json.optString("termEnd"),
                    Base64.decode(json.optString("photo"), Base64.DEFAULT));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
