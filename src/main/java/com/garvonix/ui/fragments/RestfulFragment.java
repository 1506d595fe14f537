package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.views.GenericTopBanner;

import java.util.Map;

/**
 * Base of the fragments that make network requests: a failed request is shown to the user, a
 * top banner for loading/error/confirmation states is put on top of the screen on first use, and
 * the instance is retained across configuration changes unless a subclass opts out. It can itself
 * be handed to a request as the fail listener.
 */
public abstract class RestfulFragment extends BaseFragment implements RemindRequest.OnResponseFailListener {

    @Nullable
    private GenericTopBanner topBanner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(shouldSetRetainInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner belongs to the view hierarchy that is gone now.
        topBanner = null;
    }

    /**
     * Whether this fragment is kept across configuration changes.
     */
    protected boolean shouldSetRetainInstance() {
        return true;
    }

    /**
     * Shows the request's error message (a general one when the server gave none).
     */
    public void onResponseFail(RemindRequestException error) {
        BaseFragmentExtensionsKt.onResponseFail(this, error);
    }

    public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
        onResponseFail(new RemindRequestException(statusCode, apiError, errorMessage, 0, errorFieldMapping));
    }

    /**
     * The screen's top banner, created on first use at the top of {@link #getTopBannerContainer()}.
     */
    protected GenericTopBanner getTopBanner() {
        if (topBanner == null) {
            topBanner = new GenericTopBanner(requireContext());
            ViewGroup container = getTopBannerContainer();
            if (container != null) {
                container.addView(topBanner, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return topBanner;
    }

    /**
     * Where the top banner goes: the fragment's root view when it is a ViewGroup.
     */
    @Nullable
    protected ViewGroup getTopBannerContainer() {
        View root = getView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }
}
