/*
 * Integer codes for four image shapes, numbered from zero upward.
 */
package com.quatator.newmobilearbitrate.imageloader.config;

public interface ShapeMode {

    int RECT = 0;
    int RECT_ROUND = 1;
    int OVAL = 2;
    int SQUARE = 3;

}
