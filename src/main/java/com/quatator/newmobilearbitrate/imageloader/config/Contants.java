/*
 * String prefixes and path pieces used to build Android resource and asset file URIs.
 */
package com.quatator.newmobilearbitrate.imageloader.config;

public interface Contants {

    String ANDROID_RESOURCE = "android.resource://";
    String FOREWARD_SLASH = "/";
    String RAW = "/raw/";
    String ASSERTS_PATH = "file:///android_asset/";

}
