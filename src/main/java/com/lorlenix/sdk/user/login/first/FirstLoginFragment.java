/*
 * Builds the first login screen: it reads the cached login-method config from shared preferences,
 * orders it by a fixed type list, and lays each method out as an equal-width icon in one
 * horizontal row, hiding one_click until a one-click provider reports ready. Every tap goes
 * through the agreement gate in onLoginMethodClick, then goes either to the presenter (guest,
 * register, mobile, box) or straight to the WeChat or one-click helpers. The presenter answers
 * through the show* methods, each of which wires the next fragment to a fresh model and presenter
 * and swaps it into the shared content container. A WeChat auth code arrives through shared
 * preferences and is consumed once in onResume.
 */
package com.lorlenix.sdk.user.login.first;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorlenix.sdk.api.WyMiddle;
import com.lorlenix.sdk.api.WySDK;
import com.lorlenix.sdk.api.info.UserInfo;
import com.lorlenix.sdk.api.info.WyBoxUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;
import com.lorlenix.sdk.base.BaseFragment;
import com.lorlenix.sdk.base.SdkConfig;
import com.lorlenix.sdk.fusion.FusionUtil;
import com.lorlenix.sdk.net.result.ResultInit.ResultInitConfigAdaptionSkin.ResultInitSkinLogin;
import com.lorlenix.sdk.user.login.fast.FastLoginHelper;
import com.lorlenix.sdk.user.login.fast.OneClickUtils;
import com.lorlenix.sdk.user.login.phone.PhoneLoginFragment;
import com.lorlenix.sdk.user.login.phone.PhoneLoginModel;
import com.lorlenix.sdk.user.login.phone.PhoneLoginPresenter;
import com.lorlenix.sdk.user.login.visitor.VisitorModel;
import com.lorlenix.sdk.user.login.visitor.VisitorPresenter;
import com.lorlenix.sdk.user.login.visitor.VisitorRegisterFragment;
import com.lorlenix.sdk.user.login.wyaccount.UserAgreementFragment;
import com.lorlenix.sdk.user.login.wyaccount.WyAccountModel;
import com.lorlenix.sdk.user.login.wyaccount.WyAccountPresenter;
import com.lorlenix.sdk.user.login.wyaccount.WyAccountRegisterOrLoginFragment;
import com.lorlenix.sdk.user.login.wyaccount.WyForgetPwd.ForgetPwdFragment;
import com.lorlenix.sdk.utils.AbiUtil;
import com.lorlenix.sdk.utils.AppUtil;
import com.lorlenix.sdk.utils.BitmapLoader;
import com.lorlenix.sdk.utils.FragmentUtil;
import com.lorlenix.sdk.utils.Logger;
import com.lorlenix.sdk.utils.SharedPrefUtils;
import com.lorlenix.sdk.utils.ToastUtil;
import com.lorlenix.sdk.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirstLoginFragment extends BaseFragment implements FirstLoginView,View.OnClickListener {

    /**
     * Static and replaced on every WeChat attempt; the same instance is also published as
     * WySDK.iwxapi.
     */
    public static IWXAPI wxApi;
    /**
     * Preference key holding a pending WeChat auth code; onResume hands it to the presenter and
     * then blanks it so it is used only once.
     */
    public static String wxUserInfoCodeKey = "wx_user_info_code";
    /**
     * Set to true just before the auth request is sent; nothing in this class sets it back.
     */
    public static boolean wxAuthStarted = false;
    private FirstLoginPresenter presenter;
    private ImageView logoImage;
    private TextView titleText;
    private TextView contactCustomerText;
    private LinearLayout privacySelectLayout;
    private TextView privacySelectText;
    private TextView agreementSelectText;
    private TextView agreementHitText;
    private ImageView privacyCheckImage;
    private LinearLayout methodListLayout;
    private LinearLayout methodRow;
    private RelativeLayout rootLayout;
    /**
     * Screen-local checkbox state, seeded from SdkConfig.agreementChecked and written back only
     * through saveAgreementState.
     */
    private boolean agreementChecked;
    private boolean switchingAccount = false;
    /**
     * Every configured method in loginMethodOrder order, one_click included.
     */
    private List<ResultInitSkinLogin.ConfigMap> allLoginMethods;
    /**
     * The methods actually drawn; it starts as allLoginMethods without one_click and becomes the
     * full list once rebuildVisibleMethods runs.
     */
    private List<ResultInitSkinLogin.ConfigMap> visibleLoginMethods;
    public static String readAgreementKey = "isReadAgreementForLogin";
    /**
     * Fixes the display order; a config entry whose type is not in this list is never shown.
     */
    private static final List<String> loginMethodOrder = Arrays.asList(
            "register", "guest", "mobile", "weixin", "one_click", "box"
    );

    public static FirstLoginFragment newInstance() {
        return new FirstLoginFragment();
    }

    /**
     * Must run before anything touches methodRow, since the row is created here and added as the
     * only child of the method list.
     */
    private void initViews(View root) {
        methodListLayout = root.findViewById(AppUtil.getResourceId("wy_login_method_rv", "id"));
        methodRow = new LinearLayout(AppUtil.getContext());
        methodRow.setOrientation(LinearLayout.HORIZONTAL);
        methodRow.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        );
        methodListLayout.addView(methodRow);
        LinearLayout llCustomer = root.findViewById(AppUtil.getResourceId("wy_contact_customer_ll", "id"));
        rootLayout = root.findViewById(AppUtil.getResourceId("wy_fragment_fist_login_ly", "id"));
        logoImage = root.findViewById(AppUtil.getResourceId("wy_logo_iv", "id"));
        titleText = root.findViewById(AppUtil.getResourceId("wy_title_tv", "id"));
        contactCustomerText = root.findViewById(AppUtil.getResourceId("wy_contact_customer_tv", "id"));
        privacySelectLayout = root.findViewById(AppUtil.getResourceId("wy_user_privacy_select_ll", "id"));
        privacySelectText = root.findViewById(AppUtil.getResourceId("wy_user_privacy_select_tv", "id"));
        agreementSelectText = root.findViewById(AppUtil.getResourceId("wy_user_agreement_select_tv", "id"));
        privacyCheckImage = root.findViewById(AppUtil.getResourceId("wy_user_privacy_select_iv", "id"));
        agreementHitText = root.findViewById(AppUtil.getResourceId("wy_user_agreement_select_hit_tv", "id"));
        // Copying from SdkConfig lets the checkbox keep its state when this fragment is recreated
        // after the agreement page.
        agreementChecked = SdkConfig.agreementChecked;
        privacyCheckImage.setImageResource(AppUtil.getResourceId(SdkConfig.agreementChecked ? "wy_iv_select_true" : "wy_iv_select_false", "drawable"));
        contactCustomerText.setOnClickListener(this);
        privacySelectText.setOnClickListener(this);
        agreementSelectText.setOnClickListener(this);
        privacyCheckImage.setOnClickListener(this);
        agreementHitText.setOnClickListener(this);
        contactCustomerText.setVisibility(SdkConfig.contactCustomerVisible ? View.VISIBLE : View.GONE);
        titleText.setText(AbiUtil.getAppName());
        // A non-empty SdkConfig.logoImageUrl wins; otherwise the stored "wyLogoImUrl" is used, and
        // an empty result falls back to the text title.
        String logoUrl = readConfigValue("wyLogoImUrl", SdkConfig.logoImageUrl);
        if (!TextUtils.isEmpty(logoUrl)) {
            logoImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            BitmapLoader.load(logoUrl, logoImage);
        } else {
            logoImage.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            ViewUtil.applyTextStyle(titleText);
        }

        // With no cached config, both method lists stay null and populateMethodRow returns early,
        // so the row stays empty.
        ResultInitSkinLogin loginConfig = SharedPrefUtils.getInstance().getObject("wyLoginMethod", ResultInitSkinLogin.class);
        if (loginConfig != null) {
            Map<String, ResultInitSkinLogin.ConfigMap> loginMap = loginConfig.getAllLoginConfig();
            List<ResultInitSkinLogin.ConfigMap> orderedList = new ArrayList<>();
            // Example: a map holding weixin, box and guest gives the list guest, weixin, box,
            // whatever the map's own order is.
            for (String type : loginMethodOrder) {
                ResultInitSkinLogin.ConfigMap item = loginMap.get(type);
                if (item != null) {
                    orderedList.add(item);
                }
            }
            this.allLoginMethods = new ArrayList<>(orderedList);
            this.visibleLoginMethods = new ArrayList<>(allLoginMethods);
            // 去掉一键登录(oneClick)
            Iterator<ResultInitSkinLogin.ConfigMap> it = visibleLoginMethods.iterator();
            while (it.hasNext()) {
                if ("one_click".equals(it.next().type)) {
                    it.remove();
                }
            }
        }

        // Posted because the list has no width before layout; running after layout gives
        // populateMethodRow the real width to divide.
        methodListLayout.post(new Runnable() {
            @Override
            public void run() {
                populateMethodRow();
            }
        });
        // If a one-click provider is already ready, this swaps in the full list now; the posted
        // populate then redraws from that list with the measured width.
        refreshMethodRow();
        ViewUtil.applyBackground(rootLayout);
        ViewUtil.applyTextStyle(contactCustomerText);
        ViewUtil.applyTextStyle(privacySelectText);
        ViewUtil.applyTextStyle(agreementSelectText);
        ViewUtil.applyBackground(agreementHitText);
        // A later success from the one-click side re-runs the readiness check so one_click can
        // appear; failures leave the row unchanged.
        WyMiddle.setOneClickLogin(new CallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                refreshMethodRow();
            }
            @Override
            public void onFail(String message) {
            }
        });

        // Only a true value is replaced by the stored flag (default true); once SdkConfig holds
        // false, it is not read again here.
        if(SdkConfig.needReadAgreement){
            SdkConfig.needReadAgreement = SharedPrefUtils.getInstance().getBoolean(readAgreementKey,true);
        }
    }

    /**
     * Example: a 900px list with 3 methods gives items 300px wide; with 1000px each gets 333 and
     * the leftover pixel stays blank. An empty list clears the row.
     */
    private void populateMethodRow() {
        if (methodRow == null || visibleLoginMethods == null) return;

        // Clearing first lets this run repeatedly (on post and on rebuild) without appending
        // duplicate items.
        methodRow.removeAllViews();
        int listWidth = methodListLayout.getWidth();
        int count = visibleLoginMethods.size();
        int itemWidth = (count > 0) ? listWidth / count : 0;

        for (int i = 0; i < visibleLoginMethods.size(); i++) {
            ResultInitSkinLogin.ConfigMap config = visibleLoginMethods.get(i);
            View itemView = createMethodItemView(config, itemWidth);
            methodRow.addView(itemView);
        }
    }

    private View createMethodItemView(final ResultInitSkinLogin.ConfigMap config, int itemWidth) {
        // Inflated without a parent, so the layout params below are the only sizing the item gets.
        View itemView = LayoutInflater.from(AppUtil.getContext()).inflate(
                AppUtil.getResourceId("wy_login_method_item", "layout"), null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);

        ImageView iconView = itemView.findViewById(AppUtil.getResourceId("wy_login_method_iv", "id"));
        TextView labelView = itemView.findViewById(AppUtil.getResourceId("wy_login_method_tv", "id"));

        labelView.setText(config.text);
        bindMethodStyle(iconView, labelView, config.type, config.image, config.color);

        // Only the icon takes taps; the label below it does not respond.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginMethodClick(config.type);
            }
        });

        return itemView;
    }

    private void bindMethodStyle(ImageView imageView, TextView textView, String type, String imageUrl, String color) {
        // A configured image URL overrides the built-in drawable; with no URL and an unknown type,
        // the icon is left unset.
        if (!TextUtils.isEmpty(imageUrl)) {
            BitmapLoader.load(imageUrl, imageView);
        } else {
            Integer resId = getMethodIconRes(type);
            if (resId != null) imageView.setImageResource(resId);
        }
        // A configured color string overrides the shared text style.
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(AppUtil.parseColor(color));
        } else {
            ViewUtil.applyTextStyle(textView);
        }
    }

    /**
     * Returns configValue when it is non-empty, else the stored preference, else ""; for example,
     * a null configValue with nothing stored gives "", not null.
     */
    private String readConfigValue(String key, String configValue) {
        String value = configValue;
        if (TextUtils.isEmpty(value)) {
            value = !TextUtils.isEmpty(SharedPrefUtils.getInstance().getString(key))
                    ? SharedPrefUtils.getInstance().getString(key) : "";
        }
        return value;
    }

    private void saveAgreementState() {
        SdkConfig.agreementChecked = agreementChecked;
    }

    /**
     * The checkbox state is saved first so it survives the trip to the agreement page and back;
     * isPrivacy picks which document is shown.
     */
    private void openUserAgreement(boolean isPrivacy) {
        saveAgreementState();
        Fragment fragment = UserAgreementFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserPrivacy", isPrivacy);
        fragment.setArguments(bundle);
        FragmentUtil.replaceFragment(getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    /**
     * Package-private so that LoginMethodClickAdapter can send its taps through the same gate.
     * When the agreement is unchecked, the user gets either the agreement page or a shake with a
     * toast, and no login starts.
     */
    final void onLoginMethodClick(String type) {
        if (!agreementChecked) {
            if(SdkConfig.needReadAgreement){
                openUserAgreement(false);
            }else{
                privacySelectLayout.startAnimation(AppUtil.getAnimation(5));
                ToastUtil.showToast(AppUtil.getString(AppUtil.getResourceId("wy_please_check_agreement", "string")));
            }
            return;
        }

        // Taps that AppUtil.isClickBlocked reports for the "clickLogin" key return here, before
        // any login starts.
        if (AppUtil.isClickBlocked("clickLogin")) return;

        // A type with no case falls through to the save below and starts nothing.
        switch (type) {
            case "guest":
                if (checkPresenterReady()) {
                    presenter.loginGuest();
                }
                break;
            case "register":
                if (checkPresenterReady()) {
                    presenter.registerAccount();
                }
                break;
            case "mobile":
                if (checkPresenterReady()) {
                    presenter.loginByPhone();
                }
                break;
            case "weixin":
                startWechatLogin();
                break;
            case "one_click":
                // fastLoginKey, once its provider is ready, takes precedence over oneClickKey;
                // otherwise the tap does nothing without oneClickKey.
                if (!TextUtils.isEmpty(SdkConfig.fastLoginKey) && FastLoginHelper.getInstance().ready) {
                    FastLoginHelper.getInstance().start(getActivity(), this);
                }else if(!TextUtils.isEmpty(SdkConfig.oneClickKey)){
                    OneClickUtils.getInstance().start(getActivity(),this);
                }
                break;
            case "box":
                // Box login only goes ahead when the named channel SDK is present; on success the
                // box uid and token go to the presenter.
                if(FusionUtil.getInstance().isChannelSdk("com.lorlenix.xbox.sdk.open.XBoxGameSDK")){
                    if (checkPresenterReady()) {
                        try {
                            FusionUtil.getInstance().fusionXboxLogin(getActivity(),new CallBackListener<WyBoxUserInfo>() {
                                @Override
                                public void onSuccess(WyBoxUserInfo wyBoxUserInfo) {
                                    presenter.loginWithBox(wyBoxUserInfo.getUid(),wyBoxUserInfo.getToken());
                                }
                                @Override
                                public void onFail(String message) {
                                    ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_login_fail", "string"))+",msg:"+message);
                                }});
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_login_fail", "string"))+",msg:"+e);
                        }
                    }
                }else{
                    ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_login_fail", "string"))+",msg:非盒子渠道，请选择其他登录方式！");
                }
                break;
        }

        // Reached only with the box checked, so this stores true in SdkConfig.
        saveAgreementState();
    }

    /**
     * The app id comes from SdkConfig, else from preferences; with neither, an error toast is
     * shown and no API object is created. The auth result does not return here: onResume picks the
     * code up from preferences.
     */
    private void startWechatLogin() {
        String appId = readConfigValue("wxAppId", SdkConfig.wxAppId);
        if (TextUtils.isEmpty(appId)) {
            ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_wx_login_parameter_error", "string")));
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(AppUtil.getContext(), appId, false);
        wxApi.registerApp(appId);
        WySDK.iwxapi=wxApi;
        // Checked after registration, so wxApi and WySDK.iwxapi are already replaced even when
        // WeChat is missing.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showError(AppUtil.getString(AppUtil.getResourceId("wy_no_install_wx", "string")));
            return;
        }
        wxAuthStarted = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    private Integer getMethodIconRes(String type) {
        switch (type) {
            case "guest":
                return AppUtil.getResourceId("wy_iv_visitor_login", "drawable");
            case "register":
                return AppUtil.getResourceId("wy_iv_account_register", "drawable");
            case "mobile":
                return AppUtil.getResourceId("wy_iv_phone_login", "drawable");
            case "weixin":
                return AppUtil.getResourceId("wy_iv_wx_login", "drawable");
            case "one_click":
                return AppUtil.getResourceId("wy_iv_one_click_login", "drawable");
            case "box":
                return AppUtil.getResourceId("wy_iv_visitor_login", "drawable");
            default:
                return null;
        }
    }

    /**
     * Returns false after logging and toasting the error, so the caller's branch does nothing.
     */
    private boolean checkPresenterReady() {
        if (presenter == null) {
            String msg = AppUtil.getString(AppUtil.getResourceId("wy_parameter_error", "string"))
                    + ",msg :" + FirstLoginFragment.class.getSimpleName() + " mPresenter is null";
            Logger.log(msg);
            ToastUtil.showToast(msg);
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(FirstLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAccountLogin(boolean isLoginView) {
        WyAccountRegisterOrLoginFragment fragment = WyAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppUtil.getString(AppUtil.getResourceId("wy_key_is_login_view", "string")), isLoginView);
        fragment.setArguments(bundle);
        WyAccountModel accountModel = new WyAccountModel();
        new WyAccountPresenter(fragment, accountModel);
        FragmentUtil.replaceFragment(FirstLoginFragment.this.getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public void showBoxLogin(String uid, String token) {
        VisitorRegisterFragment fragment = VisitorRegisterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("box_login_uid", uid);
        bundle.putString("box_login_token", token);
        fragment.setArguments(bundle);
        VisitorModel visitorModel = new VisitorModel();
        new VisitorPresenter(fragment, visitorModel);
        FragmentUtil.replaceFragment(FirstLoginFragment.this.getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public void showWxLogin(String code) {
        VisitorRegisterFragment fragment = VisitorRegisterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("wx_login_code", code);
        fragment.setArguments(bundle);
        VisitorModel visitorModel = new VisitorModel();
        new VisitorPresenter(fragment, visitorModel);
        FragmentUtil.replaceFragment(FirstLoginFragment.this.getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public void showVisitorRegister() {
        // When the presenter's saved users include a visitor-type entry, the last one found is
        // saved through AppUtil.saveUserInfo and passed as a parcelable; otherwise the fragment
        // gets no arguments.
        VisitorRegisterFragment fragment = VisitorRegisterFragment.newInstance();

        List<UserInfo> userInfos = presenter.getUserInfos();
        UserInfo userInfo = null;

        for (UserInfo candidate : userInfos) {
            //游客注册
            if (candidate.getLoginType().equals(AppUtil.getString(AppUtil.getResourceId("wy_login_type_visitor", "string")))) {
                userInfo = candidate;
            }
        }
        if (userInfo != null && userInfo.getLoginType().equals(AppUtil.getString(AppUtil.getResourceId("wy_login_type_visitor", "string")))) {
            AppUtil.saveUserInfo(null, userInfo);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppUtil.getString(AppUtil.getResourceId("wy_key_account_info", "string")), userInfo);
            fragment.setArguments(bundle);
        }

        VisitorModel visitorModel = new VisitorModel();
        new VisitorPresenter(fragment, visitorModel);
        FragmentUtil.replaceFragment(FirstLoginFragment.this.getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public void showPhoneLogin() {
        PhoneLoginFragment loginFragment = PhoneLoginFragment.newInstance();
        PhoneLoginModel loginModel = new PhoneLoginModel();
        new PhoneLoginPresenter(loginFragment, loginModel);
        FragmentUtil.replaceFragment(getFragmentManager(), loginFragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            switchingAccount = arguments.getBoolean("isSwitchAccount");
            if (switchingAccount && backImage != null) {
                backImage.setVisibility(View.VISIBLE);
                switchingAccount = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtil.getResourceId("wy_contact_customer_tv", "id")) {
            showForgetPassword();
        } else if (v.getId() == AppUtil.getResourceId("wy_user_privacy_select_iv", "id")
                || v.getId() == AppUtil.getResourceId("wy_user_agreement_select_hit_tv", "id")) {
            // The icon is chosen from the value before the flip: unchecked shows the true image
            // and then becomes true, so the icon and the flag stay in step.
            privacyCheckImage.setImageResource(AppUtil.getResourceId(
                    !agreementChecked ? "wy_iv_select_true" : "wy_iv_select_false", "drawable"));
            agreementChecked = !agreementChecked;
        } else if (v.getId() == AppUtil.getResourceId("wy_user_privacy_select_tv", "id")) {
            openUserAgreement(true);
        } else if (v.getId() == AppUtil.getResourceId("wy_user_agreement_select_tv", "id")) {
            openUserAgreement(false);
        }
    }

    private void showForgetPassword() {
        // Request code 1 lets ForgetPwdFragment deliver a result back to this fragment.
        Fragment fragment = ForgetPwdFragment.newInstance();
        fragment.setTargetFragment(FirstLoginFragment.this, 1);
        FragmentUtil.replaceFragment(getFragmentManager(), fragment, AppUtil.getResourceId("wy_base_fragment", "id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppUtil.getResourceId("wy_dialog_main_login", "layout"), container, false);
        root.setOnTouchListener(this);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
                return false;
            }
        });
        // A stored code means a WeChat auth finished while this screen was away; it is sent to the
        // presenter and then blanked so a later resume does not reuse it.
        String wxCode = SharedPrefUtils.getInstance().getString(wxUserInfoCodeKey, "");
        if (!TextUtils.isEmpty(wxCode)) {
            presenter.loginWithWxCode(wxCode);
            SharedPrefUtils.getInstance().putString(wxUserInfoCodeKey, "");
        }
    }

    /**
     * Acts only when SdkConfig.oneClickAvailable is set and a provider with a non-empty key is
     * ready; fastLoginKey is checked first. Otherwise the row keeps one_click hidden.
     */
    public void refreshMethodRow() {
        if(SdkConfig.oneClickAvailable) {
            boolean oneKeyOk = ( !TextUtils.isEmpty(SdkConfig.fastLoginKey) && FastLoginHelper.getInstance().ready)
                    || (!TextUtils.isEmpty(SdkConfig.oneClickKey) && OneClickUtils.getInstance().ready);
            if (!oneKeyOk) return;
            if (allLoginMethods != null && allLoginMethods.size() > 0) rebuildVisibleMethods();
        }
    }

    /**
     * Replaces the visible list with a full copy of allLoginMethods, one_click included, and
     * redraws the row from it.
     */
    public void rebuildVisibleMethods() {
        if (visibleLoginMethods != null && visibleLoginMethods.size() > 0) {
            visibleLoginMethods.clear();
        }
        visibleLoginMethods = new ArrayList<>(allLoginMethods);
        populateMethodRow();
    }
}
