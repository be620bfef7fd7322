// Stand-in for the cloud ID-card reader SDK's frame value helper (com.mellemex.handset.Rfid): the value of
// a frame is its payload, sealed by the check byte that follows it.
package com.mellemex.handset;

import com.mellemex.cloud.protocol.FrameUtil;

import java.util.Arrays;

public class Rfid {

    public static byte[] getFEValue(int length, int offset, byte[] frame) {
        return Arrays.copyOfRange(frame, offset, offset + length);
    }

    /** the frame with the check byte after the value set again */
    public static byte[] setFEValue(int length, int offset, byte[] frame) {
        byte[] sealed = frame.clone();
        sealed[offset + length] = FrameUtil.check(frame, offset, length);
        return sealed;
    }
}
