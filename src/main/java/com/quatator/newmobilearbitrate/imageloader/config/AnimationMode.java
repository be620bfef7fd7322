/*
 * Integer codes naming three animation kinds, numbered 1 to 3.
 */
package com.quatator.newmobilearbitrate.imageloader.config;

public interface AnimationMode {

    int ANIMATIONID = 1;

    int ANIMATION = 2;

    int ANIMATOR = 3;

}
