/*
 * Holds direct references to the views of the fragment_add_owners layout so callers can use them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. It searches for
 * each required child by ID in a fixed order, stops at the first one that is absent and throws an
 * exception naming it. Otherwise it wraps the root and all seven children in a new instance whose
 * fields never change, and getRoot returns that same root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.TokenSelectedTextView;

public final class FragmentAddOwnersBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the view it receives to LinearLayout, so the layout's top
     * element must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout limitReached;

    @NonNull
    public final AppCompatTextView limitReachedCount;

    @NonNull
    public final AppCompatTextView limitReachedTitle;

    @NonNull
    public final AppCompatTextView limitReachedTotal;

    /**
     * Found under the framework ID android.R.id.list rather than an ID from the app's R class. If
     * it is absent, the exception names android:id/list.
     */
    @NonNull
    public final ListView list;

    @NonNull
    public final TokenSelectedTextView searchTokens;

    @NonNull
    public final ViewFlipper viewFlipper;

    private FragmentAddOwnersBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout limitReached, @NonNull AppCompatTextView limitReachedCount,
            @NonNull AppCompatTextView limitReachedTitle,
            @NonNull AppCompatTextView limitReachedTotal, @NonNull ListView list,
            @NonNull TokenSelectedTextView searchTokens, @NonNull ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.limitReached = limitReached;
        this.limitReachedCount = limitReachedCount;
        this.limitReachedTitle = limitReachedTitle;
        this.limitReachedTotal = limitReachedTotal;
        this.list = list;
        this.searchTokens = searchTokens;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddOwnersBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout parameters from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddOwnersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A parent, when given, only supplies layout
        // parameters, and attaching is done by hand below. This way the inflated root, not the
        // parent, is what reaches bind.
        View root = inflater.inflate(R.layout.fragment_add_owners, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddOwnersBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each step stores its ID in id before searching, so after a break id still holds the ID
        // that was not found. For example, if limit_reached and limit_reached_count exist but
        // limit_reached_title does not, the third check breaks with id equal to
        // R.id.limit_reached_title.
        missingId: {
            id = R.id.limit_reached;
            RelativeLayout limitReached = ViewBindings.findChildViewById(rootView, id);
            if (limitReached == null) {
                break missingId;
            }

            id = R.id.limit_reached_count;
            AppCompatTextView limitReachedCount = ViewBindings.findChildViewById(rootView, id);
            if (limitReachedCount == null) {
                break missingId;
            }

            id = R.id.limit_reached_title;
            AppCompatTextView limitReachedTitle = ViewBindings.findChildViewById(rootView, id);
            if (limitReachedTitle == null) {
                break missingId;
            }

            id = R.id.limit_reached_total;
            AppCompatTextView limitReachedTotal = ViewBindings.findChildViewById(rootView, id);
            if (limitReachedTotal == null) {
                break missingId;
            }

            id = android.R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.search_tokens;
            TokenSelectedTextView searchTokens = ViewBindings.findChildViewById(rootView, id);
            if (searchTokens == null) {
                break missingId;
            }

            id = R.id.view_flipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentAddOwnersBinding((LinearLayout) rootView, limitReached,
                    limitReachedCount, limitReachedTitle, limitReachedTotal, list, searchTokens,
                    viewFlipper);
        }
        // getResourceName gives the package:type/entry form, so in the example above the message
        // ends with id/limit_reached_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
