/*
 * Base class for the login screens. After the view is created, it looks up a back image by
 * resource name and makes it pop the fragment back stack. inflatePage gives subclasses a shared
 * titled layout whose root consumes touches.
 */
package com.lorlenix.sdk.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.sdk.utils.AppUtil;

/**
 * A screen of the login activity. It consumes touches, so that they do not reach the screen
 * below, and its back image goes back.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {
    protected ImageView backImage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backImage = view.findViewById(AppUtil.getResourceId("wy_back_iv", "id"));
        // A layout without wy_back_iv yields null here, so the back wiring is skipped.
        if (backImage != null) {
            backImage.setOnClickListener(v -> getFragmentManager().popBackStack());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The shared layout of a screen that shows what it was opened with.
     */
    protected View inflatePage(LayoutInflater inflater, ViewGroup container, String title) {
        View root = inflater.inflate(AppUtil.getResourceId("wy_fragment_page", "layout"), container, false);
        // Registering the fragment as the touch listener makes onTouch return true for the root,
        // so taps on empty parts of the page are not passed to the views beneath it.
        root.setOnTouchListener(this);
        ((TextView) root.findViewById(AppUtil.getResourceId("wy_page_title_tv", "id"))).setText(title);
        return root;
    }
}
