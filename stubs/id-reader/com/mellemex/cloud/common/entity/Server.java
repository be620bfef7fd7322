// Stand-in for the cloud ID-card reader SDK's decoding server address (com.mellemex.cloud.common.entity.Server).
package com.mellemex.cloud.common.entity;

public class Server {
    private final String ip;
    private final int port;

    public Server(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
