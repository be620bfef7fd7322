// Stand-in for the cloud ID-card reader SDK's decoding server, run in the app's process on 127.0.0.1. For
// each card data frame (0x09 0x01) it answers 0x09 0x02: the card's data, zero padded to an identity
// frame of at least 1000 bytes, or a short frame when the card data is empty. Other frames get no answer.
package com.mellemex.cloud.common.util;

import com.mellemex.cloud.protocol.FrameUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

class DecodeService {
    private static ServerSocket serverSocket;

    /** the port, starting the service on first use */
    static synchronized int start() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            final Socket socket = serverSocket.accept();
                            Thread worker = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    serve(socket);
                                }
                            }, "DecodeService-worker");
                            worker.setDaemon(true);
                            worker.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "DecodeService");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return serverSocket.getLocalPort();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] header = new byte[6];
            while (true) {
                in.readFully(header);
                int length = ((header[3] & 0xFF) << 16) | ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
                byte[] rest = new byte[length + 1];
                in.readFully(rest);
                if (header[1] == 0x09 && header[2] == 0x01 && length >= 16) {
                    byte[] card = Arrays.copyOfRange(rest, 16, length);
                    byte[] answer = card.length == 0 ? new byte[12] : Arrays.copyOf(card, Math.max(card.length, 1000));
                    out.write(FrameUtil.frame(0x09, 0x02, answer));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // connection ended
        }
    }
}
