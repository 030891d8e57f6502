/*
 * Passes each method chosen through WyLoginAdapter's listener to the fragment's
 * onLoginMethodClick, so adapter taps get the same agreement gate and type switch.
 */
package com.lorlenix.sdk.user.login.first;

import com.lorlenix.sdk.net.result.ResultInit.ResultInitConfigAdaptionSkin.ResultInitSkinLogin;

class LoginMethodClickAdapter implements WyLoginAdapter.OnMethodSelectedListener {
    final FirstLoginFragment fragment;

    LoginMethodClickAdapter(FirstLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMethodSelected(ResultInitSkinLogin.ConfigMap config) {
        fragment.onLoginMethodClick(config.type);
    }
}
