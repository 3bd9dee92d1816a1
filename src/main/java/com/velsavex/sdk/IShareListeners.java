/*
 * Marker interface for share callbacks; it declares no methods.
 */
package com.velsavex.sdk;

public interface IShareListeners {
}
