/*
 * Gives typed access to the eight views of the fragment_confirm_rostered_classes_options layout.
 * Inflation goes through an inflate overload into bind. bind looks up the avatar, close button,
 * divider, draggable pill, two action labels, subtitle and title in that order. It either returns
 * a fully populated holder or throws, naming the first absent view. The fields are public and
 * final, so the holder is read-only after bind returns.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

/**
 * Holders exist only through bind, so a caller never sees a partially filled instance.
 */
public final class FragmentConfirmRosteredClassesOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView unclaimedClassesOptionAvatar;

    @NonNull
    public final AppCompatImageButton unclaimedClassesOptionCloseButton;

    /**
     * The divider and draggable pill are typed as plain View, so bind accepts any view class under
     * those two IDs and only checks that they are present.
     */
    @NonNull
    public final View unclaimedClassesOptionDivider;

    @NonNull
    public final View unclaimedClassesOptionDraggablePill;

    @NonNull
    public final AppCompatTextView unclaimedClassesOptionPrimaryAction;

    @NonNull
    public final AppCompatTextView unclaimedClassesOptionSecondaryAction;

    @NonNull
    public final AppCompatTextView unclaimedClassesOptionSubtitle;

    @NonNull
    public final AppCompatTextView unclaimedClassesOptionTitle;

    /**
     * Parameter order follows bind's lookup order. Six of the eight parameters share a type with
     * another (two View, four AppCompatTextView), so a misplaced argument would compile and
     * silently bind the wrong view.
     */
    private FragmentConfirmRosteredClassesOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView unclaimedClassesOptionAvatar,
            @NonNull AppCompatImageButton unclaimedClassesOptionCloseButton,
            @NonNull View unclaimedClassesOptionDivider,
            @NonNull View unclaimedClassesOptionDraggablePill,
            @NonNull AppCompatTextView unclaimedClassesOptionPrimaryAction,
            @NonNull AppCompatTextView unclaimedClassesOptionSecondaryAction,
            @NonNull AppCompatTextView unclaimedClassesOptionSubtitle,
            @NonNull AppCompatTextView unclaimedClassesOptionTitle) {
        this.rootView = rootView;
        this.unclaimedClassesOptionAvatar = unclaimedClassesOptionAvatar;
        this.unclaimedClassesOptionCloseButton = unclaimedClassesOptionCloseButton;
        this.unclaimedClassesOptionDivider = unclaimedClassesOptionDivider;
        this.unclaimedClassesOptionDraggablePill = unclaimedClassesOptionDraggablePill;
        this.unclaimedClassesOptionPrimaryAction = unclaimedClassesOptionPrimaryAction;
        this.unclaimedClassesOptionSecondaryAction = unclaimedClassesOptionSecondaryAction;
        this.unclaimedClassesOptionSubtitle = unclaimedClassesOptionSubtitle;
        this.unclaimedClassesOptionTitle = unclaimedClassesOptionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmRosteredClassesOptionsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no layout params from a container
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmRosteredClassesOptionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root; with true it would
        // return the parent, and bind would receive the parent instead. A given parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_confirm_rostered_classes_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmRosteredClassesOptionsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // id is updated before each lookup, so on any break it holds exactly the ID that failed.
        // For example, a missing close button leaves id equal to
        // R.id.unclaimedClassesOptionCloseButton after the avatar lookup has already passed.
        missingId: {
            id = R.id.unclaimedClassesOptionAvatar;
            // findChildViewById returns null when nothing under rootView carries the ID. A found
            // view of an incompatible class instead fails with ClassCastException at this
            // assignment and never reaches the missing-view path.
            ImageView unclaimedClassesOptionAvatar = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionAvatar == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionCloseButton;
            AppCompatImageButton unclaimedClassesOptionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionCloseButton == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionDivider;
            View unclaimedClassesOptionDivider = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionDivider == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionDraggablePill;
            View unclaimedClassesOptionDraggablePill = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionDraggablePill == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionPrimaryAction;
            AppCompatTextView unclaimedClassesOptionPrimaryAction = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionPrimaryAction == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionSecondaryAction;
            AppCompatTextView unclaimedClassesOptionSecondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionSecondaryAction == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionSubtitle;
            AppCompatTextView unclaimedClassesOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionSubtitle == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesOptionTitle;
            AppCompatTextView unclaimedClassesOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesOptionTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose top element has another
            // class throws ClassCastException here even though all eight children were found.
            return new FragmentConfirmRosteredClassesOptionsBinding((ConstraintLayout) rootView, unclaimedClassesOptionAvatar, unclaimedClassesOptionCloseButton, unclaimedClassesOptionDivider, unclaimedClassesOptionDraggablePill, unclaimedClassesOptionPrimaryAction, unclaimedClassesOptionSecondaryAction, unclaimedClassesOptionSubtitle, unclaimedClassesOptionTitle);
        }
        // Resolves the failed ID to its full name, for example
        // com.garvonix:id/unclaimedClassesOptionTitle when only the title is absent. The label
        // above and this local both use missingId without clashing because Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
