/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.model;

public class VivoAdError {
    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
