/* Stand-in for the vivo union SDK (com.vivo.unionsdk.open, vivo sign-in and exit), which is not served by any registry: only the members this app calls. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
