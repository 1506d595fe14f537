/*
 * View contract driven by TeacherSisMergePresenter: next button, progress, errors, email domain,
 * hint, and dismissal with the server response.
 */
package com.garvonix.features.quick_prompts;

import com.garvonix.shared.network.responses.QuicklinkResponse;

public interface TeacherSisMergeViewer {

    void showNext(boolean shouldShow, boolean animate);
    void showProgress(boolean shouldShow);
    void dismiss(QuicklinkResponse response);
    void showError(String errorMessage);
    void showEmailDomain(String emailDomain);
    void setHint(String editHint);
}
