package com.garvonix.arch;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity whose content view is the layout it names in {@link #getLayoutResId()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Whether the screen is only for a signed-in user.
     */
    public boolean requiresAuth() {
        return true;
    }
}
