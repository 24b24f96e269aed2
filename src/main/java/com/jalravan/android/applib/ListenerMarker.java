/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.jalravan.android.applib;

public interface ListenerMarker {}
