/*
 * Generates colour tables by sampling a closed ring of key colours at even steps and blending
 * linearly between neighbouring keys, channel by channel. getColors chooses the sample positions
 * and interpCircleColor turns each position into a colour using ave. The first and last keys are
 * equal, so the ring wraps without a jump.
 */
package com.quatator.mobilearbitrateoa.util;

import android.graphics.Color;

import cn.almevik.uilib.view.ScreenUtils;

public class ColorUtil {
    private static int[] COLOR_CIRCLE = {
            0xffff0000,// 红色
            0xffff00ff, // 紫色
            0xff0000ff, // 蓝色
            0xff00ffff, // 青色
            0xff00ff00, // 绿色
            0xffffff00, // 黄色
            0xffff0000, // 红色
    };

    private static float circleX = ScreenUtils.dip2px(10);
    private static float circleY = ScreenUtils.dip2px(10);
    private static float outerRadius = ScreenUtils.dip2px(8);

    /**
     * 获取连续颜色表
     *
     * @param N 等份数
     * @return 颜色表
     */
    public static int[] getColors(int N) {
        // N = 0 gives an empty array and a negative N throws NegativeArraySizeException.
        int[] result = new int[N];
        // Positions are i/N, so 1 is never reached: N = 3 samples 0, 1/3 and 2/3.
        float step = 1.0f / N;
        for (int i = 0; i < N; i++) {
            result[i] = interpCircleColor(COLOR_CIRCLE, i * step);
        }
        return result;
    }

    /**
     * 根据比例关系计算过度色
     *
     * @param colors 颜色表
     * @param unit   比例 0~1
     * @return 位于unit比例的过度色
     */
    private static int interpCircleColor(int colors[], float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // Maps unit onto the colors.length - 1 gaps between keys: with the 7 keys, unit 0.25 gives
        // x = 1.5, so i = 1 and the result lies halfway between keys 1 and 2.
        float x = unit * (colors.length - 1);
        int i = (int) x;
        x -= i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), x);
        int r = ave(Color.red(c0), Color.red(c1), x);
        int g = ave(Color.green(c0), Color.green(c1), x);
        int b = ave(Color.blue(c0), Color.blue(c1), x);

        return Color.argb(a, r, g, b);
    }

    private static int ave(int s, int d, float p) {
        // Rounds the scaled difference, e.g. s 255, d 0, p 0.5 gives 255 + round(-127.5) = 128.
        return s + Math.round(p * (d - s));
    }
}
