package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.NuxScript;
import com.garvonix.ui.listeners.OnItemClickListener;

/**
 * The call-to-action button of a step of the new-user tour.
 */
public interface NuxStepCtaWrapper extends ViewIdWrapper {

    NuxScript.NuxStep getNuxStep();

    boolean isCtaEnabled();

    OnItemClickListener<NuxScript.NuxStep> getNuxCtaClickListener();
}
