/*
 * Collects the user's name and a signature, made of an optional prefix plus a signature name.
 * Until the user opens signature editing, each name edit rebuilds the default signature, so "Jane
 * Doe" becomes "J. Doe"; after that, the signature changes only through onSignatureNameChanged.
 * Next splits the name at its first space. It then either patches the current user on the server
 * or stores the values in shared prefs for later registration steps, depending on isPatchUser.
 * doUpdateView redraws the screen from the fields.
 */
package com.garvonix.ui.presenters;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.models.User;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.EnterNameWithSignatureViewer;

import java.net.HttpURLConnection;

public class EnterNameWithSignaturePresenter extends BasePresenter<EnterNameWithSignatureViewer> {

    /**
     * Chooses between patching the server user and saving to shared prefs in onNextPressed.
     */
    private final boolean isPatchUser;
    @NonNull
    private String name;
    @NonNull
    private String prefix;
    @NonNull
    private String signatureName;
    @NonNull
    private boolean shouldShowEditSignatureContainer;
    @NonNull
    private boolean shouldShowNextButton;
    /**
     * Not set in the constructor, so it starts false until the first name edit.
     */
    @NonNull
    private boolean shouldShowPreviewSignature;

    public EnterNameWithSignaturePresenter(boolean isPatchUser) {
        super(EnterNameWithSignatureViewer.class);
        this.isPatchUser = isPatchUser;
        this.name = "";
        this.prefix = "";
        this.signatureName = "";
        this.shouldShowEditSignatureContainer = false;
        this.shouldShowNextButton = false;
    }

    @Override
    public void initialize() {
    }

    @Override
    protected void doUpdateView() {
        viewer().setName(name);
        viewer().setPrefix(prefix);
        viewer().setSignatureName(signatureName);
        viewer().showEditSignatureContainer(shouldShowEditSignatureContainer);
        viewer().showNextButton(shouldShowNextButton, false);
        viewer().setPreviewSignature(getFullSignature());
        viewer().showPreviewSignature(shouldShowPreviewSignature);
    }

    @Override
    public void cleanup() {
    }

    public void onNameChanged(String name) {
        this.name = name.trim();
        // Next is offered for any non-empty trimmed name.
        shouldShowNextButton = this.name.length() > 0;
        viewer().showNextButton(shouldShowNextButton, true);

        // Once the editor is open, name edits no longer overwrite the signature the user typed.
        if (!shouldShowEditSignatureContainer) {
            signatureName = getDefaultSignature();
            viewer().setSignatureName(signatureName);
            // The preview is shown exactly when the name is non-empty.
            shouldShowPreviewSignature = shouldShowNextButton;
            viewer().showPreviewSignature(shouldShowPreviewSignature);
            viewer().setPreviewSignature(getFullSignature());
        }
    }

    public void onNextPressed() {
        Pair<String, String> namePair = getFirstAndLastName();
        String firstName = namePair.first;
        String lastName = namePair.second;

        // Both parts are empty only for an empty name. The error is built locally, with status 500
        // and a validation code, and shown through the network-error path.
        if ((firstName == null || firstName.trim().isEmpty()) && (lastName == null || lastName.trim().isEmpty())) {
            viewer().showNetworkError(new RemindRequestException(HttpURLConnection.HTTP_INTERNAL_ERROR,
                    ApiErrorCode.VALIDATION_ERROR, ResourcesWrapper.get().getString(R.string.no_name_entered), 0));
        } else if (isPatchUser) {
            PendingUser pendingUser = new PendingUser();
            pendingUser.setFirstName(firstName);
            pendingUser.setLastName(lastName);
            // An empty prefix is sent as null.
            pendingUser.setPrefix(TextUtils.isEmpty(prefix) ? null : prefix);
            pendingUser.setSignature(getFullSignature());

            viewer().showProgressBar(true);

            V2.getInstance().users().patchCurrentUser(pendingUser, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int statusCode, User response, RmdBundle info) {
                    viewer().showProgressBar(false);
                    viewer().onNameSubmitted();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    // The Next button is shown again so the user can retry.
                    viewer().showNextButton(true, false);
                    viewer().showProgressBar(false);
                    viewer().showNetworkError(error);
                }
            });
        } else {
            // The whole name, its two parts, the prefix and the signature name are each stored
            // separately, not as the combined signature.
            SharedPrefsWrapper.get().putString("registration_name", name);
            SharedPrefsWrapper.get().putString("registration_first_name", firstName);
            SharedPrefsWrapper.get().putString("registration_last_name", lastName);

            SharedPrefsWrapper.get().putString("registration_signature_prefix", prefix);
            SharedPrefsWrapper.get().putString("registration_signature_last_name", signatureName);
            viewer().onNameSubmitted();
        }
    }

    /**
     * Opening the editor hides the preview and stops onNameChanged from regenerating the
     * signature.
     */
    public void onChangeSignatureTextPressed() {
        shouldShowEditSignatureContainer = true;
        shouldShowPreviewSignature = false;
        viewer().showEditSignatureContainer(shouldShowEditSignatureContainer);
        viewer().showPreviewSignature(shouldShowPreviewSignature);
    }

    public void onSignatureNameChanged(String name) {
        // Only the field is updated here; the preview is not refreshed.
        this.signatureName = name.trim();
    }

    public void onPrefixSelected(String prefix, String defaultPrefix) {
        // Clear the prefix when it matches defaultPrefix.
        if (prefix.equalsIgnoreCase(defaultPrefix)) {
            prefix = "";
        }

        this.prefix = prefix;
        viewer().setPrefix(this.prefix);
    }

    /**
     * Splits at the first space: "Mary Ann Lee" gives ("Mary", "Ann Lee"), and "Cher" gives ("",
     * "Cher").
     */
    private Pair<String, String> getFirstAndLastName() {
        int indexOf = name.indexOf(' ');
        String firstName = "";
        String lastName;

        if (indexOf != -1) {
            firstName = name.substring(0, indexOf);
            lastName = name.substring(indexOf + 1);
        } else {
            lastName = name;
        }

        return new Pair<>(firstName, lastName);
    }

    private String getFullSignature() {
        // The outer trim drops the leading space when there is no prefix: "" with "Lee" gives
        // "Lee", and "Ms." with "Lee" gives "Ms. Lee".
        return (prefix + " " + signatureName.trim()).trim();
    }

    private String getDefaultSignature() {
        Pair<String, String> namePair = getFirstAndLastName();
        String firstName = namePair.first;
        String lastName = namePair.second;

        // A one-word name is used as is; otherwise the result is the first initial and the last
        // name, so "Jane Doe" gives "J. Doe".
        return TextUtils.isEmpty(firstName) ? lastName : (firstName.substring(0, 1) + ". " + lastName);
    }
}
