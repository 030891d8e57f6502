/*
 * Colours text and backgrounds from the skin object stored as JSON under SKIN_KEY. The skin is
 * read and parsed again on every call, so a newly stored skin applies to the next view styled. A
 * missing skin or an empty colour leaves the view's own colour in place.
 */
package com.lorlenix.sdk.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.sdk.net.result.ResultInit.ResultInitConfigAdaptionSkin;

/**
 * Applies the skin that WySDK.init stored; does nothing when none is stored.
 */
public class ViewUtil {
    public static final String SKIN_KEY = "wySkin";

    private static ResultInitConfigAdaptionSkin skin() {
        return SharedPrefUtils.getInstance().getObject(SKIN_KEY, ResultInitConfigAdaptionSkin.class);
    }

    public static void applyTextStyle(TextView view) {
        ResultInitConfigAdaptionSkin skin = skin();
        if (skin != null && !TextUtils.isEmpty(skin.textColor)) {
            view.setTextColor(AppUtil.parseColor(skin.textColor));
        }
    }

    public static void applyBackground(View view) {
        ResultInitConfigAdaptionSkin skin = skin();
        if (skin != null && !TextUtils.isEmpty(skin.backgroundColor)) {
            view.setBackgroundColor(AppUtil.parseColor(skin.backgroundColor));
        }
    }
}
