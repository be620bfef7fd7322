/*
 * Chooses preview and picture sizes from a camera's supported sizes for a target aspect ratio and
 * a minimum width. Both public methods sort the given list in place by ascending width. They then
 * look for the first size wider than the limit whose ratio equals the target exactly, next for one
 * within 0.2 of it, and last fall back to getBestSize, the closest ratio at any width.
 * CameraInterface calls getPreviewSize first and passes the chosen preview ratio to
 * getPictureSize.
 */
package cn.almevik.uilib.camera;

import android.hardware.Camera;

import cn.almevik.uilib.utils.UILogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @类描述：相机参数获取工具方法
 */
public class CameraParamUtils {
    /**
     * Orders sizes by width only; sizes of equal width keep their relative order because
     * Collections.sort is stable.
     */
    private CameraSizeComparator comparator = new CameraSizeComparator();

    public static CameraParamUtils getInstance() {
        return CameraParamUtilsHolder.cameraParamUtils;
    }

    private static class CameraParamUtilsHolder {
        private static final CameraParamUtils cameraParamUtils = new CameraParamUtils();
    }

    public Camera.Size getPreviewSize(List<Camera.Size> supportedPreviewSizes, int minHeight, float screenRatio) {
        // Because the list is now sorted by ascending width, the first match is the narrowest size
        // wider than minHeight, and the minHeight parameter is compared with width.
        Collections.sort(supportedPreviewSizes, comparator);
        int i = 0;
        for (Camera.Size s : supportedPreviewSizes) {
            if (s.width > minHeight && equals(s, screenRatio)) {
                UILogUtils.logI("select previewSize:w=" + s.width + ",h=" + s.height);
                break;
            }
            i++;
        }
        // i equals the list size only when the first pass found no match.
        if (i == supportedPreviewSizes.size()) {
            i = 0;
            for (Camera.Size s : supportedPreviewSizes) {
                if (s.width > minHeight && equalsRate(s, screenRatio)) {
                    UILogUtils.logI("select previewSize:w=" + s.width + ",h=" + s.height);
                    break;
                }
                i++;
            }
        }
        Camera.Size size;
        if (i == supportedPreviewSizes.size()) {
            UILogUtils.logI("getBaseSize");
            size = getBestSize(supportedPreviewSizes, screenRatio);
        } else {
            UILogUtils.logI("getBaseSize else");
            size = supportedPreviewSizes.get(i);
        }
        return size;
    }

    /**
     * Any size whose gap is under the starting 100 replaces the start, and later sizes win only
     * with a strictly smaller gap, so ties go to the narrower size. An empty list makes get(0)
     * throw.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizeList, float screenRatio) {
        int index = 0;
        float previewDisparity = 100;
        for (int i = 0; i < sizeList.size(); i++) {
            Camera.Size cur = sizeList.get(i);
            float prop = cur.width / (float) cur.height;
            if (Math.abs(screenRatio - prop) < previewDisparity) {
                previewDisparity = Math.abs(screenRatio - prop);
                index = i;
            }
        }
        return sizeList.get(index);
    }

    /**
     * Example: with a target of 16/9 ≈ 1.778, 1280x720 passes with a gap of 0, while 1440x1080
     * (1.333, gap 0.44) fails.
     */
    private boolean equalsRate(Camera.Size s, float rate) {
        float r = (float) (s.width / (float) s.height);
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses exact float equality, so a size matches only if its ratio computes to the same float as
     * the target; otherwise equalsRate decides.
     */
    private boolean equals(Camera.Size s, float rate) {
        float r = (float) (s.width / (float) s.height);
        return r == rate;
    }

    public Camera.Size getPictureSize(List<Camera.Size> supportedPreviewSizes, int minHeight, float screenRatio) {
        Collections.sort(supportedPreviewSizes, comparator);
        int i = 0;
        for (Camera.Size s : supportedPreviewSizes) {
            if (s.width > minHeight && equals(s, screenRatio)) {
                UILogUtils.logI("select previewSize:w=" + s.width + ",h=" + s.height);
                break;
            }
            i++;
        }
        if (i == supportedPreviewSizes.size()) {
            i = 0;
            for (Camera.Size s : supportedPreviewSizes) {
                if (s.width > minHeight && equalsRate(s, screenRatio)) {
                    UILogUtils.logI("select pictureSize:w=" + s.width + ",h=" + s.height);
                    break;
                }
                i++;
            }
        }
        // Runs the same three-stage search as getPreviewSize.
        return i == supportedPreviewSizes.size() ? getBestSize(supportedPreviewSizes, screenRatio) : supportedPreviewSizes.get(i);
    }

    private class CameraSizeComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
