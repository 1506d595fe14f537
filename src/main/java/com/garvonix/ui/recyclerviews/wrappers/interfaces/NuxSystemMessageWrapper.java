package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.NuxScript;

/**
 * A step of the new-user tour shown as a system message (its confirmation text).
 */
public interface NuxSystemMessageWrapper extends ViewIdWrapper {

    NuxScript.NuxStep getNuxStep();
}
