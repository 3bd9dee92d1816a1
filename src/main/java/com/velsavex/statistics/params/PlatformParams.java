/*
 * Collects device identifiers in one call. GetParamsForPlatform asks an OaidRequester for the OAID
 * and the limit-ad-tracking flag, then asks an ImeiRequester for the IMEI. An exception from
 * either requester propagates, so no partly filled object is returned.
 */
package com.velsavex.statistics.params;

import android.content.Context;

import com.velsavex.statistics.utils.ImeiRequester;
import com.velsavex.statistics.utils.OaidRequester;

/**
 * 平台设备标识：OAID 与 IMEI
 */
public class PlatformParams {
    public String oaid;
    public boolean isLimitAdTrackingEnabled;
    public String imei;

    public static PlatformParams GetParamsForPlatform(Context context) throws Exception {
        PlatformParams params = new PlatformParams();
        OaidRequester oaidRequester = new OaidRequester(context);
        params.oaid = oaidRequester.getOaid();
        params.isLimitAdTrackingEnabled = oaidRequester.getIsLimitAdTrackingEnabled();
        params.imei = new ImeiRequester(context).getImei();
        return params;
    }
}
