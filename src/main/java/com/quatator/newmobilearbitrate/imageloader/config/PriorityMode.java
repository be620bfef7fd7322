/*
 * Integer priority levels, ordered from low at 1 to immediate at 4.
 */
package com.quatator.newmobilearbitrate.imageloader.config;

public interface PriorityMode {

    int PRIORITY_LOW = 1;

    int PRIORITY_NORMAL = 2;

    int PRIORITY_HIGH = 3;

    int PRIORITY_IMMEDIATE = 4;


}
