/*
 * Frames byte payloads for a SIM-card exchange over a Link: write() encodes the payload with
 * DataUtil and wraps it in a 4-byte header and a 0x00 trailer. read() polls the link until one
 * such frame is complete, strips the header and trailer and decodes the rest. setLink() must be
 * given a connected link before either is used, and destory() makes a pending read() return null.
 */
package com.mellemex.cloud.common.reader;

import android.util.Log;

import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.util.BufferUtil;
import com.mellemex.cloud.common.util.DataUtil;

import java.nio.ByteBuffer;

public class SIMReader {
    public static final String tag = SIMReader.class.getSimpleName();

    private Link link = null;
    private volatile boolean destroyed = false;

    private byte[] readBytes = new byte[2 * 1024];
    /**
     * Holds two chunks' worth of bytes so a frame split across reads can be joined; bytes left
     * after a frame stay here for the next read() call.
     */
    private ByteBuffer readBuffer = ByteBuffer.allocateDirect(2 * 1024 * 2);

    public SIMReader() {

    }

    public void destory() {
        destroyed = true;
    }

    /**
     * Returns the decoded payload of one frame, or null on interruption, a 3 s timeout, a link
     * error, an invalid length or destruction.
     */
    public byte[] read() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            return null;
        }

        int readCount;
        long startTime = System.currentTimeMillis();
        int frameLength = -1;

        while (!destroyed) {
            // The buffer is cleared on timeout so a partial frame cannot merge with the next
            // call's bytes.
            if (System.currentTimeMillis() - startTime > 3 * 1000) {
                readBuffer.clear();
                break;
            }

            try {
                readCount = link.read(readBytes);
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));
                readBuffer.clear();
                break;
            }

            try {
                // A chunk that does not fit is logged and dropped, and reading goes on. A negative
                // count from link.read also throws here and is handled the same way.
                readBuffer.put(readBytes, 0, readCount);
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));
            }

            if (frameLength < 0 && readBuffer.position() >= 4) {
                // The third byte holds the total frame length minus one, read without moving the
                // position; for example, 0x0e gives a 15-byte frame. Anything under 5 bytes cannot
                // hold the 4-byte header plus the trailer.
                frameLength = (readBuffer.get(2) & 0xff) + 1;
                if (frameLength < 4 + 1) {
                    Log.e(tag, "invalid frame length: " + frameLength);
                    readBuffer.clear();
                    break;
                }
            }
            if (frameLength > 0 && readBuffer.position() >= frameLength) {
                readBuffer.flip();

                byte[] frame = new byte[frameLength];
                readBuffer.get(frame, 0, frameLength);

                Log.e(tag, "[ UP ]" + BufferUtil.dump(frame, " "));

                // Strips the 4-byte header and the 1 trailing byte; a 15-byte frame leaves 10
                // bytes for DataUtil.decode.
                byte[] temp = new byte[frame.length - 4 - 1];
                System.arraycopy(frame, 4, temp, 0, temp.length);
                byte[] ret = DataUtil.decode(temp);

                readBuffer.compact();

                return ret;
            }
        }

        return null;
    }

    public void setLink(Link link) throws Exception {
        if (!link.isConnected()) {
            throw new Exception("该Link实例尚未与设备建立连接");
        }

        this.link = link;
    }

    public void write(byte[] data, int offset, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(data, offset, temp, 0, temp.length);

        // Frame layout: 0x1d, 0x12, total length minus one, 0x01, the encoded content, then 0x00.
        // For example, 10 encoded bytes give a 15-byte frame with 14 in the length byte, the value
        // read() turns back into 15.
        byte[] content = DataUtil.encode(temp);
        byte[] bytes = new byte[content.length + 4 + 1];

        bytes[0] = 0x1d;
        bytes[1] = 0x12;
        bytes[2] = (byte) (bytes.length - 1);
        bytes[3] = 0x01;
        System.arraycopy(content, 0, bytes, 4, content.length);
        bytes[bytes.length - 1] = 0x00;

        Log.e(tag, "[DOWN]" + BufferUtil.dump(bytes, " "));

        try {
            // Write errors are only logged; the caller gets no signal of failure.
            link.write(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.e(tag, Log.getStackTraceString(e));
        }
    }
}
