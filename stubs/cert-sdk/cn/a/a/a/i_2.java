// Stand-in for the certificate SDK's hidden ASN.1 input stream (cn.a.a.a.i_2): reads DER elements one
// after another from a byte array.
package cn.a.a.a;

import java.io.IOException;

public class i_2 {
    private final byte[] data;
    private final int[] pos = {0};

    public i_2(byte[] data) {
        this.data = data;
    }

    /** the next element, or null at the end */
    public ar c() throws IOException {
        if (pos[0] >= data.length) {
            return null;
        }
        try {
            return ar.parse(data, pos);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
