package com.garvonix;

/**
 * Something that can point the user at a feature with an orb and a tooltip.
 */
public interface OrbTipShower {

    /**
     * Shows the given orb tip (an OrbTooltipDecider.OrbTip value) if it can; returns whether it
     * was shown.
     */
    boolean showOrbTip(int orbTip);
}
