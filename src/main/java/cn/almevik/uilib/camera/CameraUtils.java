/*
 * Static helpers that find which camera IDs face back and front, test whether a camera can be
 * opened, and check whether a focus mode or picture format appears in a supported list. The IDs
 * are filled once, when the class loads. CameraInterface reads these IDs and calls the test before
 * it opens the camera itself.
 */
package cn.almevik.uilib.camera;

import android.hardware.Camera;

import cn.almevik.uilib.utils.UILogUtils;

import java.util.List;

/**
 * @类描述：相机实用方法类
 */
public class CameraUtils {
    /**
     * 后置相机的ID
     */
    public static int BACK_CAMERA_ID;
    /**
     * 前置相机的ID
     */
    public static int FRONT_CAMERA_ID;

    static {
        // If several cameras face the same way, the highest index wins; a direction with no camera
        // leaves its ID at 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraNum; i++) {
            Camera.getCameraInfo(i, info);
            switch (info.facing) {
                case Camera.CameraInfo.CAMERA_FACING_BACK:
                    BACK_CAMERA_ID = i;
                    break;
                case Camera.CameraInfo.CAMERA_FACING_FRONT:
                    FRONT_CAMERA_ID = i;
                    break;
            }
        }
    }

    /**
     * 判断相机是否可用
     *
     * @param selectCameraId 相机的ID,前置/后置
     * @return 可用为true，否则为false
     */
    public static boolean isCameraUsable(int selectCameraId) {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opening the camera and setting its parameters is the test; any exception marks it
            // unusable.
            mCamera = Camera.open(selectCameraId);
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
            e.printStackTrace();
        } finally {
            // The camera is released whatever the outcome, so the caller can open it afterwards;
            // Camera.open throws while another client holds it, so the check then returns false.
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }


    /**
     * 判断参数聚焦模式是否为系统支持
     *
     * @param focusList 相机支持的聚焦模式
     * @param focusMode 参数聚焦模式
     * @return true为支持参数聚焦模式，否则为false
     */
    public static boolean isSupportedFocusMode(List<String> focusList, String focusMode) {
        // Scans with equals and returns on the first match.
        for (String focus : focusList)
            if (focusMode.equals(focus))
                return true;
        UILogUtils.logI("不支持的聚焦模式:" + focusMode);
        return false;
    }

    /**
     * Compares the int with each boxed Integer by unboxing it, and logs the format only when no
     * entry matches.
     */
    public static boolean isSupportedPictureFormats(List<Integer> supportedPictureFormats, int jpeg) {
        for (Integer supportedPictureFormat : supportedPictureFormats)
            if (jpeg == supportedPictureFormat)
                return true;
        UILogUtils.logI("不支持的照片格式:" + jpeg);
        return false;
    }
}
