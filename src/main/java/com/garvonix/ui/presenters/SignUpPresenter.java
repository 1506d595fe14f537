/*
 * Drives a multi-screen sign-up wizard whose answers are stored in shared preferences under
 * registration keys. makeFragmentHolders builds the screen list from the stored answers, the role
 * and experiments, and sets currentIndex to the first screen whose answer is still missing.
 * Screens marked changesFlow rebuild the list when Next is pressed, because their answers decide
 * which screens follow. Next on the last screen creates the user, with a patch when a token
 * already exists, otherwise with a post followed by a token request. On success the registration
 * keys are cleared and the viewer finishes.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvonix.model.AuthCredentials;
import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.viewers.SignupViewer;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignUpPresenter extends BasePresenter<SignupViewer> {

    /**
     * Position in holders; makeFragmentHolders recomputes it whenever the list is rebuilt.
     */
    private int currentIndex;

    private List<FragmentHolder> holders;

    /**
     * Guards createUser against a second submission while a request is in flight, and drives the
     * progress bar.
     */
    private boolean isCreatingUser;

    private boolean isUserCreated;

    /**
     * Read once when the presenter is built, so a registration number saved later does not change
     * which screens are added.
     */
    private final boolean isPhoneAuth;

    /**
     * Each screen of the wizard; changesFlow marks screens whose answer can change the rest of the
     * list.
     */
    public enum FragmentHolder {
        VERIFY_PHONE(true),
        CREATE_PASSWORD(false),

        ROLE_PICKER(true),

        ENTER_NAME_WITH_SIGNATURE(false),
        ENTER_FULL_NAME(false),
        ENTER_SIGNATURE(false),
        ENTER_EMAIL(false),

        RECEIVE_TEXTS(true),
        LINK_PHONE(true),

        ENTER_BIRTHDAY(false);

        FragmentHolder(final boolean changes) {
            changesFlow = changes;
        }

        final boolean changesFlow;
    }

    public SignUpPresenter() {
        super(SignupViewer.class);
        final String number = SharedPrefUtils.USER_PREFS.getString("registration_number");
        isPhoneAuth = !TextUtils.isEmpty(number);
    }

    @Override
    public void initialize() {
        holders = makeFragmentHolders();
        if (TextUtils.isEmpty(UserUtils.getUserCountryCode())) {
            // Country settings are requested with no listeners when no country code is known yet;
            // the result is not used here.
            API.v2().settings().getGeoSettings(ResUtil.getLocale(), null, null);
        }
    }

    @Override
    public void cleanup() {
        // don't need
    }

    @Override
    protected void doUpdateView() {
        // Once the user exists, any later update only finishes the flow instead of showing screens
        // again.
        if (isUserCreated) {
            viewer().finishSignUp();
        } else {
            final String phoneNumberToVerify =
                    SharedPrefUtils.USER_PREFS.getString("user_need_verify_phone");
            viewer().setFragments(holders, phoneNumberToVerify);
            viewer().goToScreen(currentIndex);
            refreshProgressBar();
        }
    }

    public void onNextPressed() {
        final FragmentHolder currentHolder = holders.get(currentIndex);
        // After an answer that changes the flow, the list is rebuilt and currentIndex jumps to the
        // first unanswered screen, which updateView then shows.
        if (currentHolder.changesFlow) {
            holders = makeFragmentHolders();
            updateView();
        } else if (currentIndex + 1 == holders.size()) {
            createUser();
        } else {
            currentIndex++;
            viewer().goToScreen(currentIndex);
        }
    }

    /**
     * Also removes user_need_verify_phone, so a rebuilt list would no longer start with the verify
     * screen.
     */
    private void deleteRegistrationInfo() {
        SharedPrefUtils.USER_PREFS.remove("registration_email");
        SharedPrefUtils.USER_PREFS.remove("registration_number");
        SharedPrefUtils.USER_PREFS.remove("registration_password");
        SharedPrefUtils.USER_PREFS.remove("registration_role");
        SharedPrefUtils.USER_PREFS.remove("registration_name");
        SharedPrefUtils.USER_PREFS.remove("registration_first_name");
        SharedPrefUtils.USER_PREFS.remove("registration_last_name");
        SharedPrefUtils.USER_PREFS.remove("registration_signature_prefix");
        SharedPrefUtils.USER_PREFS.remove("registration_signature_last_name");
        SharedPrefUtils.USER_PREFS.remove("registration_bd");
        SharedPrefUtils.USER_PREFS.remove("registration_link_phone");
        SharedPrefUtils.USER_PREFS.remove("registration_receive_texts");
        SharedPrefUtils.USER_PREFS.remove("user_need_verify_phone");
    }

    private void refreshProgressBar() {
        viewer().showProgressBar(isCreatingUser);
    }

    void createUser() {
        if (!isUserCreated && !isCreatingUser) {
            isCreatingUser = true;
            refreshProgressBar();
            final PendingUser user = makeUser();
            // A user who is already authenticated is updated in place; otherwise a new account is
            // posted and a token is fetched after it.
            if (API.getAccessTokenManager().isUserAuthenticated()) {
                API.getInstance().getV2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(final int statusCode, final User response,
                            final Bundle additionalData) {
                        onUserCreated();
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        isCreatingUser = false;
                        viewer().showNetworkError(error);
                        refreshProgressBar();
                    }
                });
            } else {
                API.getInstance().getV2().user().postUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(final int statusCode, final User response,
                            final Bundle additionalData) {
                        getAccessToken();
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        RemindEventHelper.sendTraceEvent(
                                "sign_up_presenter", "post_user_error", String.valueOf(error.getStatusCode()));
                        // A 422 from the post clears the stored answers, saves the email as
                        // temp_login and sends the user to sign in; isCreatingUser is left true on
                        // this path.
                        if (error.getStatusCode() == 422) {
                            deleteRegistrationInfo();
                            SharedPrefUtils.USER_PREFS.putString("temp_login", user.getEmail());
                            viewer().showSignIn();
                        } else {
                            isCreatingUser = false;
                            viewer().showNetworkError(error);
                            refreshProgressBar();
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the stored email and password, which are still present because they are cleared only
     * after this call succeeds.
     */
    private void getAccessToken() {
        final String email = SharedPrefUtils.USER_PREFS.getString("registration_email");
        final String password = SharedPrefUtils.USER_PREFS.getString("registration_password");
        final AuthCredentials credentials =
                AuthCredentials.builder().setEmail(email).setPassword(password).build();
       API.v2().session().getToken(credentials, new RemindRequest.OnResponseSuccessListener<UserWithToken>() {
           @Override
           public void onResponseSuccess(final int statusCode, final UserWithToken response,
                   final Bundle additionalData) {
               onUserCreated();
           }
       }, new RemindRequest.OnResponseFailListener() {
           @Override
           public void onResponseFail(RemindRequestException error) {
               isCreatingUser = false;
               viewer().showNetworkError(error);
               refreshProgressBar();
           }
       });
    }

    private void onUserCreated() {
        isCreatingUser = false;
        isUserCreated = true;
        refreshProgressBar();
        // The registration number is copied to "number" first because deleteRegistrationInfo
        // removes registration_number.
        final String phoneNumber = SharedPrefUtils.USER_PREFS.getString("registration_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            SharedPrefUtils.USER_PREFS.putString("number", phoneNumber);
        }
        deleteRegistrationInfo();

        SharedPrefUtils.USER_PREFS.remove("has_partial_auth_token");

        viewer().finishSignUp();
    }

    /**
     * Builds the account from the stored answers, setting only the fields that are not empty.
     */
    private PendingUser makeUser() {
        final String email = SharedPrefUtils.USER_PREFS.getString("registration_email");
        final String password = SharedPrefUtils.USER_PREFS.getString("registration_password");

        final PendingUser user = new PendingUser();

        if (!TextUtils.isEmpty(email)) {
            user.setEmail(email);
        }

        if (!TextUtils.isEmpty(password)) {
            user.setPassword(password);
        }

        final UserRole role = UserRole.fromString(
                SharedPrefUtils.USER_PREFS.getString("registration_role"));
        user.setRole(role);

        final String firstName = SharedPrefUtils.USER_PREFS.getString("registration_first_name");
        if (!TextUtils.isEmpty(firstName)) {
            user.setFirstName(firstName);
        }

        final String lastName = SharedPrefUtils.USER_PREFS.getString("registration_last_name");
        if (!TextUtils.isEmpty(lastName)) {
            user.setLastName(lastName);
        }

        // The signature joins the prefix and last name with a space, for example "Ms" and "Lee"
        // give "Ms Lee"; a prefix with no signature last name sets the prefix but no signature.
        if (role == UserRole.TEACHER) {
            final String prefix = SharedPrefUtils.USER_PREFS
                    .getString("registration_signature_prefix");
            final boolean hasPrefix = !TextUtils.isEmpty(prefix);
            if (hasPrefix) {
                user.setPrefix(prefix);
            }

            final String signatureLastName = SharedPrefUtils.USER_PREFS
                    .getString("registration_signature_last_name");
            final boolean hasSignature = !TextUtils.isEmpty(signatureLastName);

            if (hasPrefix && hasSignature) {
                user.setSignature(prefix + " " + signatureLastName);
            } else if (hasSignature) {
                user.setSignature(signatureLastName);
            }
        } else if (role == UserRole.STUDENT) {
            // For a student the birthday is read as a long and turned into a Date.
            final Date date = new Date(SharedPrefUtils.USER_PREFS.getLong("registration_bd"));
            user.setDOB(date);
        }

        return user;
    }

    /**
     * The add methods run in screen order, and each one claims currentIndex only while it is still
     * -1, so the first screen that is missing data wins.
     */
    private List<FragmentHolder> makeFragmentHolders() {
        final List<FragmentHolder> fragments = new ArrayList<>();

        // reset index
        currentIndex = -1;

        addVerifyPhoneScreenIfNecessary(fragments);

        addPasswordScreen(fragments);

        final UserRole role = UserRole.fromString(
                SharedPrefUtils.USER_PREFS.getString("registration_role"));
        addRolePickerScreen(fragments, role);

        // UNKNOWN adds no role screens, so the list ends at the role picker, which has already
        // claimed the index.
        switch (role) {
            case TEACHER:
                addTeacherStack(fragments);
                break;
            case STUDENT:
                addStudentStack(fragments);
                break;
            case PARENT:
                addParentStack(fragments);
                break;
            case UNKNOWN:
                // do nothing
                break;
        }

        // this will only happen if we have all filled in our stuff
        if (currentIndex == -1) {
            // With every answer filled in, the wizard opens on the last screen so that Next
            // submits the user.
            currentIndex = fragments.size() - 1;
        }

        return fragments;
    }

    /**
     * Teacher example with no phone to verify, a password, the experiment off and no stored name:
     * CREATE_PASSWORD, ROLE_PICKER, ENTER_FULL_NAME and ENTER_SIGNATURE are added, plus
     * ENTER_EMAIL for phone sign-up, and currentIndex becomes 2.
     */
    private void addTeacherStack(final List<FragmentHolder> fragments) {
        if (Experiment.ONBOARDING_SIMPLIFICATION
                .isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION)) {
            addNameWithSignatureScreen(fragments);
        } else {
            addFullNameScreen(fragments);
            addEnterSignatureScreen(fragments);
        }

        addEnterEmailScreenIfNecessary(fragments);
    }

    private void addParentStack(final List<FragmentHolder> fragments) {
        addLinkPhoneScreensIfNecessary(fragments);
        addFullNameScreen(fragments);
    }

    private void addStudentStack(final List<FragmentHolder> fragments) {
        addLinkPhoneScreensIfNecessary(fragments);
        addFullNameScreen(fragments);
        addBirthdayScreen(fragments);
    }

    /**
     * The birthday screen claims the index whenever no earlier screen has, even if a birthday is
     * already stored.
     */
    private void addBirthdayScreen(final List<FragmentHolder> fragments) {
        fragments.add(FragmentHolder.ENTER_BIRTHDAY);

        if (currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }

    }

    /**
     * This screen is added first, so it always sets currentIndex to 0 when a number needs
     * verifying.
     */
    private void addVerifyPhoneScreenIfNecessary(final List<FragmentHolder> fragments) {
        final String numberToVerify =
                SharedPrefUtils.USER_PREFS.getString("user_need_verify_phone");
        if (!TextUtils.isEmpty(numberToVerify)) {
            fragments.add(FragmentHolder.VERIFY_PHONE);
            currentIndex = fragments.size() - 1;
        }
    }

    /**
     * Phone-link screens appear only for users who did not sign up by phone and whose device has a
     * valid SIM card.
     */
    private void addLinkPhoneScreensIfNecessary(final List<FragmentHolder> fragments) {
        if (!isPhoneAuth && DeviceUtils.hasValidSimCard()) {
            final boolean skipThumbsExperiment = Experiment.SKIP_THUMBS.isActive(Experiment.Thumbs.SKIP);
            if (!skipThumbsExperiment) {
                final boolean isReceiveTextSet =
                        SharedPrefUtils.USER_PREFS.contains("registration_receive_texts");

                fragments.add(FragmentHolder.RECEIVE_TEXTS);

                // The receive-texts screen is always added, but it becomes current only when that
                // answer has never been stored.
                if (!isReceiveTextSet) {
                    if (currentIndex == -1) {
                        currentIndex = fragments.size() - 1;
                    }
                }
            }

            // Linking is needed when the user agreed to receive texts or when the skip experiment
            // removed that question.
            final boolean mustLinkPhoneFromReceiveThumbs =
                    SharedPrefUtils.USER_PREFS.getBoolean("registration_receive_texts", false)
                            || skipThumbsExperiment;

            final boolean isPhoneLinked =
                    SharedPrefUtils.USER_PREFS.getBoolean("registration_link_phone", false);

            if (mustLinkPhoneFromReceiveThumbs && !isPhoneLinked) {
                fragments.add(FragmentHolder.LINK_PHONE);

                if (currentIndex == -1) {
                    currentIndex = fragments.size() - 1;
                }
            }
        }
    }

    /**
     * Phone sign-up has no email yet, so the email screen is added; it claims the index whenever
     * no earlier screen has, even if an email is stored.
     */
    private void addEnterEmailScreenIfNecessary(final List<FragmentHolder> fragments) {
        if (isPhoneAuth) {
            fragments.add(FragmentHolder.ENTER_EMAIL);

            if (currentIndex == -1) {
                currentIndex = fragments.size() - 1;
            }
        }
    }

    private void addEnterSignatureScreen(final List<FragmentHolder> fragments) {
        final String signature = SharedPrefUtils.USER_PREFS.getString("registration_signature_last_name");
        fragments.add(FragmentHolder.ENTER_SIGNATURE);
        if (TextUtils.isEmpty(signature) && currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }
    }

    private void addNameWithSignatureScreen(final List<FragmentHolder> fragments) {
        final String fullName = SharedPrefUtils.USER_PREFS.getString("registration_name");
        fragments.add(FragmentHolder.ENTER_NAME_WITH_SIGNATURE);
        if (TextUtils.isEmpty(fullName) && currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }
    }

    private void addFullNameScreen(final List<FragmentHolder> fragments) {
        final String fullName = SharedPrefUtils.USER_PREFS.getString("registration_name");
        fragments.add(FragmentHolder.ENTER_FULL_NAME);
        if (TextUtils.isEmpty(fullName) && currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }
    }

    private void addRolePickerScreen(final List<FragmentHolder> fragments, final UserRole role) {
        fragments.add(FragmentHolder.ROLE_PICKER);
        if (role == UserRole.UNKNOWN && currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }
    }

    /**
     * The password screen is always in the list and becomes current only when no password is
     * stored.
     */
    private void addPasswordScreen(final List<FragmentHolder> fragments) {
        fragments.add(FragmentHolder.CREATE_PASSWORD);
        final String password = SharedPrefUtils.USER_PREFS.getString("registration_password", "");
        if (TextUtils.isEmpty(password) && currentIndex == -1) {
            currentIndex = fragments.size() - 1;
        }
    }

    public void onBackPressed() {
        // Back on the first screen discards all stored answers and leaves the flow.
        if (currentIndex == 0) {
            deleteRegistrationInfo();
            viewer().finishSignUp();
        } else {
            currentIndex--;
            viewer().goToScreen(currentIndex);
        }
    }
}
