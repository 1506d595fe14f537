/*
 * Binds the fragment_admin_select_school_or_district_new layout, whose root is a ConstraintLayout,
 * to ten public final fields. These include two text-style buttons, two checkable marks, a
 * continue button, text, an image and a plain view. Both inflate overloads inflate the layout and
 * pass its root to bind. bind searches for the ten children by ID in the order the fields are
 * declared. At the first absent child it throws a NullPointerException naming that child's
 * resource. Otherwise it builds one new instance, and getRoot returns the root for attaching or
 * returning from a fragment.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentAdminSelectSchoolOrDistrictNewBinding implements ViewBinding {
    /**
     * Stored after bind casts the given view to ConstraintLayout, and returned unchanged by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatTextView, so the lookup accepts any view of that class or a subclass under
     * this ID.
     */
    @NonNull
    public final AppCompatTextView adminSelectSchoolOrDistrictDistrictNewButton;

    @NonNull
    public final AppCompatTextView adminSelectSchoolOrDistrictSchoolNewButton;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final FullWidthButton continueButton;

    @NonNull
    public final AppCompatTextView description;

    /**
     * One of two EnhancedCheckableButton fields. It has its own ID, separate from schoolCheckMark,
     * and both are required.
     */
    @NonNull
    public final EnhancedCheckableButton districtCheckMark;

    /**
     * Declared as plain View, so bind accepts any view class under R.id.divider1.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EnhancedCheckableButton schoolCheckMark;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Private. It receives the root and all ten children in lookup order, and only bind calls it,
     * after every lookup has succeeded.
     */
    private FragmentAdminSelectSchoolOrDistrictNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView adminSelectSchoolOrDistrictDistrictNewButton,
            @NonNull AppCompatTextView adminSelectSchoolOrDistrictSchoolNewButton,
            @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
            @NonNull AppCompatTextView description,
            @NonNull EnhancedCheckableButton districtCheckMark, @NonNull View divider1,
            @NonNull ImageView icon, @NonNull EnhancedCheckableButton schoolCheckMark,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.adminSelectSchoolOrDistrictDistrictNewButton = adminSelectSchoolOrDistrictDistrictNewButton;
        this.adminSelectSchoolOrDistrictSchoolNewButton = adminSelectSchoolOrDistrictSchoolNewButton;
        this.content = content;
        this.continueButton = continueButton;
        this.description = description;
        this.districtCheckMark = districtCheckMark;
        this.divider1 = divider1;
        this.icon = icon;
        this.schoolCheckMark = schoolCheckMark;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdminSelectSchoolOrDistrictNewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root is not attached and gets no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdminSelectSchoolOrDistrictNewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's own root. A parent only
        // supplies layout parameters, and attaching happens below if requested.
        View root = inflater.inflate(R.layout.fragment_admin_select_school_or_district_new, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise it throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdminSelectSchoolOrDistrictNewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Before each search the ID goes into id, and a null result breaks out with id unchanged.
        // For example, if the first five views exist but districtCheckMark does not, binding stops
        // at the sixth check and never searches for divider1, icon, schoolCheckMark or title.
        missingId: {
            id = R.id.adminSelectSchoolOrDistrictDistrictNewButton;
            AppCompatTextView adminSelectSchoolOrDistrictDistrictNewButton = ViewBindings.findChildViewById(rootView, id);
            if (adminSelectSchoolOrDistrictDistrictNewButton == null) {
                break missingId;
            }

            id = R.id.adminSelectSchoolOrDistrictSchoolNewButton;
            AppCompatTextView adminSelectSchoolOrDistrictSchoolNewButton = ViewBindings.findChildViewById(rootView, id);
            if (adminSelectSchoolOrDistrictSchoolNewButton == null) {
                break missingId;
            }

            // R.id.content also appears in other layouts in this package. The search is confined
            // to the tree under rootView, so it resolves to this layout's ScrollView.
            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.continueButton;
            FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.districtCheckMark;
            EnhancedCheckableButton districtCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (districtCheckMark == null) {
                break missingId;
            }

            // Plain View type means only the ID is checked here, not any particular widget class.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.schoolCheckMark;
            EnhancedCheckableButton schoolCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (schoolCheckMark == null) {
                break missingId;
            }

            // Last of the ten checks, so a missing title is reported only when every earlier view
            // was found.
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new FragmentAdminSelectSchoolOrDistrictNewBinding((ConstraintLayout) rootView,
                    adminSelectSchoolOrDistrictDistrictNewButton,
                    adminSelectSchoolOrDistrictSchoolNewButton, content, continueButton, description,
                    districtCheckMark, divider1, icon, schoolCheckMark, title);
        }
        // In the earlier example, id is R.id.districtCheckMark and the message ends with
        // id/districtCheckMark, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
