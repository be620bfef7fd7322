package cn.almevik.uilib.utils;

/**
 * The size in pixels that a loaded bitmap is scaled down to.
 */
public class BitmapSize {
    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
