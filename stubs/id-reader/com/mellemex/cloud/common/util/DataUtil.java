// Stand-in for the cloud ID-card reader SDK's data helper (com.mellemex.cloud.common.util.DataUtil): the
// phone's device id, and the hex transfer encoding of SIM frames (no zero bytes in a frame's body).
package com.mellemex.cloud.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;

public class DataUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static byte[] encode(byte[] data) {
        return BufferUtil.dump(data, "").getBytes(StandardCharsets.US_ASCII);
    }

    /** null when the data is not hex */
    public static byte[] decode(byte[] data) {
        if (data.length % 2 != 0) {
            return null;
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(data[2 * i], 16);
            int low = Character.digit(data[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
