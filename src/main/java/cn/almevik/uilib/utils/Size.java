package cn.almevik.uilib.utils;

/**
 * Width and height in pixels; fractions are kept so that scaled sizes lose nothing.
 */
public class Size {
    private float width;
    private float height;

    public Size() {
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
