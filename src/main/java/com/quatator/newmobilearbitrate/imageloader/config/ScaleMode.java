/*
 * Integer codes for two image scale modes, center crop and fit center.
 */
package com.quatator.newmobilearbitrate.imageloader.config;

public interface ScaleMode {

    int CENTER_CROP = 1;
    int FIT_CENTER = 2;

}
