package com.kwai.monitor.payload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Kuaishou Turbo SDK's channel helper: the channel comes from the app's manifest
 * meta-data, null when there is none.
 */
public class TurboHelper {
    public static final String CHANNEL_META_DATA = "KS_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
