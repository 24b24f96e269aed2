/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.jalravan.android.ultimatewordsearch;

public interface SettingsMarker {
}
