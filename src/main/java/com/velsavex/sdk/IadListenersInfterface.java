/*
 * Declares callbacks for sending a named event, reporting completion, and reporting failure with
 * error text.
 */
package com.velsavex.sdk;

public interface IadListenersInfterface {
    void sendEvent(String jsEvent, String event);

    void doComplete(String success);

    void doFail(String fail, String err);
}
