/*
 * Drives an onboarding flow shown as one scripted list: a preamble card, then each reached step
 * with its call-to-action button and system message. A script fetched from the network arrives
 * through setScript, which may resume past steps whose prompts were already dismissed. Tapping the
 * preamble or the active button calls progressScript, which moves between the two States and
 * either runs a step's action through takeUxAction or, after the script's step delay, advances
 * currentStep. Each change to state, currentStep or lastCtaEnabled is followed by backfillScript,
 * which rebuilds the whole list for the viewer, and office hours and composer results re-enter
 * progressScript as automatic completions.
 */
package com.garvonix.ui.presenters;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.garvonix.R;
import com.garvonix.model.Prompt;
import com.garvonix.models.NuxScript;
import com.garvonix.network.API;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.NuxActivityDataWrapper;
import com.garvonix.ui.viewers.NuxActivityViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class NuxActivityPresenter extends BasePresenter<NuxActivityViewer> {
    private static final String SCREEN_NAME = "nux_flow";

    /**
     * Action strings matched against a step's getAction in takeUxAction and getNuxStep; each
     * selects what the viewer does for that step.
     */
    static final String OFFICE_HOURS = "office_hours";
    static final String INVITE = "invite";
    static final String COMPOSE = "compose";
    static final String NOTIFICATIONS = "push_notifications";

    public NuxActivityPresenter() {
        super(NuxActivityViewer.class);
    }

    /**
     * Starts in INITIAL_STATE, where only the preamble is shown, and moves to MAIN_SCRIPT on the
     * first preamble tap or when setScript resumes a partly finished script; nothing moves it
     * back.
     */
    @NonNull
    private States state = States.INITIAL_STATE;

    @NonNull
    OnItemClickListener<NuxScript.NuxIntroduction> introductionListener =
            new OnItemClickListener<NuxScript.NuxIntroduction>() {
        @Override
        public void onItemClick(NuxScript.NuxIntroduction item) {
            // Only the first tap starts the script, and later taps are still tracked but change
            // nothing; null is passed because no step is current yet, which satisfies the
            // assertion in progressScript.
            if (States.INITIAL_STATE.equals(state)) {
                progressScript(null, true);
            }
            RemindEventHelper.sendTapEvent(SCREEN_NAME, "introduction", new ArrayMap<String, Object>());
        }
    };

    @NonNull
    OnItemClickListener<NuxScript.NuxStep> lastCtaListener = new OnItemClickListener<NuxScript.NuxStep>() {
        @Override
        public void onItemClick(NuxScript.NuxStep item) {
            // Passes the tapped step so progressScript can check that it is the current one and
            // run its action.
            progressScript(item, true);
            RemindEventHelper.sendTapEvent(SCREEN_NAME, item.getAction(), new ArrayMap<String, Object>());
        }
    };

    enum States {
        INITIAL_STATE,
        MAIN_SCRIPT
    }

    @Nullable private NuxScript script;

    /**
     * The furthest step reached; backfillScript shows every step up to and including it, and it
     * stays null until the script starts.
     */
    @Nullable private NuxScript.NuxStep currentStep;

    /**
     * Whether the current step's button is active; it is cleared when that button is tapped and
     * set again when the next step is reached, which also keeps the current step's system message
     * hidden until the tap.
     */
    private boolean lastCtaEnabled;

    @NonNull private List<NuxActivityDataWrapper> wrappers = new ArrayList<>();

    /**
     * Defers progress to a later message on the creating thread's looper, so step changes never
     * happen inside the caller.
     */
    @NonNull Handler looper = new Handler();

    @Override
    public void initialize() {
        // Shows the placeholder preamble at once, before the network script arrives.
        backfillScript();
        doNetworkQuery();

        RemindEventHelper.sendViewEvent(SCREEN_NAME);
    }

    @Override
    protected void doUpdateView() {
        backfillScript();
    }

    @Override
    public void cleanup() {

    }

    /**
     * Move the script forwards
     * @param fromStep the step we're currently on
     * @param manuallyCompleted whether the step was completed manually (via button press, or if
     * it was completed automatically (via the teacher taking an action etc)
     */
    private void progressScript(@Nullable final NuxScript.NuxStep fromStep, boolean manuallyCompleted) {
        if (script != null) {
            // The caller must name the current step: null in INITIAL_STATE, otherwise the step
            // whose button or result triggered the call.
            Crash.assertEquals(currentStep, fromStep, "Attempted to progress from a step we're not on");
            switch (state) {
                case INITIAL_STATE:
                    state = States.MAIN_SCRIPT;
                    // Begins at step 0 with its button active; an empty script still enters
                    // MAIN_SCRIPT but keeps currentStep null, so only the preamble is shown.
                    lastCtaEnabled = true;

                    if (!script.getSteps().isEmpty()) {
                        currentStep = script.getSteps().get(0);
                    }

                    backfillScript();
                    break;

                case MAIN_SCRIPT:
                    // A tap disables the button before the action runs, so it cannot run twice;
                    // the step only advances later, when the action reports back with
                    // manuallyCompleted false.
                    if (manuallyCompleted) {
                        if (fromStep == null || fromStep.equals(currentStep)) {
                            lastCtaEnabled = false;
                        }
                        takeUxAction(fromStep);
                    } else {
                        // An automatic completion waits getStepDelayMs, then reveals the next
                        // step, re-enables the button and rebuilds the list.
                        looper.postDelayed(new Runnable() {
                            @Override public void run() {
                                lastCtaEnabled = true;

                                if (!script.getSteps().isEmpty()) {
                                    if (currentStep == null) {
                                        currentStep = script.getSteps().get(0);
                                    } else {
                                        // indexOf gives -1 for an unknown step, making nextIndex
                                        // 0, so the > 0 check skips it; on the last of three steps
                                        // nextIndex is 3, not below size 3, so currentStep stays
                                        // put.
                                        int nextIndex = script.getSteps().indexOf(fromStep) + 1;
                                        if (nextIndex > 0 && nextIndex < script.getSteps().size()) {
                                            currentStep = script.getSteps().get(nextIndex);
                                        }
                                    }
                                }

                                backfillScript();
                            }
                        }, script.getStepDelayMs());
                    }
                    break;
            }
        }
    }

    private void takeUxAction(final NuxScript.NuxStep step) {
        Crash.assertNotNull(step, "trying to take a ux action on a null step?");

        // Office hours and compose open screens whose results come back through
        // onOfficeHoursResult and onComposerResult; notifications and unknown actions have no
        // screen, so they complete themselves on the next looper message.
        switch (step.getAction()) {
            case OFFICE_HOURS:
                viewer().showOfficeHours();
                break;
            case COMPOSE:
                // The script introduces the class it names as its first group.
                viewer().showComposerFor(script.getGroupInfo().getId());
                break;
            case INVITE:
                viewer().goToInvite();
                break;
            case NOTIFICATIONS:
                looper.post(new Runnable() {
                    @Override public void run() {
                        progressScript(step, false);
                    }
                });
                break;
            default:
                Crash.assertError("Got unexpected prompt type '" + step.getAction() + "'" +
                        ", progressing the script for the user.");
                looper.post(new Runnable() {
                    @Override public void run() {
                        progressScript(step, false);
                    }
                });
        }

        // Whatever the action, the step's prompt is dismissed locally and posted to the server as
        // completed, which is what setScript later checks to resume past it.
        Prompt prompt = new Prompt();
        prompt.setAction(step.getPrompt());
        prompt.setResponse("completed");
        PromptPrefs.dismissPrompt(step.getPrompt());

        API.v2().prompt().postPrompt(prompt, null, null);
    }

    /**
     * Backfill the script into the data wrappers and update the view. Effectively rebuilds the entire
     * list
     */
    private void backfillScript() {
        // Built as a new list and only then swapped in, so the viewer always receives a complete
        // list.
        List<NuxActivityDataWrapper> newWrappers = new ArrayList<>(wrappers.size() + 1);

        // Without a script the preamble uses empty texts, so the screen is not blank while
        // loading.
        if (script == null) {
            newWrappers.add(
                    NuxActivityDataWrapper.makePreamble(new NuxScript.NuxIntroduction("", "", ""),
                    introductionListener, States.INITIAL_STATE.equals(state)
            ));
        } else {
            NuxActivityDataWrapper preamble = NuxActivityDataWrapper.makePreamble(script.getIntroduction(),
                    introductionListener, States.INITIAL_STATE.equals(state)
            );
            newWrappers.add(preamble);

            if (currentStep != null) {
                // user has started this
                // Set an empty space between the preamble and the steps
                newWrappers.add(NuxActivityDataWrapper.makeVerticalGap(R.dimen.nux_vertical_gap));

                // Example with lastCtaEnabled true and currentIndex 1: preamble, gap, step 0, its
                // disabled button, its system message, step 1, its enabled button, gap; a
                // currentStep missing from the steps gives -1 and leaves only the two gaps.
                int currentIndex = script.getSteps().indexOf(currentStep);
                for (int i = 0; i <= currentIndex; i++) {

                    NuxScript.NuxStep nuxStep = script.getSteps().get(i);

                    // build step
                    NuxActivityDataWrapper step = NuxActivityDataWrapper.makeChatStep(nuxStep, ResUtil.getString(R.string.app_title));
                    newWrappers.add(step);

                    boolean isLastItem = i == currentIndex;

                    // build CTA
                    // disabled if not last / last item is disabled
                    NuxActivityDataWrapper action = NuxActivityDataWrapper
                            .makeCta(nuxStep, lastCtaEnabled && isLastItem, lastCtaListener);
                    newWrappers.add(action);

                    // build system messages
                    if (!isLastItem || !lastCtaEnabled) {
                        NuxActivityDataWrapper systemMessage = NuxActivityDataWrapper
                                .makeStepSystemMessage(nuxStep);
                        newWrappers.add(systemMessage);
                    }
                }

                // Set an empty space at the end
                newWrappers.add(NuxActivityDataWrapper.makeVerticalGap(R.dimen.nux_vertical_gap));
            }
        }

        wrappers = newWrappers;
        viewer().showList(wrappers);
    }

    public void setScript(@Nullable NuxScript script) {
        // Resuming is decided only when the first non-null script arrives; later calls just
        // replace the script and redraw, keeping state and currentStep.
        boolean firstTime = this.script == null;

        this.script = script;

        if (firstTime && script != null) {
            NuxScript.NuxStep nextToShow = null;
            List<NuxScript.NuxStep> steps = script.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                NuxScript.NuxStep step = steps.get(i);
                // Picks the first step whose prompt PromptPrefs still reports as to be shown.
                if (PromptPrefs.shouldShowPrompt(step.getPrompt())) {
                    nextToShow = step;
                    break;
                }
            }

            // if the first step was already dismissed, resume at the first step still to show
            if (!steps.isEmpty()
                    && !PromptPrefs.shouldShowPrompt(steps.get(0).getPrompt())) {
                // Applies only when step 0 is dismissed and some later step is not: the flow then
                // skips the preamble tap and shows the steps up to that one with its button
                // active. If every prompt is dismissed, state stays INITIAL_STATE.
                if (nextToShow != null) {
                    lastCtaEnabled = true;
                    currentStep = nextToShow;
                    state = States.MAIN_SCRIPT;
                }
            }
        }

        backfillScript();
    }

    private void doNetworkQuery() {
        // The success listener hands the script to setScript; no failure listener is passed here.
        API.v2().nux().getNuxForClass(new RemindRequest.OnResponseSuccessListener<NuxScript>() {
            @Override
            public void onResponseSuccess(int statusCode, NuxScript response, RmdBundle additionalData) {
                setScript(response);
            }
        }, null);

        // No listeners are passed, so this class does not use the user response.
        API.v2().user().getUser(null, null);
    }

    /**
     * Treats the returned screen as an automatic completion; progressScript asserts that the step
     * is current and advances past it after the delay.
     */
    public void onOfficeHoursResult() {
        NuxScript.NuxStep step = getNuxStep(OFFICE_HOURS);
        if (step != null) {
            progressScript(step, false);
        }
    }

    public void onComposerResult() {
        NuxScript.NuxStep step = getNuxStep(COMPOSE);
        if (step != null) {
            progressScript(step, false);
        }
    }

    /**
     * Returns the first step with the given action, or null without a script or a match; a second
     * step with the same action is never found.
     */
    @Nullable
    private NuxScript.NuxStep getNuxStep(@NonNull String action) {
        if (script != null) {
            for (NuxScript.NuxStep step : script.getSteps()) {
                if (action.equals(step.getAction())) {
                    return step;
                }
            }
        }
        return null;
    }


    /**
     * Closing is allowed at any time; in MAIN_SCRIPT a disabled button is reported, since skipping
     * then can mean the flow stalled waiting for an action's result.
     */
    public void onSkipClicked() {
        if (States.MAIN_SCRIPT.equals(state)) {
            Crash.assertTrue(lastCtaEnabled, "User asked to skip while lastCtaEnabled was false. " +
                    "This might mean they got stuck on: " + state + " => " + (currentStep != null ? currentStep.getAction() : null));
        }
        RemindEventHelper.sendTapEvent(SCREEN_NAME, "skip", new ArrayMap<String, Object>());
        viewer().close();
    }
}
