// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient
// (Google sign-in is a service that is not rebuilt): its sign-in intent opens the account picker
// stand-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, AccountPickerActivity.class);
    }
}
