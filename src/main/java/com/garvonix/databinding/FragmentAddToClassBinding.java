/*
 * Binds the fragment_add_to_class layout's three required views (empty-state text, recycler list
 * and progress spinner) under a ConstraintLayout root. inflate builds the tree and then calls
 * bind. bind can also be used alone on an existing tree. It resolves each child by ID in order,
 * and throws on the first one absent, naming it. A successful bind returns a fresh instance
 * holding the root and children in final fields for direct access by the caller.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentAddToClassBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView addToClassEmptyText;

    @NonNull
    public final RecyclerView addToClassRecyclerView;

    @NonNull
    public final CircularProgressIndicator addToClassSpinner;

    private FragmentAddToClassBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView addToClassEmptyText,
            @NonNull RecyclerView addToClassRecyclerView,
            @NonNull CircularProgressIndicator addToClassSpinner) {
        this.rootView = rootView;
        this.addToClassEmptyText = addToClassEmptyText;
        this.addToClassRecyclerView = addToClassRecyclerView;
        this.addToClassSpinner = addToClassSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddToClassBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddToClassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so the returned value is the
        // inflated root rather than the parent. The parent, if any, only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_add_to_class, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddToClassBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // On a break, id holds the ID whose lookup returned null. For example, a tree with
        // addToClassEmptyText and addToClassRecyclerView but no addToClassSpinner breaks at the
        // third check with id equal to R.id.addToClassSpinner.
        missingId: {
            id = R.id.addToClassEmptyText;
            AppCompatTextView addToClassEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (addToClassEmptyText == null) {
                break missingId;
            }

            id = R.id.addToClassRecyclerView;
            RecyclerView addToClassRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (addToClassRecyclerView == null) {
                break missingId;
            }

            id = R.id.addToClassSpinner;
            CircularProgressIndicator addToClassSpinner = ViewBindings.findChildViewById(rootView, id);
            if (addToClassSpinner == null) {
                break missingId;
            }

            // Reached only with all three children found. A root that is not a ConstraintLayout
            // fails here with ClassCastException.
            return new FragmentAddToClassBinding((ConstraintLayout) rootView, addToClassEmptyText,
                    addToClassRecyclerView, addToClassSpinner);
        }
        // The resource name, in package:type/entry form, makes the message point at the absent
        // view, such as one ending in id/addToClassSpinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
