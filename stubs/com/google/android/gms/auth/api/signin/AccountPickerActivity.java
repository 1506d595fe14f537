// Stand-in for Google's account picker (the sign-in screen play-services-auth opens; Google
// sign-in is a service that is not rebuilt): a plain screen where a person, or a test, types the
// Google account to use and continues; leaving it without one cancels the sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AccountPickerActivity extends Activity {
    static final String EXTRA_EMAIL = "google_account_email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setId(android.R.id.edit);
        email.setHint("Google account");
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText("Continue");
        next.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!address.isEmpty()) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, address));
            }
            finish();
        });
        layout.addView(email);
        layout.addView(next);
        setContentView(layout);
    }
}
