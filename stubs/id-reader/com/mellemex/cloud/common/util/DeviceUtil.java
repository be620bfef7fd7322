// Stand-in for the cloud ID-card reader SDK's device helper (com.mellemex.cloud.common.util.DeviceUtil):
// asks the reader behind a link for its id, and starts and stops its reading.
package com.mellemex.cloud.common.util;

import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.link.Link;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {

    /** {"DEVICE_ID_KEY": id}, or null when the link has no reader that answers */
    public static Map<String, String> getDeviceInfo(Link link) {
        if (!(link instanceof BluetoothLink) || !link.isConnected()) {
            return null;
        }
        Map<String, String> info = new HashMap<>();
        info.put("DEVICE_ID_KEY", ((BluetoothLink) link).getDeviceId());
        return info;
    }

    public static boolean startReader(Link link) {
        return link instanceof BluetoothLink && ((BluetoothLink) link).startReader();
    }

    public static void stopReader(Link link) {
        if (link instanceof BluetoothLink) {
            ((BluetoothLink) link).stopReader();
        }
    }
}
