/*
 * Resolves the OAID in order of preference: the cached value in YwStatisticsUtils, then the MSA
 * SDK with a 3000 ms wait, then the Huawei client with 3 attempts. Each provider is tried only if
 * its entry class can be loaded. The result, which may be null or empty, is written back to the
 * cache. The limit-ad-tracking flag is set only on the Huawei path and otherwise stays false.
 */
package com.velsavex.statistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velsavex.statistics.Reflection;

public class OaidRequester {
    private static String TAG = "OaidRequester";
    private String oaid;
    private boolean isLimitAdTrackingEnabled;
    Boolean hasMsaOaid = false;
    Boolean hasHuaweiOaid = false;

    public OaidRequester(Context context) throws Exception {
        if (!YwStatisticsUtils.isNullOrEmpty(YwStatisticsUtils.getOaid())) {
            this.oaid = YwStatisticsUtils.oaid;
            LogUtils.d(TAG, "get cache oaid: " + this.oaid);
            return;
        }

        if (context == null) {
            LogUtils.e(TAG, "invalid input param");
            return;
        }

        hasHuaweiOaid = Reflection.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient") != null;
        hasMsaOaid = Reflection.forName("com.bun.miitmdid.core.MdidSdkHelper") != null;

        if (hasMsaOaid) {
            oaid = new MsaOaid(context).getOaid(3000);
        }

        // Huawei is consulted only when MSA is absent or gave a null or empty OAID.
        if (hasHuaweiOaid && TextUtils.isEmpty(oaid)) {
            Object result = HuaweiOaid.getOaidWithRetry(context, 3);
            if (result == null) {
                LogUtils.d(TAG, "OAID Huawei request failed");
            } else {
                // Exceptions from these reflective reads propagate out of the constructor and skip
                // setOaid.
                this.oaid = HuaweiOaid.getId(result);
                this.isLimitAdTrackingEnabled = HuaweiOaid.isLimitAdTrackingEnabled(result);
            }
        }
        YwStatisticsUtils.setOaid(oaid);
        LogUtils.d(TAG, "OAID: " + oaid);
    }

    public String getOaid() {
        return oaid;
    }

    public boolean getIsLimitAdTrackingEnabled() {
        return isLimitAdTrackingEnabled;
    }
}
