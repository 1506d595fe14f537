/*
 * View callbacks for a name entry screen with a signature preview. They cover toggles for the next
 * button, the progress bar and the signature areas, setters for the name and signature text, and
 * display of network errors.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface EnterNameWithSignatureViewer {
    void showNextButton(boolean visible, boolean animate);
    void showProgressBar(boolean show);
    void showPreviewSignature(boolean show);
    void showEditSignatureContainer(boolean show);
    void setName(String name);
    void setPrefix(String prefixText);
    void setPreviewSignature(String signatureText);
    void onNameSubmitted();
    void setSignatureName(String name);
    void showNetworkError(RemindRequestException e);
}
