/*
 * Obtains an OAID from the MSA identifier SDK, which reports through a listener interface, by
 * making that interface a dynamic proxy whose handler is this object. getOaid creates a one-slot
 * queue, finds the listener interface by name, builds the proxy and starts the SDK reflectively
 * with it. The OnSupport callback then offers the OAID into the queue while getOaid waits on it up
 * to the timeout. A missing class, a proxy failure or a null init result returns "" early, and a
 * timeout returns null. The init result code is only logged; it never ends the wait.
 */
package com.velsavex.statistics.utils;

import android.content.Context;

import com.velsavex.statistics.Reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MsaOaid implements InvocationHandler {
    private Context context;
    private static String TAG = "MsaOaid";


    /**
     * Keeps the application context rather than the one passed in; a null context throws here.
     */
    public MsaOaid(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /**
     * Shared between getOaid, which replaces it on each call, and invoke, which offers into it
     * from the SDK callback. With capacity 1, only the first reported value is kept and later
     * offers are dropped.
     */
    BlockingQueue<String> oaidHolder = null;

    public String getOaid(long timeoutMs) throws InterruptedException
    {
        // Created before the SDK is started, so a callback fired during InitSdk already finds a
        // queue.
        oaidHolder = new LinkedBlockingQueue<String>(1);

        Class<?> listenerClass = getOaidListenerClass();
        if( listenerClass == null ) return "";

        Object unionIdentifierListener = createOaidProxyListener(listenerClass);

        if (unionIdentifierListener == null )
        {
            return "";
        }

        Object initResult = initMsaSdk(listenerClass, unionIdentifierListener);
        if( initResult == null ) return "";
        int iRet = (Integer)initResult;
        // Every branch only logs, so even a known error code still waits in poll until a value
        // arrives or the timeout passes.
        switch(iRet){
            case MsaErrorCode.INIT_ERROR_DEVICE_NOSUPPORT:
            {
                LogUtils.d(TAG, "MSA Error - INIT_ERROR_DEVICE_NOSUPPORT");
                break;
            }
            case MsaErrorCode.INIT_ERROR_LOAD_CONFIGFILE:
            {
                LogUtils.d(TAG, "MSA Error - INIT_ERROR_LOAD_CONFIGFILE");
                break;
            }
            case MsaErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT:
            {
                LogUtils.d(TAG, "MSA Error - INIT_ERROR_MANUFACTURER_NOSUPPORT");
                break;
            }
            case MsaErrorCode.INIT_ERROR_RESULT_DELAY:
            {
                LogUtils.d(TAG, "MSA Error - INIT_ERROR_RESULT_DELAY");
                break;
            }
            case MsaErrorCode.INIT_ERROR_BEGIN:
            {
                LogUtils.d(TAG, "MSA Error - INIT_ERROR_BEGIN");
                break;
            }
            case MsaErrorCode.INIT_HELPER_CALL_ERROR:
            {
                LogUtils.d(TAG, "MSA Error - INIT_HELPER_CALL_ERROR");
                break;
            }
            default:{
                break;
            }
        }

        LogUtils.d(TAG, "MSA Response: " + iRet);

        // Returns the first value offered by invoke, which may be "" when the SDK gave no OAID, or
        // null if nothing arrived within timeoutMs. InterruptedException propagates to the caller.
        return oaidHolder.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private Object initMsaSdk(Class listenerClass, Object unionIdentifierListener) {
        if (listenerClass == null || unionIdentifierListener == null) {
            return null;
        } else {
            try {
                return Reflection.runStaticMethod("com.bun.miitmdid.core.MdidSdkHelper", "InitSdk", new Class[]{Context.class, boolean.class, listenerClass}, this.context, true, unionIdentifierListener);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    private Class getMdidSdkHelperClass() {
        return Reflection.forName("com.bun.miitmdid.core.MdidSdkHelper");
    }

    private Class getOaidListenerClass() {
        return Reflection.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
    }

    /**
     * With this as the handler, every method called on the listener, including Object methods such
     * as toString, is routed into invoke.
     */
    private Object createOaidProxyListener(Class<?> listener) {
        try {
            return Proxy.newProxyInstance(
                    listener.getClassLoader(),
                    new Class[] {listener},
                    this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method == null) {
            return null;
        } else {
            String methodName = method.getName();
            if (methodName == null) {
                return null;
            } else {
                if (args == null) {
                    args = new Object[0];
                }

                if (methodName.equals("OnSupport")) {
                    // The first argument is checked only for its type; its value is not used.
                    if (!(args[0] instanceof Boolean)) {
                        LogUtils.d(TAG, "OnSupport isSupport is not Boolean");
                        return null;
                    }

                    Object oaidObject = Reflection.runInstanceMethod(args[1], "getOAID", null);
                    if (oaidObject == null) {
                        // Offering "" lets the waiting getOaid return at once instead of timing
                        // out.
                        oaidHolder.offer("");
                    }
                    else
                    {
                        LogUtils.d(TAG, "MSA OAID: " + oaidObject);
                        oaidHolder.offer((String)oaidObject);
                    }
                }

                return null;
            }
        }
    }

    public class MsaErrorCode {
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
        public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
        public static final int INIT_ERROR_RESULT_DELAY = 1008614;
        public static final int INIT_HELPER_CALL_ERROR = 1008615;
        public static final int INIT_ERROR_BEGIN = 1008610;

        public MsaErrorCode() {
        }
    }
}
