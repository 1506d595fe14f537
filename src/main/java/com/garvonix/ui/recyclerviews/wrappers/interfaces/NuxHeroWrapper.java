package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.NuxScript;
import com.garvonix.ui.listeners.OnItemClickListener;

/**
 * The introduction row at the top of the new-user tour.
 */
public interface NuxHeroWrapper extends ViewIdWrapper {

    NuxScript.NuxIntroduction getNuxIntroduction();

    boolean isCtaEnabled();

    OnItemClickListener<NuxScript.NuxIntroduction> getIntroductionListener();
}
