/*
 * Combines MobileListenerAdapter's behavior with the empty AppListener type, adding no members.
 */
package com.quatator.newmobilearbitrate.event;

import cn.almevik.javasupport.event.MobileListenerAdapter;

public class AppListenerAdapter  extends MobileListenerAdapter implements AppListener{
}
