/*
 * Drives the login activity through its views. open sets the agreement flag and starts the
 * activity, tap finds a method's icon by its label and clicks it, and screen and title read the
 * fragment in the base container. The tests cover the title, skin and contact views, the agreement
 * check and reading rule, each method's target page, and the WeChat code returning through
 * WXEntryActivity. They also cover one-click and fast login, the box account, and the back key and
 * click throttle.
 */
package com.lorlenix.sdk.user.login.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.sdk.SdkTestBase;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.net.result.ResultInit.ResultInitConfigAdaptionSkin.ResultInitSkinLogin;
import com.lorlenix.sdk.user.login.WyLoginActivity;
import com.lorlenix.sdk.user.login.fast.FastLoginHelper;
import com.lorlenix.sdk.user.login.fast.OneClickUtils;
import com.lorlenix.sdk.user.login.phone.PhoneLoginFragment;
import com.lorlenix.sdk.user.login.visitor.VisitorRegisterFragment;
import com.lorlenix.sdk.user.login.wyaccount.UserAgreementFragment;
import com.lorlenix.sdk.user.login.wyaccount.WyAccountRegisterOrLoginFragment;
import com.lorlenix.sdk.user.login.wyaccount.WyForgetPwd.ForgetPwdFragment;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.lorlenix.stubs.OneClickProvider;
import com.lorlenix.xbox.sdk.open.XBoxGameSDK;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tgag.slzl.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginScreenTest extends SdkTestBase {
    private WyLoginActivity login;

    private <T extends View> T view(String id) {
        // Views are looked up by resource name through AppUtil, which turns the name into the
        // numeric id.
        return login.findViewById(AppUtil.getResourceId(id, "id"));
    }

    private void open(boolean agree) {
        // Set before the activity is built, so the screen starts in the wanted agreement state.
        SdkConfig.agreementChecked = agree;
        login = openLogin();
    }

    /** Taps the icon of the method with that label, after the click throttle's interval. */
    private void tap(String label) {
        // Two seconds of looper time pass first, so that the click times AppUtil keeps let this
        // click through. The idle afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LinearLayout row = (LinearLayout) ((LinearLayout) view("wy_login_method_rv")).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            TextView text = item.findViewById(AppUtil.getResourceId("wy_login_method_tv", "id"));
            // Every item with that label is clicked. A label missing from the row clicks nothing,
            // and the later asserts see no change.
            if (text.getText().toString().equals(label)) {
                item.findViewById(AppUtil.getResourceId("wy_login_method_iv", "id")).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown now, and its title. */
    private Fragment screen() {
        // Queued transactions run first, so replacements made by a click are visible to
        // findFragmentById.
        login.getFragmentManager().executePendingTransactions();
        return login.getFragmentManager().findFragmentById(AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    private String title() {
        return ((TextView) screen().getView().findViewById(AppUtil.getResourceId("wy_page_title_tv", "id"))).getText().toString();
    }

    private int checkImage() {
        // Compares the resource id the check icon's drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(((ImageView) view("wy_user_privacy_select_iv")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void displaysTitleSkinAndContactLink() {
        // With no logo URL, the title text shows in the skin's colours. A logo URL, even one for a
        // file that does not exist, hides the title and shows the logo, and contactCustomerVisible
        // shows the contact link.
        open(false);
        TextView title = view("wy_title_tv");
        assertEquals("示例游戏", title.getText().toString());
        assertEquals(View.GONE, view("wy_logo_iv").getVisibility());
        assertEquals(Color.parseColor("#333333"), title.getCurrentTextColor());
        assertEquals(Color.parseColor("#F5F5F5"), ((ColorDrawable) view("wy_fragment_fist_login_ly").getBackground()).getColor());
        assertEquals(View.GONE, view("wy_contact_customer_tv").getVisibility());
        SdkConfig.contactCustomerVisible = true;
        SdkConfig.logoImageUrl = "file:///nonexistent.png";
        open(false);
        // These statics are reset right after open, because SdkTestBase leaves them alone and they
        // would leak into later tests.
        SdkConfig.contactCustomerVisible = false;
        SdkConfig.logoImageUrl = "";
        assertEquals(View.VISIBLE, view("wy_contact_customer_tv").getVisibility());
        assertEquals(View.VISIBLE, view("wy_logo_iv").getVisibility());
        assertEquals(View.GONE, view("wy_title_tv").getVisibility());
    }

    @Test
    public void agreementCheckToggles() {
        open(false);
        assertEquals(AppUtil.getResourceId("wy_iv_select_false", "drawable"), checkImage());
        // Tapping the icon checks the box and tapping the hint text unchecks it, so both views
        // toggle the same state.
        view("wy_user_privacy_select_iv").performClick();
        assertEquals(AppUtil.getResourceId("wy_iv_select_true", "drawable"), checkImage());
        view("wy_user_agreement_select_hit_tv").performClick();
        assertEquals(AppUtil.getResourceId("wy_iv_select_false", "drawable"), checkImage());
    }

    @Test
    public void uncheckedAgreementOpensTheAgreementUntilItIsRead() {
        open(false);
        // With the box unchecked and the agreement unread, a tap opens the agreement instead of
        // the method. Popping back marks the agreement read, in SdkConfig and in the preference,
        // so the second tap stays on the first page and only shows a toast.
        tap("游客登录");
        assertTrue(screen() instanceof UserAgreementFragment);
        assertEquals("用户协议", title());
        login.getFragmentManager().popBackStackImmediate();
        assertFalse(SdkConfig.needReadAgreement);
        assertFalse(SharedPrefUtils.getInstance().getBoolean(FirstLoginFragment.readAgreementKey, true));
        tap("游客登录");
        assertTrue(screen() instanceof FirstLoginFragment);
        assertEquals("请先阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndAgreementTexts() {
        open(false);
        // The privacy text and the agreement text each push their own page, told apart by its
        // title.
        view("wy_user_privacy_select_tv").performClick();
        assertEquals("隐私政策", title());
        login.getFragmentManager().popBackStackImmediate();
        view("wy_user_agreement_select_tv").performClick();
        assertEquals("用户协议", title());
    }

    @Test
    public void guestOpensTheSavedVisitorAccount() {
        open(true);
        tap("游客登录");
        assertEquals("游客注册", title());
        // Two users are saved, the visitor first and then an account. The visitor method then
        // opens v-1's page, and v-1 stays first in the saved list.
        AppUtil.saveUserInfo(null, new UserInfo("v-1", "t-1", "visitor"));
        AppUtil.saveUserInfo(null, new UserInfo("a-1", "t-2", "account"));
        // The page's own back icon returns to the first page before the second tap.
        screen().getView().findViewById(AppUtil.getResourceId("wy_back_iv", "id")).performClick();
        tap("游客登录");
        assertTrue(screen() instanceof VisitorRegisterFragment);
        assertEquals("游客账号：v-1", title());
        assertEquals("v-1", AppUtil.getUserInfos().get(0).getUid());
    }

    @Test
    public void registerAndPhone() {
        open(true);
        // The register and phone methods each replace the first page with their own fragment.
        // Popping back between them keeps the second tap on the first page.
        tap("账号注册");
        assertTrue(screen() instanceof WyAccountRegisterOrLoginFragment);
        assertEquals("账号注册", title());
        login.getFragmentManager().popBackStackImmediate();
        tap("手机登录");
        assertTrue(screen() instanceof PhoneLoginFragment);
    }

    @Test
    public void weixinWithoutAppIdOrWeChat() {
        open(true);
        // An empty wxAppId fails before WeChat is asked. With an id set, an API object is created
        // and kept on WySDK, even though WeChat is not installed here.
        tap("微信登录");
        assertEquals("微信登录参数错误", ShadowToast.getTextOfLatestToast());
        SdkConfig.wxAppId = "wx0001";
        tap("微信登录");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNotNull(WySDK.iwxapi);
    }

    @Test
    public void weixinCodeComesBackThroughWXEntryActivity() {
        open(true);
        IWXAPI api = mock(IWXAPI.class);
        // The mocked handleIntent calls the handler's onResp with a granted auth code, so
        // WXEntryActivity runs as if WeChat had replied.
        doAnswer(call -> {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            ((IWXAPIEventHandler) call.getArgument(1)).onResp(resp);
            return true;
        }).when(api).handleIntent(any(), any());
        WySDK.iwxapi = api;
        // The login activity pauses while WXEntryActivity runs and resumes after it. On resume the
        // code shows in the title and the stored key is emptied, so the code is used once.
        loginController.pause();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        loginController.resume();
        assertEquals("微信授权码：wx-code-1", title());
        assertEquals("", SharedPrefUtils.getInstance().getString(FirstLoginFragment.wxUserInfoCodeKey));
    }

    @Test
    public void oneClickShowsWhenReadyAndFastLoginKeyComesFirst() throws Exception {
        recordLogins();
        OneClickProvider.setPhoneNumber("13900000001");
        SdkConfig.oneClickKey = "key-2";
        open(true);
        // One-click stays out of the row until OneClickUtils is initialised with the configured
        // key. It then appears just before the box method.
        assertFalse(methods(login).contains("一键登录"));
        OneClickUtils.getInstance().init("key-2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号注册,游客登录,手机登录,微信登录,一键登录,盒子登录", methods(login));
        // With a fast login key set, the first one-click tap logs in. With the key cleared, the
        // second tap logs in with a different result. With no phone number, the third tap only
        // shows a failure toast.
        SdkConfig.fastLoginKey = "key-1";
        FastLoginHelper.getInstance().init("key-1");
        tap("一键登录");
        await(() -> logins.size() == 1);
        SdkConfig.fastLoginKey = "";
        tap("一键登录");
        await(() -> logins.size() == 2);
        OneClickProvider.setPhoneNumber(null);
        tap("一键登录");
        // Reset by hand because SdkTestBase does not reset these keys.
        SdkConfig.oneClickKey = "";
        assertNotEquals(logins.get(0), logins.get(1));
        assertTrue(logins.get(1).startsWith("ok "));
        assertEquals("登录失败,msg:no phone number on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boxOpensTheBoxAccount() {
        open(true);
        // The signed-in box uid appears in the box account page's title.
        XBoxGameSDK.getInstance().setSignedInUid("box-7");
        tap("盒子登录");
        assertEquals("盒子账号：box-7", title());
    }

    @Test
    public void contactBackKeyAndClickThrottle() {
        open(true);
        View root = screen().getView();
        // The root consumes the release of the back key but not the press.
        assertTrue(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        FirstLoginFragment first = (FirstLoginFragment) screen();
        // Two method clicks come with no time between them. Only the first opens its page, because
        // the click throttle drops the second.
        first.onLoginMethodClick("register");
        first.onLoginMethodClick("mobile");
        assertTrue(screen() instanceof WyAccountRegisterOrLoginFragment);
        login.getFragmentManager().popBackStackImmediate();
        // The contact link opens the forgotten-password page.
        view("wy_contact_customer_tv").performClick();
        assertTrue(screen() instanceof ForgetPwdFragment);
    }

    @Test
    public void adapterSelectionTakesTheTapPath() {
        open(true);
        ResultInitSkinLogin.ConfigMap config = new ResultInitSkinLogin.ConfigMap();
        config.type = "mobile";
        // Handing the adapter a config of type mobile takes the same route as a tap and opens the
        // phone page.
        new LoginMethodClickAdapter((FirstLoginFragment) screen()).onMethodSelected(config);
        assertTrue(screen() instanceof PhoneLoginFragment);
    }
}
