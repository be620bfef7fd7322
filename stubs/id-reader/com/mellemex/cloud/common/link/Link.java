// Stand-in for the cloud ID-card reader SDK's device link (com.mellemex.cloud.common.link.Link): frames to
// and from a reader device.
package com.mellemex.cloud.common.link;

public abstract class Link {

    public abstract boolean isConnected();

    /** bytes the device sent, 0 when none came in time */
    public abstract int read(byte[] buffer) throws Exception;

    public abstract void write(byte[] data, int offset, int length) throws Exception;
}
