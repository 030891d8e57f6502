/*
 * Wraps an image or a webpage link in a WeChat media message and sends it through send, which
 * builds the request, picks the scene and picks the API object. Image shares choose chat or
 * timeline, but webpage shares always go to the chat.
 */
package com.tgag.slzl.wxapi;

import android.graphics.Bitmap;

import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.utils.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat: to the chat, or to the timeline when timeline is true.
 */
public class WxShareHelper {
    public static void shareImage(String path, boolean timeline, Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        // The bitmap data is always set by the constructor; a non-empty path is added alongside
        // it.
        if (!path.isEmpty()) {
            imageObject.setImagePath(path);
        }
        send(new WXMediaMessage(imageObject), timeline);
    }

    public static void shareWebpage(String url, String title, String content, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        // The thumbnail is optional; without it the message carries only the link, title and
        // description.
        if (bitmap != null) {
            message.setThumbImage(bitmap);
        }
        send(message, false);
    }

    private static void send(WXMediaMessage message, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Uses the same fallback as WXEntryActivity: the shared WySDK.iwxapi first, or else a new
        // one for SdkConfig.wxAppId on the application context.
        IWXAPI api = WySDK.iwxapi != null ? WySDK.iwxapi : WXAPIFactory.createWXAPI(AppUtil.getContext(), SdkConfig.wxAppId);
        api.sendReq(req);
    }
}
