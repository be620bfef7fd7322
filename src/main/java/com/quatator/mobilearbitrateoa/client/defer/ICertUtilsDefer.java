/*
 * Pluggable string-to-string signing hook, supplied through DeferUtilsManager.
 */
package com.quatator.mobilearbitrateoa.client.defer;

public interface ICertUtilsDefer {
    String clientForAndroidSignString(String string);
}
