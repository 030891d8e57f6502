/*
 * Holds only the callback for a chosen login method, given its ConfigMap entry.
 */
package com.lorlenix.sdk.user.login.first;

import com.lorlenix.sdk.net.result.ResultInit.ResultInitConfigAdaptionSkin.ResultInitSkinLogin;

public class WyLoginAdapter {
    interface OnMethodSelectedListener {
        void onMethodSelected(ResultInitSkinLogin.ConfigMap config);
    }
}
