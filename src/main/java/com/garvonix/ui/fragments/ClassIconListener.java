package com.garvonix.ui.fragments;

import com.garvonix.models.AvatarInfo;

/**
 * Told when the user picks a class icon in the icon grid.
 */
public interface ClassIconListener {

    void onIconChanged(AvatarInfo iconInfo);
}
