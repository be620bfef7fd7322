// Stand-in for the cloud ID-card reader SDK's frame protocol (com.mellemex.cloud.protocol.FrameUtil). A
// frame is 0xAA, command, sub-command, a 3-byte payload length, the payload, and an XOR check byte.
// Command 0x09 is the ID card: 0x01 card data from the device, 0x02 the decoding service's answer.
package com.mellemex.cloud.protocol;

import java.nio.ByteBuffer;

public class FrameUtil {

    /** the whole frame's length from the header at the start of the buffer */
    public static int getFrameLength(ByteBuffer buffer) {
        int length = ((buffer.get(3) & 0xFF) << 16) | ((buffer.get(4) & 0xFF) << 8) | (buffer.get(5) & 0xFF);
        return 6 + length + 1;
    }

    public static boolean hasCardData(byte[] frame) {
        return frame.length > 7 && frame[1] == 0x09 && frame[2] == 0x01;
    }

    public static byte[] frame(int command, int subCommand, byte[] payload) {
        byte[] frame = new byte[6 + payload.length + 1];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) command;
        frame[2] = (byte) subCommand;
        frame[3] = (byte) (payload.length >> 16);
        frame[4] = (byte) (payload.length >> 8);
        frame[5] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        frame[frame.length - 1] = check(payload, 0, payload.length);
        return frame;
    }

    public static byte check(byte[] data, int offset, int length) {
        byte check = 0;
        for (int i = offset; i < offset + length; i++) {
            check ^= data[i];
        }
        return check;
    }
}
