/*
 * Wraps one row of a scripted new-user flow: a hero preamble, a chat step, a system message step,
 * a call-to-action step or a vertical gap. Each static factory picks the row's layout resource and
 * fills only the fields that row needs, passing null, false or 0 for the rest. getLayoutResId
 * returns that layout. The interface getters expose the step, sender name, CTA flag, listeners,
 * introduction and gap height to the matching row.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.models.NuxScript;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxHeroWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxStepChatMessageWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxStepCtaWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxSystemMessageWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxVerticalGapWrapper;
import com.garvonix.utils.Crash;

public class NuxActivityDataWrapper implements
        NuxHeroWrapper, NuxStepChatMessageWrapper, NuxStepCtaWrapper, NuxSystemMessageWrapper, NuxVerticalGapWrapper {

    @LayoutRes
    private final int layoutRes;
    /**
     * The step being shown; null for the preamble and vertical gap rows.
     */
    private NuxScript.NuxStep nuxStep;
    /**
     * Carries isLastButton for the preamble and lastCTA for CTA rows; false for every other row.
     */
    private final boolean ctaEnabled;
    /**
     * Only CTA rows set this listener, and only the preamble sets the introduction listener; each
     * getter checks its field with Crash.assertNotNull before returning it.
     */
    private final OnItemClickListener<NuxScript.NuxStep> nuxCtaClickListener;
    private final OnItemClickListener<NuxScript.NuxIntroduction> introductionListener;
    private final NuxScript.NuxIntroduction nuxIntroduction;
    private final String senderName;
    /**
     * A dimension resource id rather than a pixel value; nonzero only for vertical gap rows.
     */
    @DimenRes
    private final int verticalGapHeight;

    private NuxActivityDataWrapper(@LayoutRes int layoutRes,
                                   NuxScript.NuxStep nuxStep,
                                   boolean ctaEnabled,
                                   OnItemClickListener<NuxScript.NuxStep> nuxCtaClickListener,
                                   OnItemClickListener<NuxScript.NuxIntroduction> introductionListener,
                                   NuxScript.NuxIntroduction nuxIntroduction,
                                   String senderName,
                                   @DimenRes int verticalGapHeight) {
        this.layoutRes = layoutRes;
        this.nuxStep = nuxStep;
        this.ctaEnabled = ctaEnabled;
        this.nuxCtaClickListener = nuxCtaClickListener;
        this.introductionListener = introductionListener;
        this.nuxIntroduction = nuxIntroduction;
        this.senderName = senderName;
        this.verticalGapHeight = verticalGapHeight;
    }

    @Override
    public int getLayoutResId() {
        return layoutRes;
    }

    @Override
    public NuxScript.NuxStep getNuxStep() {
        return nuxStep;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    @Override
    public boolean isCtaEnabled() {
        return ctaEnabled;
    }

    @Override
    public OnItemClickListener<NuxScript.NuxStep> getNuxCtaClickListener() {
        Crash.assertNotNull(nuxCtaClickListener, "nuxCtaClickListener is null?? Presenter is borked");
        return nuxCtaClickListener;
    }

    @Override
    public NuxScript.NuxIntroduction getNuxIntroduction() {
        return nuxIntroduction;
    }

    @Override
    public OnItemClickListener<NuxScript.NuxIntroduction> getIntroductionListener() {
        Crash.assertNotNull(introductionListener, "introductionListener is null?? Presenter is borked");
        return introductionListener;
    }

    /**
     * The hero row uses the introduction and its listener; no step is set, so getNuxStep returns
     * null.
     */
    public static NuxActivityDataWrapper makePreamble(NuxScript.NuxIntroduction nuxIntroduction,
                                                      OnItemClickListener<NuxScript.NuxIntroduction> listener,
                                                      boolean isLastButton) {
        return new NuxActivityDataWrapper(R.layout.nux_hero, null, isLastButton, null,
                listener, nuxIntroduction, null,
                0);
    }

    public static NuxActivityDataWrapper makeChatStep(NuxScript.NuxStep nuxStep, String senderName) {
        return new NuxActivityDataWrapper(R.layout.nux_chat_message, nuxStep, false, null,
                null, null, senderName,
                0);
    }

    public static NuxActivityDataWrapper makeStepSystemMessage(NuxScript.NuxStep nuxStep) {
        return new NuxActivityDataWrapper(R.layout.chat_messages_system_item, nuxStep, false, null,
                null, null, null,
                0);
    }

    /**
     * The same listener is attached whether or not this is the last CTA; lastCTA only sets the
     * enabled flag.
     */
    public static NuxActivityDataWrapper makeCta(NuxScript.NuxStep nuxStep, boolean lastCTA, OnItemClickListener<NuxScript.NuxStep> lastCtaListener) {
        return new NuxActivityDataWrapper(R.layout.nux_cta, nuxStep, lastCTA, lastCtaListener,
                null, null, null,
                0);
    }

    /**
     * Stores the argument as the gap height resource; every other field stays empty.
     */
    public static NuxActivityDataWrapper makeVerticalGap(@DimenRes int dp) {
        return new NuxActivityDataWrapper(R.layout.vertical_space, null, false, null,
                null, null, null,
                dp);
    }

    @Override
    @DimenRes
    public int getVerticalGapHeight() {
        return verticalGapHeight;
    }
}
