/*
 * Dispatches an action URL to an SDK operation. The action taken from the URL by UriUtil.getAction
 * is compared with string resources looked up by name, and the first branch that matches runs. The
 * branches open a web popup through WyMiddle, open or close the user center, launch an http link,
 * or share through WxShareHelper. The share branches read their query parameters from the parsed
 * Uri, then load the bitmap and make the share call on a new background thread.
 */
package com.lorlenix.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tgag.slzl.wxapi.WxShareHelper;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.ui.usercenter.CenterMagnetView;

public class UrlActionHandler {
    /**
     * Branches are tested in order, so an action that matches an earlier resource string never
     * reaches a later one; input that matches no branch is ignored.
     */
    public static void handleUrlAction(String urlAction) {
        String action = UriUtil.getAction(urlAction);

        if (action.equals(AppUtil.getString(AppUtil.getResourceId("wy_click_popup_web_view", "string")))) {
            WyMiddle.analysisUrl(urlAction);
        } else if (action.equals(AppUtil.getString(AppUtil.getResourceId("wy_click_open_center", "string")))) {
            // A url parameter is decoded before use; if it is missing or empty, the center opens
            // with an empty url.
            Uri uri = Uri.parse(urlAction);
            String url = UriUtil.getParam(uri, "url");
            if (!TextUtils.isEmpty(url)) {
                String realUrl = AppUtil.decodeParam(url);
                CenterMagnetView.openCenter(realUrl, "");
            } else {
                CenterMagnetView.openCenter("", "");
            }
        } else if (urlAction.startsWith(AppUtil.getString(AppUtil.getResourceId("wy_click_close_center", "string")))) {
            CenterMagnetView.closeCenter();
        } else if (action.startsWith("http")) {
            // The full urlAction is opened, not only the action part.
            AppUtil.openUrl(urlAction);
        }
        else if (urlAction.startsWith(AppUtil.getString(AppUtil.getResourceId("wy_app_wx_share", "string")))
                && action.equals(AppUtil.getString(AppUtil.getResourceId("wy_app_wx_share", "string")))) {

            Uri uri = Uri.parse(urlAction);
            String shareType = UriUtil.getParam(uri, "type");

            String appid = UriUtil.getParam(uri, "appid");
            // A non-empty resolved app id overwrites the global SdkConfig.wxAppId before sharing;
            // an empty result keeps the existing id.
            String autoAppid = AppIdUtil.resolveAppId(appid);
            if (!TextUtils.isEmpty(autoAppid)) {
                SdkConfig.wxAppId = autoAppid;
            }

            // Only the image and webpage types are handled; any other type stops after the app id
            // update.
            if (shareType.equals("image")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = "";
                        String imageUrl = AppUtil.decodeParam(UriUtil.getParam(uri, "url"));
                        Bitmap bitmap = BitmapLoader.loadBitmap(imageUrl);
                        // The share is skipped when the bitmap fails to load.
                        if (bitmap != null) WxShareHelper.shareImage(path, false, bitmap);
                    }
                }).start();

            } else if (shareType.equals("webpage")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String webpageUrl = AppUtil.decodeParam(UriUtil.getParam(uri, "url"));

                        String titleParam = UriUtil.getParam(uri, "title");
                        // A missing title or content falls back to the literal strings title and
                        // content.
                        String title = !TextUtils.isEmpty(titleParam) ? titleParam : "title";

                        String contentParam = UriUtil.getParam(uri, "content");
                        String content = !TextUtils.isEmpty(contentParam) ? contentParam : "content";

                        String imageUrl = AppUtil.decodeParam(UriUtil.getParam(uri, "image"));
                        Bitmap bitmap = BitmapLoader.loadBitmap(imageUrl);
                        // Unlike the image branch, a null bitmap is still passed on to
                        // shareWebpage.
                        WxShareHelper.shareWebpage(webpageUrl, title, content, bitmap);
                    }
                }).start();
            }
        }
    }

}
