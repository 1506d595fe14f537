/*
 * Drives Google sign-in for a form fragment and hands the resulting user to subclasses.
 * connectToGoogle, once the accounts permission is granted, marks sign-in as requested, shows a
 * progress dialog and connects the client. Connection failures are resolved through a resolution
 * activity or error dialog, whose result returns to onActivityResult under request code 108 and
 * retries the connect. On connect, a background task fetches an OAuth token, stores it in user
 * preferences and posts it to the server, and success calls onGPlusUserCreated. The shared flags
 * signInClicked and resolutionIntentInProgress keep failures from being resolved before sign-in is
 * requested or while a resolution is already showing.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.PushUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;

import java.io.IOException;
import java.util.Map;

public abstract class GAuthFragment extends FormSubmitFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected GoogleApiClient googleApiClient;
    /**
     * Set when sign-in starts and cleared on connect or on a cancelled resolution; a connection
     * failure is resolved only while it is set.
     */
    protected boolean signInClicked;
    /**
     * True only when the Play Services check in onCreate passed, which is also the only case where
     * googleApiClient is built.
     */
    protected boolean showGPlusButton;
    /**
     * Latest failure from the client, kept so resolveSignInError can act on it once the user has
     * asked to sign in.
     */
    private ConnectionResult connectionResult;
    /**
     * While set, onConnectionFailed ignores new failures so a second resolution is not started
     * over one already showing.
     */
    private boolean resolutionIntentInProgress;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without Play Services googleApiClient stays null, so connectToGoogle and
        // onActivityResult check for null before connecting.
        if (PushUtils.checkPlayServices(getActivity())) {
            googleApiClient = new GoogleApiClient.Builder(TeacherApp.getInstance())
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API)
                    .addScope(new Scope(Scopes.PROFILE)).addScope(new Scope(Scopes.EMAIL))
                    .build();

            showGPlusButton = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting here means any sign-in has to reconnect after the fragment is stopped.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        signInClicked = false;

        // With no current person no token is fetched; otherwise the token is requested for the
        // connected client's account name.
        final Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
        if (person != null) {
            new GetTokenAsyncTask().execute(Plus.AccountApi.getAccountName(googleApiClient));
        }
    }

    @Override
    public void onConnectionSuspended(final int i) {
        // Reconnects at once after a suspension.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        if (!resolutionIntentInProgress) {
            connectionResult = result;
            if (signInClicked) {
                // The user has already clicked 'sign-in' so we attempt to resolve all
                // errors until the user is signed in, or they cancel.
                resolveSignInError();
            }
        }
    }

    private void resolveSignInError() {
        final FragmentActivity activity = getActivity();
        if (activity != null && connectionResult != null) {
            // A resolvable failure launches its resolution under request code 108; if the intent
            // cannot be sent, the flag is cleared and connect retried so a new failure reaches
            // onConnectionFailed.
            if (connectionResult.hasResolution()) {
                try {
                    resolutionIntentInProgress = true;
                    connectionResult.startResolutionForResult(activity, 108);
                } catch (final IntentSender.SendIntentException e) {
                    resolutionIntentInProgress = false;
                    googleApiClient.connect();
                }
            } else {
                // Unresolvable failures get the Play Services error dialog under the same request
                // code.
                GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), activity,
                        108).show();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int responseCode, final Intent data) {
        // RESULT_OK means the problem was resolved, so connect again unless a connect is already
        // running; any other result cancels sign-in and hides the progress dialog.
        if (requestCode == 108) {
            if (responseCode == Activity.RESULT_OK) {
                resolutionIntentInProgress = false;
                if (googleApiClient != null && !googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            } else {
                signInClicked = false;
                resolutionIntentInProgress = false;
                setProgressIndicator(false);
            }
        }
    }

    private class GetTokenAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... params) {
            String token = null;
            try {
                // This call blocks on the network, which is why it runs in doInBackground;
                // params[0] is the account name passed from onConnected, and an IOException leaves
                // the token null.
                token = GoogleAuthUtil.getToken(TeacherApp.getInstance(), params[0], "oauth2:profile email");
            } catch (final IOException e) {
            } catch (final UserRecoverableAuthException e) {
                // Let the user resolve the problem; the result comes back in onActivityResult.
                resolutionIntentInProgress = true;
                startActivityForResult(e.getIntent(), 108);
            } catch (final GoogleAuthException e) {
                // Do nothing here; the empty token makes onPostExecute show an error to the user.
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
            return token;
        }

        @Override
        protected void onPostExecute(final String token) {
            // The token is stored before it is checked, so a failed fetch stores null.
            SharedPrefUtils.USER_PREFS.putString("gplus_token", token);

            // A null or empty token ends the attempt with an error alert instead of a server call.
            if (TextUtils.isEmpty(token)) {
                setProgressIndicator(false);
                generalAlert(ResUtil.getString(R.string.signin_google_plus_error));
            } else {
                sendGPlusTokenToServer(token);
            }
        }

    }

    public void sendGPlusTokenToServer(final String token) {
        // When fragment transactions are not safe the token is not sent and the progress dialog is
        // left as it is.
        if (isTransactionSafe()) {
            API.v2().user().postGUser(token, new RemindRequest.OnResponseSuccessListener<UserWithToken>() {
                @Override
                public void onResponseSuccess(final int code, final UserWithToken userWithToken, final Bundle extras) {
                    setProgressIndicator(false);
                    onGPlusUserCreated(userWithToken.getUser());
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(final int code, final ApiErrorCode errorCode, final String errorMessage, final Map<String, String> errors) {
                    setProgressIndicator(false);
                    // On a server failure the default account is cleared and the client
                    // disconnected, so the next connect does not reuse that account.
                    if (googleApiClient.isConnected()) {
                        Plus.AccountApi.clearDefaultAccount(googleApiClient);
                        googleApiClient.disconnect();
                    }
                }
            });
        }
    }

    public abstract void onGPlusUserCreated(User user);

    @Override
    protected void setProgressIndicator(boolean isAnimating) {
        // Showing or removing the dialog needs a fragment transaction, so nothing happens while
        // those are not safe.
        if (!isTransactionSafe()) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        Fragment oldDialog = fragmentManager.findFragmentByTag("GPlusProgressDialog");

        if (isAnimating) {
            // The tag lets the helper skip showing a second dialog when one already exists.
            CommonUtils.showDialogIfDoesNotExist(getActivity(), new GPlusProgressDialog(), "GPlusProgressDialog", false);
        } else if (oldDialog != null) {
            // commitAllowingStateLoss lets the dialog be removed even when the fragment's state
            // may already be saved.
            fragmentManager.beginTransaction().remove(oldDialog).commitAllowingStateLoss();
        }
    }

    protected void connectToGoogle() {
        // check permission, if we now have permission, we can connect to google
        if (PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.GET_ACCOUNTS)) {
            signInClicked = true;
            setProgressIndicator(true);
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String permissions[], @NonNull final int[] grantResults) {
        switch (requestCode) {
            // Request code 4 is the only one handled; sign-in resumes only if every requested
            // permission was granted.
            case 4:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);

                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    connectToGoogle();
                }
                break;
        }
    }

    public boolean isSignInClicked() {
        return signInClicked;
    }
}
