/*
 * Hosts the login screens in the wy_base_fragment container. It creates the first screen, binds it
 * to a new FirstLoginPresenter, and replaces the container's content without a back-stack entry.
 */
package com.lorlenix.sdk.user.login;

import android.app.Activity;
import android.os.Bundle;

import com.lorlenix.sdk.user.login.first.FirstLoginFragment;
import com.lorlenix.sdk.user.login.first.FirstLoginPresenter;
import com.lorlenix.sdk.utils.AppUtil;

/**
 * The SDK's login activity. Its first screen goes on no back stack.
 */
public class WyLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtil.getResourceId("wy_activity_login", "layout"));
        FirstLoginFragment fragment = FirstLoginFragment.newInstance();
        // The presenter's constructor calls setPresenter on the fragment, so the fragment keeps it
        // even though it is not assigned here.
        new FirstLoginPresenter(fragment);
        getFragmentManager().beginTransaction()
                .replace(AppUtil.getResourceId("wy_base_fragment", "id"), fragment)
                .commit();
    }
}
