/*
 * Empty listener type that AppListenerManager holds and the event proxy dispatches.
 */
package com.quatator.newmobilearbitrate.event;

public interface AppListener {

}
