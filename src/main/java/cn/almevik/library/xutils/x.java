/*
 * Static entry point holding a single ImageManager, created when the class loads.
 */
package cn.almevik.library.xutils;

/**
 * 入口：x.image()加载图片
 */
public final class x {

    private static final ImageManager IMAGE_MANAGER = new ImageManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE_MANAGER;
    }
}
