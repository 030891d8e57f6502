/*
 * Swaps the fragment in a container in one committed transaction, with an unnamed back-stack entry
 * so that the back key restores the previous fragment.
 */
package com.lorlenix.sdk.utils;

import android.app.Fragment;
import android.app.FragmentManager;

public class FragmentUtil {
    /**
     * Replaces the screen in the container and adds it to the back stack.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }
}
