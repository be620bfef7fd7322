// Stand-in for the cloud ID-card reader SDK's server settings (com.mellemex.cloud.common.util.ServerConfig).
// The decoding servers can't be had: the server list is the local DecodeService on 127.0.0.1.
package com.mellemex.cloud.common.util;

import com.mellemex.cloud.common.entity.Server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    /** whether a device may read with this protocol */
    public static void verify(String protocolType, String deviceId) throws Exception {
        if (!"new_android".equals(protocolType) && !"new_nfc".equals(protocolType)) {
            throw new Exception("不支持的协议类型:" + protocolType);
        }
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Exception("设备ID为空");
        }
    }

    public static List<Server> getServers() {
        List<Server> servers = new ArrayList<>();
        try {
            servers.add(new Server("127.0.0.1", DecodeService.start()));
        } catch (IOException e) {
            // no server to offer
        }
        return servers;
    }
}
