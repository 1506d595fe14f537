/*
 * Single callback asking the implementer to show the tab orb.
 */
package com.garvonix.ui.listeners;

public interface TryToShowTabOrbListener {
    void tryToShowTabOrb();
}
