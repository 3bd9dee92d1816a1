/*
 * Base ad listener that reports events to statistics through JNIHelper, except under the laya
 * engine, and whose completion and failure hooks do nothing, leaving subclasses to override them.
 */
package com.velsavex.sdk;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import java.util.HashMap;
import java.util.Map;

public class IAdListeners implements IadListenersInfterface{
    @Override
    public void sendEvent(String jsEvent, String event) {
        if (JNIHelper.getSdkConfig().engineType != null) {
            if(JNIHelper.getSdkConfig().engineType.contains("laya")){
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"Laya引擎不做事件上报");
                return;
            }
        }
        // The event text is wrapped in a one-entry map under the key "event" before it is
        // forwarded with jsEvent as the event name.
        Map<String,String> eventInfo = new HashMap<>();
        eventInfo.put("event",event);
        JNIHelper.doOnEventObject(jsEvent,eventInfo);
    }

    @Override
    public void doComplete(String success) {

    }

    @Override
    public void doFail(String fail, String err) {
    }
}
