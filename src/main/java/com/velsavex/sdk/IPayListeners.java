/*
 * Payment result callback: doFail on failure and doComplete on completion, each with a result
 * string.
 */
package com.velsavex.sdk;

public interface IPayListeners {
    void doFail(String result);

    void doComplete(String result);
}
