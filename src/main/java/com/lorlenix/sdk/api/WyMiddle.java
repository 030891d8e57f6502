/*
 * Holds static hooks between the game and the SDK. It keeps the game's login listener and the
 * one-click listener that FastLoginHelper calls. It passes an OAID on to FusionUtil, and it turns
 * a link's url parameter into a web dialog.
 */
package com.lorlenix.sdk.api;

import android.net.Uri;

import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.UriUtil;

public class WyMiddle {
    /** The game's login listener. */
    public static CallBackListener<WyUserInfo> sLoginCallbackListener;
    /** Told when a one-click provider becomes ready. */
    public static CallBackListener<String> sOneClickLoginListener;

    public static void setOneClickLogin(CallBackListener<String> listener) {
        sOneClickLoginListener = listener;
    }

    public static void setFusionOaid(String oaid) {
        FusionUtil.getInstance().setOaid(oaid);
    }

    /**
     * Shows a dialog whose web view loads the page that the URL's "url" parameter names.
     */
    public static void analysisUrl(String url) {
        // The string is parsed, its url query parameter is taken and then percent-decoded. The
        // empty title is set on the dialog as it is.
        CenterMagnetView.showWebDialog(AppUtil.decodeParam(UriUtil.getParam(Uri.parse(url), "url")), "");
    }
}
