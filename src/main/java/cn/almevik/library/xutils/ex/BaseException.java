/*
 * Checked exception holding only a message, derived from IOException so that IO-level catch blocks
 * also handle it.
 */
package cn.almevik.library.xutils.ex;

import java.io.IOException;

public class BaseException extends IOException {
    private static final long serialVersionUID = 1L;

    public BaseException(String detailMessage) {
        super(detailMessage);
    }
}
