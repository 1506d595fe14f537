/*
 * Queries, shows at a point, and hides an orb.
 */
package com.garvonix.ui.listeners;

import android.graphics.Point;

public interface OrbDisplayInterface {
    boolean isOrbShowing();
    void showOrb(Point location);
    void hideOrb();
}
