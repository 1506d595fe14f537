// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (Google sign-in is a service that is not rebuilt): the account picked. Its server code is the
// address itself, which the stand-in server reads as what Google would answer for the code.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return email;
    }
}
