package com.lorlenix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlenix.sdk.SdkTestBase;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.base.SdkConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class UrlActionHandlerTest extends SdkTestBase {
    private static final String PAGE = "https://example.com/page?a=1";

    /**
     * Takes the newest dialog's content view and expects the WebView to be its first child. With
     * no dialog shown this throws a NullPointerException, and any other first child fails the
     * cast.
     */
    private static String loadedUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Each share gets a fresh mock IWXAPI in WySDK.iwxapi, so the captor sees only that call's
     * request. timeout(5000) allows sendReq to arrive asynchronously within five seconds, and the
     * cast fails if some other BaseReq is sent.
     */
    private static SendMessageToWX.Req sharedRequest(String url) {
        IWXAPI api = mock(IWXAPI.class);
        WySDK.iwxapi = api;
        UrlActionHandler.handleUrlAction(url);
        ArgumentCaptor<BaseReq> req = ArgumentCaptor.forClass(BaseReq.class);
        verify(api, timeout(5000)).sendReq(req.capture());
        return (SendMessageToWX.Req) req.getValue();
    }

    @Test
    public void popupWebViewLoadsTheDecodedUrl() {
        // Encoding keeps PAGE's own ?a=1 inside the url parameter instead of letting it merge into
        // the action URL's query.
        UrlActionHandler.handleUrlAction("wysdk://popup_web_view?url=" + Uri.encode(PAGE));
        assertEquals(PAGE, loadedUrl());
    }

    @Test
    public void centerOpensOnTheUrlOrItsOwnPageAndCloses() {
        UrlActionHandler.handleUrlAction("wysdk://open_center?url=" + Uri.encode(PAGE));
        assertEquals(PAGE, loadedUrl());
        Dialog first = ShadowDialog.getLatestDialog();
        // Without a url parameter the center falls back to the server's /center page. The earlier
        // center dialog is dismissed rather than left open under the new one.
        UrlActionHandler.handleUrlAction("wysdk://open_center");
        assertEquals(server.url() + "/center", loadedUrl());
        assertFalse(first.isShowing());
        Dialog center = ShadowDialog.getLatestDialog();
        assertTrue(center.isShowing());
        UrlActionHandler.handleUrlAction("wysdk://close_center?from=page");
        assertFalse(center.isShowing());
    }

    @Test
    public void httpOpensTheBrowser() {
        // A URL without the wysdk scheme becomes an ACTION_VIEW intent, which Robolectric records
        // instead of starting a browser.
        UrlActionHandler.handleUrlAction(PAGE);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PAGE, intent.getDataString());
    }

    @Test
    public void imageShareSendsTheImageToTheChat() throws Exception {
        // A real 4x4 PNG is written so that the image share has a decodable file, passed by its
        // file: URI.
        File png = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SendMessageToWX.Req req = sharedRequest("wysdk://wx_share?type=image&appid=wx-share-1&url="
                + Uri.encode(png.toURI().toString()));
        // The appid parameter also overwrites SdkConfig.wxAppId as a side effect of the share.
        assertEquals("wx-share-1", SdkConfig.wxAppId);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void webpageShare() {
        SendMessageToWX.Req req = sharedRequest("wysdk://wx_share?type=webpage&title=T&content=C&url=" + Uri.encode(PAGE));
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("T", req.message.title);
        assertEquals("C", req.message.description);
        // With no title or content, the message gets the literal defaults "title" and "content".
        req = sharedRequest("wysdk://wx_share?type=webpage&url=" + Uri.encode(PAGE));
        assertEquals("title", req.message.title);
        assertEquals("content", req.message.description);
    }
}
