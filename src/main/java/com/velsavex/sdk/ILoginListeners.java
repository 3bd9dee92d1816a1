/*
 * Declares a login listener type with no methods; SdkManager.init passes it to each module's init.
 */
package com.velsavex.sdk;

public interface ILoginListeners {
}
