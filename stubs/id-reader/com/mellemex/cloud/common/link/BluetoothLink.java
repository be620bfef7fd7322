// Stand-in for the cloud ID-card reader SDK's Bluetooth link (com.mellemex.cloud.common.link.BluetoothLink)
// and the reader device behind it. The reader is a device: this plain stand-in connects to a valid
// Bluetooth address, reports its id and state, and once started sends one card data frame (see
// com.mellemex.cloud.protocol.FrameUtil) for the card lying on the reader. Whoever places a card (a
// test) puts its data in cardOnReader; the frame carries a fresh read session guid and exactly those
// bytes. Frames written to the device are taken and not answered.
package com.mellemex.cloud.common.link;

import android.bluetooth.BluetoothAdapter;

import com.mellemex.cloud.protocol.FrameUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class BluetoothLink extends Link {
    /** the data of the card lying on the reader, null when there is none */
    public static volatile byte[] cardOnReader;

    private final String mac;
    private volatile boolean connected = false;
    private volatile boolean reading = false;
    private byte[] pending = new byte[0];
    private int pendingOffset = 0;

    public BluetoothLink(String mac) {
        this.mac = mac;
    }

    public void connect() throws IOException {
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            throw new IOException("invalid Bluetooth address " + mac);
        }
        connected = true;
    }

    public void disconnect() {
        connected = false;
        reading = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public String getDeviceId() {
        return mac.replace(":", "");
    }

    public boolean startReader() {
        reading = connected;
        return reading;
    }

    public void stopReader() {
        reading = false;
    }

    @Override
    public synchronized int read(byte[] buffer) throws IOException {
        if (!connected) {
            throw new IOException("link closed");
        }
        byte[] card = cardOnReader;
        if (reading && card != null && pendingOffset == pending.length) {
            reading = false;
            UUID session = UUID.randomUUID();
            byte[] payload = ByteBuffer.allocate(16 + card.length).putLong(session.getMostSignificantBits())
                    .putLong(session.getLeastSignificantBits()).put(card).array();
            pending = FrameUtil.frame(0x09, 0x01, payload);
            pendingOffset = 0;
        }
        int count = Math.min(buffer.length, pending.length - pendingOffset);
        if (count == 0) {
            try {
                // nothing from the device yet
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return 0;
        }
        System.arraycopy(pending, pendingOffset, buffer, 0, count);
        pendingOffset += count;
        return count;
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        if (!connected) {
            throw new IOException("link closed");
        }
    }
}
