/*
 * Opens the activity creation flow with one tappable option each for field trip, event, fundraiser
 * and orders, and each option calls its own presenter method. The presenter answers through
 * showActivityTitleEntry with a type string, which is passed to the host coordinator to move the
 * flow on, while action bar changes go to the same coordinator. The host context must implement
 * RmdCreationFragmentCoordinator, or the cast in onAttach throws.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.presenters.RmdActivityCreationTypeSelectorPresenter;
import com.garvonix.ui.viewers.RmdActivityCreationTypeSelectorViewer;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RmdActivityCreationTypeSelectorFragment extends BaseMvpFragment<RmdActivityCreationTypeSelectorPresenter> implements RmdActivityCreationTypeSelectorViewer {
    @Nullable
    private RmdCreationFragmentCoordinator fragmentCoordinator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentCoordinator = (RmdCreationFragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that presenter callbacks arriving after detach are ignored by the null checks
        // below.
        fragmentCoordinator = null;
    }

    /**
     * Takes no arguments, because the presenter is built without any input.
     */
    public static RmdActivityCreationTypeSelectorFragment newInstance() {
        return new RmdActivityCreationTypeSelectorFragment();
    }

    @Override
    protected RmdActivityCreationTypeSelectorPresenter createPresenter() {
        return new RmdActivityCreationTypeSelectorPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmd_activity_creation_type_selector, container, false);

        ViewFinder.byId(view, R.id.rmd_activity_field_trip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFieldTripClicked();
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEventClicked();
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_fundraiser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFundraiserClicked();
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOrdersClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard on every resume, so it does not stay open when this screen returns
        // from one that showed it, such as title entry.
        hideKeyboard();
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "activity_creation_type_chooser";
    }

    @Override
    public void showActivityTitleEntry(String activityType) {
        // The chosen type only reaches the coordinator while the fragment is attached; otherwise
        // the selection is dropped.
        if (fragmentCoordinator != null) {
            fragmentCoordinator.onRmdActivityTypeSelected(activityType);
        }
    }

    @Override
    public void updateActionBar(String actionbarText, int actionbarGlyph) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.updateActionBar(actionbarText, actionbarGlyph);
        }
    }
}
