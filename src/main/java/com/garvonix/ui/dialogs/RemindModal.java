/*
 * Shows a modal dialog whose texts and options travel in the fragment arguments, and reports the
 * user's choice through a LiveData of Events. Builder gathers the texts, writes them into the
 * arguments bundle and attaches any pending observers to the new modal's events. onCreateDialog
 * later reads the bundle, fills the layout and wires each action to post its event and dismiss.
 * Back presses and outside touches arrive through onCancel, which posts Canceled.
 */
package com.garvonix.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garvonix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's modal dialog: a headline, a description, a primary and a secondary action and a close
 * button. What the user did comes out as {@link Events} on {@link #getEvents()}. Built with
 * {@link Builder} (from Kotlin: remindModal { ... }).
 */
public class RemindModal extends DialogFragment {

    /**
     * Tag under which the show helpers add the modal to the fragment manager.
     */
    public static final String TAG = "remind_modal";

    /**
     * Argument keys: build writes them and onCreateDialog reads them, so both sides must use the
     * same keys.
     */
    private static final String ARG_HEADLINE = "headline";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_PRIMARY_LABEL = "primary_label";
    private static final String ARG_SECONDARY_LABEL = "secondary_label";
    private static final String ARG_DESTRUCTIVE = "destructive";

    public enum Events {
        PrimaryClicked,
        SecondaryClicked,
        Canceled
    }

    /**
     * Each click or cancel sets a new value here, and observers added through the builder receive
     * it while their owner is at least started.
     */
    private final MutableLiveData<Events> events = new MutableLiveData<>();

    public LiveData<Events> getEvents() {
        return events;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when the modal was made without build, since every text comes
        // from the bundle.
        Bundle args = requireArguments();
        // Inflated with no parent because the AlertDialog becomes the view's container through
        // setView.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_remind, null, false);

        setText(view.findViewById(R.id.remindDialogHeadline), args.getString(ARG_HEADLINE));
        setText(view.findViewById(R.id.remindDialogDescription), args.getString(ARG_DESCRIPTION));

        String primaryLabel = args.getString(ARG_PRIMARY_LABEL);
        String secondaryLabel = args.getString(ARG_SECONDARY_LABEL);
        View primary = view.findViewById(R.id.remindDialogPrimaryButton);
        View secondary = view.findViewById(R.id.remindDialogSecondaryButton);
        // A missing label falls back to the platform's OK or Cancel string, so neither action is
        // left unlabelled.
        setActionLabel(primary, primaryLabel != null ? primaryLabel : getString(android.R.string.ok));
        setActionLabel(secondary, secondaryLabel != null ? secondaryLabel : getString(android.R.string.cancel));
        // getBoolean yields false when the key is absent, so only a builder with destructive set
        // recolours the primary action.
        if (args.getBoolean(ARG_DESTRUCTIVE)) {
            TextView primaryText = actionTextView(primary);
            if (primaryText != null) {
                primaryText.setTextColor(ContextCompat.getColor(requireContext(), com.garvonix.R.color.remind_modal_destructive));
            }
        }

        // The close button posts Canceled, the same event as a back press or outside touch, so
        // observers can't tell them apart.
        onClick(primary, Events.PrimaryClicked);
        onClick(secondary, Events.SecondaryClicked);
        onClick(view.findViewById(R.id.remindDialogCloseButton), Events.Canceled);

        // Cancelability is not set here; build sets it on the fragment through
        // DialogFragment.setCancelable.
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Only true cancels come through here. A button click dismisses instead, so the click
        // yields just its own event.
        events.setValue(Events.Canceled);
    }

    private void onClick(@Nullable View view, final Events event) {
        if (view == null) {
            return;
        }
        // The listener goes on the inner text view when there is one, so a tap on the visible
        // button posts the event; otherwise it goes on the view as given.
        View target = actionTextView(view) != null ? actionTextView(view) : view;
        target.setOnClickListener(v -> {
            events.setValue(event);
            // Allowing state loss lets the click dismiss the modal even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        });
    }

    private static void setText(@Nullable View view, @Nullable String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            // A null text hides the view entirely, so an unset headline or description takes no
            // space.
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    private static void setActionLabel(@Nullable View action, String label) {
        TextView textView = actionTextView(action);
        if (textView != null) {
            textView.setText(label);
        }
    }

    /**
     * The text of an action: the view itself when it is a text view, else the button inside the
     * full-width button component (id "button").
     */
    @Nullable
    private static TextView actionTextView(@Nullable View action) {
        if (action == null) {
            return null;
        }
        if (action instanceof TextView) {
            return (TextView) action;
        }
        // Example: a component holding a TextView with id button yields that view, while a
        // container without one yields null and its label is left unset.
        View inner = action.findViewById(R.id.button);
        return inner instanceof TextView ? (TextView) inner : null;
    }

    /**
     * Collects the texts and options of a modal. Texts left null are not shown, except the action
     * labels, which default to OK and Cancel.
     */
    public static class Builder {

        @Nullable
        private String headline;
        @Nullable
        private String description;
        @Nullable
        private String primaryActionLabel;
        @Nullable
        private String secondaryActionLabel;
        /**
         * Defaults to true, letting back presses and outside touches cancel the modal and post
         * Canceled.
         */
        private boolean cancelable = true;
        private boolean destructive;

        /**
         * Observers waiting for the next build. They live only in the builder, not in the
         * arguments bundle.
         */
        private final List<PendingObserver> observers = new ArrayList<>();

        @Nullable
        public String getHeadline() {
            return headline;
        }

        public void setHeadline(@Nullable String headline) {
            this.headline = headline;
        }

        @Nullable
        public String getDescription() {
            return description;
        }

        public void setDescription(@Nullable String description) {
            this.description = description;
        }

        @Nullable
        public String getPrimaryActionLabel() {
            return primaryActionLabel;
        }

        public void setPrimaryActionLabel(@Nullable String primaryActionLabel) {
            this.primaryActionLabel = primaryActionLabel;
        }

        @Nullable
        public String getSecondaryActionLabel() {
            return secondaryActionLabel;
        }

        public void setSecondaryActionLabel(@Nullable String secondaryActionLabel) {
            this.secondaryActionLabel = secondaryActionLabel;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public boolean isDestructive() {
            return destructive;
        }

        /**
         * A destructive primary action is shown in the warning colour.
         */
        public void setDestructive(boolean destructive) {
            this.destructive = destructive;
        }

        /**
         * Registers an observer of the events of the modal this builder builds next.
         */
        void addEventsObserver(LifecycleOwner owner, Observer<Events> observer) {
            // Package-private; the observe extension in this package calls it with a wrapped
            // Kotlin lambda.
            observers.add(new PendingObserver(owner, observer));
        }

        public RemindModal build() {
            RemindModal modal = new RemindModal();
            Bundle args = new Bundle();
            args.putString(ARG_HEADLINE, headline);
            args.putString(ARG_DESCRIPTION, description);
            args.putString(ARG_PRIMARY_LABEL, primaryActionLabel);
            args.putString(ARG_SECONDARY_LABEL, secondaryActionLabel);
            args.putBoolean(ARG_DESTRUCTIVE, destructive);
            // Texts go into the arguments so the dialog can be rebuilt from them when the fragment
            // is recreated.
            modal.setArguments(args);
            modal.setCancelable(cancelable);
            for (PendingObserver pending : observers) {
                // Each pending observer is attached to this modal's events. Calling build again
                // attaches the same observers to that new modal as well.
                modal.getEvents().observe(pending.owner, pending.observer);
            }
            return modal;
        }

        private static class PendingObserver {
            final LifecycleOwner owner;
            final Observer<Events> observer;

            PendingObserver(LifecycleOwner owner, Observer<Events> observer) {
                this.owner = owner;
                this.observer = observer;
            }
        }
    }
}
