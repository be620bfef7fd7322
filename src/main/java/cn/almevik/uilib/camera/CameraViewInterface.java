package cn.almevik.uilib.camera;

import android.graphics.Bitmap;

/**
 * @类描述：相机显示界面抽象类
 */
public interface CameraViewInterface {
    /**
     * 拍摄好照片的处理方式
     *
     * @param bm         照片数据
     * @param isVertical 照片是否为竖屏，否则为横屏
     */
    void showPicture(Bitmap bm, boolean isVertical);

    void confirmState(int state);

    void resetState(int state);

    /**
     * 处理聚焦
     *
     * @param x 聚焦点的x坐标
     * @param y 聚焦点的y坐标
     * @return 成功聚焦，false为聚焦失败
     */
    boolean handlerFocus(float x, float y);
}
