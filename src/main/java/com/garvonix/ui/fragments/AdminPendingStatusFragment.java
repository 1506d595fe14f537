/*
 * Shows an organization's pending-admin status screen as a thin view for a presenter. newInstance
 * stores the org id in the fragment arguments, and createPresenter builds the presenter from them.
 * The hosting context must implement Listener. Taps on the call-to-action button and on the two
 * links go straight to the presenter. The presenter then drives the screen back through the viewer
 * methods, which set texts, show or hide the button, open a web page or the contact screen, and
 * show success messages or network errors.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.presenters.AdminPendingStatusPresenter;
import com.garvonix.ui.viewers.AdminPendingStatusViewer;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Map;

public class AdminPendingStatusFragment extends BaseMvpFragment<AdminPendingStatusPresenter>
        implements AdminPendingStatusViewer {

    public static final String TAG = "AdminPendingStatusFragment";

    private Listener listener;
    private EnhancedTextView header;
    private EnhancedTextView subheader;
    /**
     * Argument key under which newInstance stores the org id and createPresenter reads it back.
     */
    private static final String ORG_ID = "org_id";
    private EnhancedButton callToActionButton;

    public static AdminPendingStatusFragment newInstance(long orgId) {
        AdminPendingStatusFragment statusFragment = new AdminPendingStatusFragment();
        Bundle args = new Bundle();
        args.putLong(ORG_ID, orgId);
        statusFragment.setArguments(args);
        return statusFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement Listener, so
        // every host must implement it.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that a late presenter call is dropped by the null check in
        // openContactUsView.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_pending_status, container, false);
        header = (EnhancedTextView) ViewFinder.byId(view, R.id.header);
        subheader = (EnhancedTextView) ViewFinder.byId(view, R.id.subheader);
        callToActionButton = (EnhancedButton) ViewFinder.byId(view, R.id.cta_button);
        // None of the three click handlers decides anything; each only forwards the tap, so all
        // behavior stays in the presenter.
        callToActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCallToActionButtonPressed();
            }
        });
        ((EnhancedTextView) ViewFinder.byId(view, R.id.resources_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onResourcesLinkPressed();
            }
        });
        ((EnhancedTextView) ViewFinder.byId(view, R.id.contact_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContactLinkPressed();
            }
        });
        return view;
    }

    @Override
    protected AdminPendingStatusPresenter createPresenter() {
        // Reads the id stored by newInstance; if the key is absent the value falls back to -1.
        long orgId = getArguments().getLong(ORG_ID, -1);
        return new AdminPendingStatusPresenter(new OrgRepoImpl(), orgId);
    }

    @Override
    public void setHeaderText(String text) {
        header.setText(text);
    }

    @Override
    public void setSubheaderText(String text) {
        subheader.setText(text);
    }

    @Override
    public void openAdminResourcesView() {
        // The web page is started only when isTransactionSafe allows it; otherwise the request
        // does nothing.
        if (isTransactionSafe()) {
            startActivity(WebViewActivity.getIntent("https://www.classapp.example/resources/administrators", null, null));
        }
    }

    @Override
    public void openContactUsView() {
        if (listener != null) {
            listener.showContactUsScreen();
        }
    }

    @Override
    public void setButtonText(String text) {
        callToActionButton.setText(text);
    }

    @Override
    public void showCTAButton(boolean shouldShow) {
        // Uses GONE rather than INVISIBLE, so a hidden button also stops taking layout space.
        callToActionButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showResponseSuccessView(String message) {
        if (isTransactionSafe()) {
            // The success message is shown as a crouton on the host activity, and is skipped when
            // isTransactionSafe is false.
            ViewUtils.makeSuccessCrouton(getActivity(), message).show();
        }
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        // Network errors go to the base fragment's shared onResponseFail handling.
        onResponseFail(error);
    }

    @Override
    public void setActionBar(String title) {
        setTitle(title);
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        // Returns a constant name; the params map is not used.
        return "afo_pending_status";
    }

    public interface Listener {
        void showContactUsScreen();
    }
}
