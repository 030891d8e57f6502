/*
 * Shows web pages in dialogs. openCenter keeps at most one user-center dialog in a static field
 * and closes the previous one first. showWebDialog builds a fresh WebView and Dialog on each call
 * and routes non-http links to UrlActionHandler.
 */
package com.lorlenix.sdk.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.UrlActionHandler;

/**
 * The user-center panel: a dialog with a web view.
 */
public class CenterMagnetView {
    private static Dialog sCenterDialog;

    /**
     * Opens the panel on the URL, or on the center's own page when the URL is empty. An empty
     * title gives the default one.
     */
    public static void openCenter(String url, String title) {
        // Closing first means a second open replaces the panel instead of stacking two dialogs.
        closeCenter();
        // Example: openCenter("", "") loads serverUrl + /center with the 用户中心 title.
        sCenterDialog = showWebDialog(TextUtils.isEmpty(url) ? SdkConfig.serverUrl + "/center" : url,
                TextUtils.isEmpty(title) ? "用户中心" : title);
    }

    public static void closeCenter() {
        if (sCenterDialog != null && sCenterDialog.isShowing()) {
            sCenterDialog.dismiss();
        }
        sCenterDialog = null;
    }

    /**
     * A dialog whose web view loads the URL. The page's own action URLs (not http) go to
     * UrlActionHandler.
     */
    public static Dialog showWebDialog(String url, String title) {
        Context context = AppUtil.getContext();
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String action = request.getUrl().toString();
                // The prefix test also matches https. Any other scheme is handed to
                // UrlActionHandler, and returning true stops the WebView from loading it.
                if (action.startsWith("http")) {
                    return false;
                }
                UrlActionHandler.handleUrlAction(action);
                return true;
            }
        });
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(webView);
        dialog.show();
        return dialog;
    }
}
