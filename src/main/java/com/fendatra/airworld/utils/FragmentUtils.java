package com.fendatra.airworld.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Swaps the fragment shown in a container of the screen that owns the fragment manager.
 */
public class FragmentUtils {

    private FragmentManager fragmentManager;

    public FragmentUtils(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void replaceFragment(Fragment fragment, String tag, int containerId) {
        // commit runs the swap later on the main thread, and throws if the owner has already saved
        // its state.
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
