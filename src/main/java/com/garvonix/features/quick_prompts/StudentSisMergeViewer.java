/*
 * View contract driven by StudentSisMergePresenter: next button, progress, errors, hint, and
 * dismissal with the server response.
 */
package com.garvonix.features.quick_prompts;

import com.garvonix.shared.network.responses.QuicklinkResponse;

interface StudentSisMergeViewer {
    void showNext(boolean shouldShow, boolean animate);
    void showProgress(boolean shouldShow);
    void dismiss(QuicklinkResponse response);
    void showError(String errorMessage);
    void setEditHint(String editHint);
}
