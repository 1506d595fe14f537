package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.fragments.EnterEmailFragment;

import java.util.Map;

/**
 * Asks a signed-in user without an email address for one and saves it on the account; the result
 * is OK once it is saved.
 */
public class NeedEmailActivity extends BaseFragmentActivity implements BasePostSignUpFragment.PostSignUpFragmentListener {

    /** The screen that sent the user here. */
    public static final String SOURCE_SCREEN = "source_screen";

    public static Intent getIntent(String sourceScreenName) {
        return getIntent(TeacherApp.Companion.getAppContext(), sourceScreenName);
    }

    public static Intent getIntent(Context context, String sourceScreenName) {
        Intent intent = new Intent(context, NeedEmailActivity.class);
        intent.putExtra(SOURCE_SCREEN, sourceScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_your_email);
    }

    @Override
    protected Fragment getInitialFragment() {
        // The address goes onto the signed-in user's account.
        return EnterEmailFragment.newInstance(true);
    }

    @Override
    protected String getInitialFragmentTag() {
        return "EnterEmailFragment";
    }

    @Override
    public void nextPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        if (buffer != null) {
            buffer.put("source", getIntent().getStringExtra(SOURCE_SCREEN));
        }
        return super.getScreenName(buffer);
    }
}
