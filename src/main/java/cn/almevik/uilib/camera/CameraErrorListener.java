package cn.almevik.uilib.camera;

/**
 * @类描述：相机打开失败回调接口
 */
public interface CameraErrorListener {
    /**
     * 获取失败的消息
     *
     * @param message 失败信息
     */
    void onError(String message);
}
