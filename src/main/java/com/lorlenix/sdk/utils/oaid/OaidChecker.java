/*
 * Checks for the identifier content provider by asking the package manager to resolve its
 * authority, the same authority that OaidProvider queries.
 */
package com.lorlenix.sdk.utils.oaid;

import android.content.Context;

public class OaidChecker {
    /** Authority of the device's identifier content provider. */
    public static final String AUTHORITY = "com.android.id.oaid";

    /**
     * Whether the device's identifier content provider is installed.
     */
    public static boolean isAvailable(Context context) {
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }
}
