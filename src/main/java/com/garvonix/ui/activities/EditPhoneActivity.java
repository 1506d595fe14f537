package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.ui.fragments.EditPhoneFragment;

public class EditPhoneActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.enter_your_phone);
    }

    @Override
    protected Fragment getInitialFragment() {
        // Empty string only when there is no intent; an intent without "current_phone" yields
        // null.
        return EditPhoneFragment.newInstance(getIntent() != null ? getIntent().getStringExtra("current_phone") : "");
    }

    @Override
    protected String getInitialFragmentTag() {
        return "EditPhoneFragment";
    }

    /**
     * Only public static constructor to call to create this activity
     * @param context TeacherApp.getAppContext()
     * @param currentPhone The current phone number. Can optionally be null
     * @return Intent
     */
    public static Intent getIntent(Context context, String currentPhone) {
        final Intent editPhoneIntent = new Intent(context, EditPhoneActivity.class);
        // Null or empty numbers are left out, so the extra is absent rather than empty.
        if (!TextUtils.isEmpty(currentPhone)) {
            editPhoneIntent.putExtra("current_phone", currentPhone);
        }
        return editPhoneIntent;
    }
}
