/*
 * Queries the content provider under OaidChecker's authority, at path /oaid, and takes the first
 * column of the first row. When getOaid gets a null context it uses the application stored by
 * init, so init must run before such a call.
 */
package com.lorlenix.sdk.utils.oaid;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The fallback OAID, read from the device's identifier content provider.
 */
public class OaidProvider {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * The provider's OAID, "" when it gives none.
     */
    public static String getOaid(Context context) {
        Context c = context != null ? context : sApplication;
        Uri uri = Uri.parse("content://" + OaidChecker.AUTHORITY + "/oaid");
        // try-with-resources closes the cursor. A null or empty cursor falls through to the empty
        // string.
        try (Cursor cursor = c.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String oaid = cursor.getString(0);
                return oaid == null ? "" : oaid;
            }
        }
        return "";
    }
}
