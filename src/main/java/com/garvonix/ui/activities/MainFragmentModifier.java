package com.garvonix.ui.activities;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A host activity whose main fragment a fragment may swap for another.
 */
public interface MainFragmentModifier {

    void replaceMainFragment(Fragment fragment, @Nullable String tag, boolean addToBackStack);
}
