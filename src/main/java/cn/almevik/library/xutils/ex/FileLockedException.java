/*
 * Exception type that carries only a detail message, passed to BaseException's constructor.
 */
package cn.almevik.library.xutils.ex;

public class FileLockedException extends BaseException {
    private static final long serialVersionUID = 1l;

    public FileLockedException(String detailMessage) {
        super(detailMessage);
    }
}
