/*
 * Each of the three lookups is tried only when the one before gave null or an empty string. A
 * missing telephony service skips straight to the locale.
 */
package com.apps.saver.fastcharging;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's country code: the SIM's, else the network's, else the locale's; null when none is
 * known.
 */
class CountryCodeHelper {
    static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm != null ? tm.getSimCountryIso() : null;
        if ((code == null || code.isEmpty()) && tm != null) {
            code = tm.getNetworkCountryIso();
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing the same whatever the device's default locale is.
        return code == null || code.isEmpty() ? null : code.toUpperCase(Locale.US);
    }
}
